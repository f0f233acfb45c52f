/*
 * Builds the home screen. onCreateView inflates the layout, then setUpUi applies a background
 * chosen by the saved theme name and loads native ads into template views. When a network is
 * connected, it asks the server for the day's ad entries and shows them in an auto-scrolling pager
 * in place of the song image. CustomPagerAdapter turns each entry into one of three page layouts
 * and opens its link on tap. The TextView, the song image and the Handler are static, so they
 * outlive any one fragment instance and hold the views of whichever instance was created last.
 */
package com.calteto.radiopanchyat.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.calteto.radiopanchyat.R;
import com.calteto.radiopanchyat.Retrofit.AdMob;
import com.calteto.radiopanchyat.Retrofit.ApiClient;
import com.calteto.radiopanchyat.Retrofit.ApiInterface;

import io.github.armcha.coloredshadow.ShadowImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    View rootView;
    /**
     * Static, so other code can set ticker text without a fragment reference. It is reassigned in
     * setUpUi on every onCreateView.
     */
    public static TextView scroll;
    public static String resultText = "";
    public static boolean playingflag = false;
    /**
     * Passed to the shadow image view in setUpUi to size its coloured shadow.
     */
    float radiusOffset = 0.80F;
    public static ShadowImageView songimage;
    TemplateView image_home_fragment;
    LinearLayout llAdMobsView;
    CardView rlAdMobsView;
    SharedPreferences prefs, sleepTimer;
    LinearLayout rl_frehome;
    PendingIntent pendingIntent;
    AlarmManager am;
    AutoScrollViewPager viewPager;
    /**
     * Sent with every ad request as the admin id, together with the current date.
     */
    public static final String AD_MOB_ADMIN_ID= "62";
    TemplateView template;
    /**
     * Index of the next page to show, shared across runs of setTimer's posted Runnable.
     */
    int currentPage = 0;

    String gettheme;
    String theme1 = "";
    static Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated before anything else, because every later lookup in setUpUi
        // searches inside it.
        rootView = inflater.inflate(R.layout.main_center_new, null);
        // Must be set before setUpUi, because Chagetheme reads the theme name from these
        // preferences.
        prefs = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        // Assigned before setUpUi because loadAdMocs and Chagetheme change this view's visibility
        // before setUpUi looks it up again at its end. Without this, they would act on null or on
        // a previous instance's static view.
        songimage = rootView.findViewById(R.id.image_home_fragment);
        setUpUi();
        return rootView;
    }

    /**
     * Order matters here. Views are looked up first, then loadAdMocs may start the network
     * request, then the theme is applied, then two native ad loads start, and finally the song
     * image is styled.
     */
    private void setUpUi() {

        // This lookup uses the same id as the one for template below, so both fields point to one
        // TemplateView. Both ad loaders below fill that view, and the ad from the later callback
        // is the one that stays.
        image_home_fragment = rootView.findViewById(R.id.image_home_fragment1);
        llAdMobsView = rootView.findViewById(R.id.llAdMobsView);
        scroll = rootView.findViewById(R.id.scroll);
        rlAdMobsView = rootView.findViewById(R.id.rlAdMobsView);
        rl_frehome = rootView.findViewById(R.id.rl_frehome);
        template = rootView.findViewById(R.id.image_home_fragment1);

        // A TextView with marquee ellipsizing scrolls only while selected, so this keeps ticker
        // text moving without focus.
        scroll.setSelected(true);

        loadAdMocs(rootView);
        Chagetheme();

       // The ad unit id comes from string resources. The listener below fills the template with
       // default styles once an ad arrives.
       AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getResources().getString(R.string.nativeads));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        });

        // loadAd returns at once, and the listener runs later on the main thread, possibly after
        // other setup has finished.
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        AdLoader.Builder builder1 = new AdLoader.Builder(getActivity(), getResources().getString(R.string.nativeads));

        builder1.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                image_home_fragment.setStyles(styles);
                image_home_fragment.setNativeAd(unifiedNativeAd);
            }
        });
        AdLoader adLoader1 = builder1.build();
        adLoader1.loadAd(new AdRequest.Builder().build());

        // A second lookup of the same view as in onCreateView. It then sets the splash drawable,
        // shadow radius and black shadow colour.
        songimage = rootView.findViewById(R.id.image_home_fragment);
        songimage.setImageResource(R.drawable.splash);
        songimage.setRadiusOffset(radiusOffset);
        songimage.setShadowColor(getResources().getColor(R.color.black));
         songimage.setVisibility(View.VISIBLE);

    }

    /**
     * Only fetches server ads when online. Offline, the song image stays visible and the pager is
     * never given an adapter.
     */
    private void loadAdMocs(View rootView) {

        viewPager = rootView.findViewById(R.id.viewPagerr);
        if (isConnected()){
            getAdMobs();
        }else {
            songimage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Returns false when there is no active network, and also when one exists but is unavailable
     * or not connected.
     */
    public boolean isConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected());
    }

    /**
     * Requests the ad list for today's date and the fixed admin id. Retrofit delivers the callback
     * on the main thread, so the views can be changed directly there.
     */
    private void getAdMobs() {
        ApiClient.getClient()
                .create(ApiInterface.class)
                .getAdMobs(getCurrentTime(), AD_MOB_ADMIN_ID)
                .enqueue(new Callback<List<AdMob>>() {
                    @Override
                    public void onResponse(Call<List<AdMob>> call, Response<List<AdMob>> response) {
                        // Only HTTP 200 is handled, and only while the screen is still shown. Any
                        // other code, or a network failure in onFailure, leaves the visibility as
                        // it was set before the call.
                        if(response.code() == 200 && getActivity() != null) {
                            List<AdMob> listAds = response.body();
                            Log.e("listtt",String.valueOf(listAds.size()));
                            // An empty list means no ads for today, so the song image takes the
                            // place of the pager card.
                            if (!listAds.isEmpty()){

                                rlAdMobsView.setVisibility(View.VISIBLE);
                                songimage.setVisibility(View.GONE);

                                // A factor of 2 makes each swipe animation take twice its default
                                // time.
                                viewPager.setScrollDurationFactor(2);

                                viewPager.setAdapter(new CustomPagerAdapter(getActivity(), listAds));

                                // Pages advance every 3000 ms. Auto-scroll stops when the user
                                // touches the pager.
                                viewPager.setInterval(3000);
                                viewPager.startAutoScroll();
                                viewPager.setStopScrollWhenTouch(true);

                            }else {
                                songimage.setVisibility(View.VISIBLE);
                                rlAdMobsView.setVisibility(View.GONE);
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<AdMob>> call, Throwable t) {
                    }
                });
    }

    /**
     * Gives the device's current local date as four-digit year, two-digit month and two-digit day,
     * joined by dashes.
     */
    private String getCurrentTime() {
        Date currentTime = Calendar.getInstance().getTime();
        // Locale.US keeps the digits ASCII whatever the device language is, so the server receives
        // a format it can parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Log.e("currentTime","getCurrentTime: "+simpleDateFormat.format(currentTime));
        return simpleDateFormat.format(currentTime);
    }

    /**
     * Advances the pager every 3000 ms, starting at once. size is the page count the wrap-around
     * check compares against.
     */
    private void setTimer(int size) {
        final Handler handler = new Handler();

        final Timer timer = new Timer();

        // TimerTask runs on the Timer's own background thread, so it only posts the real work.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The Handler is bound to the thread that called setTimer. Posting moves the view
                // change onto that thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the pager, for example before an adapter is set, is
                        // swallowed so the timer keeps running.
                        try {
                            if(currentPage == size-1) {
                                currentPage = 0;
                            }
                            viewPager.setCurrentItem(currentPage++, true);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /**
     * Maps the saved theme name to a background drawable for the home layout, then makes the song
     * image and the ad template visible.
     */
    public Void Chagetheme() {
        // Reads the name stored under the key in theme1. When nothing is stored, it gets an empty
        // string, which matches no branch.
        gettheme = prefs.getString(theme1, "");

        // Every check is independent, but the names are distinct, so at most one matches. An
        // unknown name leaves the layout's own background unchanged.
        if (gettheme.equals("Blue")) {
            rl_frehome.setBackgroundResource(R.drawable.accueil_bg_gradient);

        }
        if (gettheme.equals("Pink")) {
            rl_frehome.setBackgroundResource(R.drawable.bgpink);

        }
        if (gettheme.equals("Orange")) {
            rl_frehome.setBackgroundResource(R.drawable.bgorange);

        }
        if (gettheme.equals("Yellow")) {
            rl_frehome.setBackgroundResource(R.drawable.bgdarkpink_yellow);

        }
        if (gettheme.equals("Hologreen")) {
            rl_frehome.setBackgroundResource(R.drawable.bgblue);

        }
        if (gettheme.equals("Purple")) {
            rl_frehome.setBackgroundResource(R.drawable.bgpurple_green);

        }
        if (gettheme.equals("Sky")) {
            rl_frehome.setBackgroundResource(R.drawable.bgpink_sky);

        }
        if (gettheme.equals("Skin")) {
            rl_frehome.setBackgroundResource(R.drawable.bgpink_purple);

        }
        if (gettheme.equals("Rama")) {
            rl_frehome.setBackgroundResource(R.drawable.bgrama_pink);

        }
        if (gettheme.equals("Skyblue")) {
            rl_frehome.setBackgroundResource(R.drawable.bgskyblue);

        }
        if (gettheme.equals("Pinkgreen")) {
            rl_frehome.setBackgroundResource(R.drawable.bggreen_pink);

        }

        if (gettheme.equals("Skylightgreen")) {
            rl_frehome.setBackgroundResource(R.drawable.bgsky_lightgreen);

        }

        if (gettheme.equals("Darknight")) {
            rl_frehome.setBackgroundResource(R.drawable.bgdarknight);

        }

        if (gettheme.equals("Curiosityblue")) {
            rl_frehome.setBackgroundResource(R.drawable.bgcuriosity_blue);

        }

        if (gettheme.equals("Ukraine")) {
            rl_frehome.setBackgroundResource(R.drawable.bgukraine);

        }

        if (gettheme.equals("Greendark")) {
            rl_frehome.setBackgroundResource(R.drawable.bggreentodark);

        }

        if (gettheme.equals("Freshturboscent")) {
            rl_frehome.setBackgroundResource(R.drawable.bgfreshturboscent);

        }

        if (gettheme.equals("Kokocaremel")) {
            rl_frehome.setBackgroundResource(R.drawable.bgkokocaremel);

        }

        if (gettheme.equals("Virginamerica")) {
            rl_frehome.setBackgroundResource(R.drawable.bgvirginamerica);

        }

        if (gettheme.equals("Portrait")) {
            rl_frehome.setBackgroundResource(R.drawable.bgportrait);

        }

        if (gettheme.equals("Vine")) {
            rl_frehome.setBackgroundResource(R.drawable.bgvine);

        }

        if (gettheme.equals("Flickr")) {
            rl_frehome.setBackgroundResource(R.drawable.bgflickr);

        }

        if (gettheme.equals("Twitch")) {
            rl_frehome.setBackgroundResource(R.drawable.bgtwitch);

        }

        if (gettheme.equals("Predawn")) {
            rl_frehome.setBackgroundResource(R.drawable.bgpredawn);

        }

        if (gettheme.equals("Purplebliss")) {
            rl_frehome.setBackgroundResource(R.drawable.bgpurplebliss);

        }

        if (gettheme.equals("Hersheys")) {
            rl_frehome.setBackgroundResource(R.drawable.bghersheys);

        }

        if (gettheme.equals("Ash")) {
            rl_frehome.setBackgroundResource(R.drawable.bgash);

        }

        if (gettheme.equals("Strain")) {
            rl_frehome.setBackgroundResource(R.drawable.bgstrain);

        }

        // Runs whatever the theme is. This shows the song image even when loadAdMocs left it
        // visible, and before any ad response arrives.
        songimage.setVisibility(View.VISIBLE);
        image_home_fragment.setVisibility(View.VISIBLE);

        return null;

    }

    /**
     * An inner class, not a static one, so openLink can call the enclosing fragment's
     * startActivity.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<AdMob> listAds;

        public CustomPagerAdapter(Context context, List<AdMob> listAds) {
            mContext = context;
            this.listAds = listAds;
        }

        /**
         * Builds a page for one ad. An entry with no image becomes a text ad. An entry with an
         * image but an empty title becomes a banner. An entry with both becomes an app-style card
         * with a logo.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with attachToRoot false and then added by hand at the end, so the same view
            // can be returned as the page key.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_ad_slider, collection, false);
            TextView tvAppName = layout.findViewById(R.id.tvAppName);
            TextView tvAppDescription = layout.findViewById(R.id.tvAppDescription);
            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            TextView tvDescription = layout.findViewById(R.id.tvDescription);
            ImageView ivLogo = layout.findViewById(R.id.ivLogo);
            Button btnAction = layout.findViewById(R.id.btnAction);
            Button btnVisit = layout.findViewById(R.id.btnVisit);
            Button btnKnowMore = layout.findViewById(R.id.btnKnowMore);
            RelativeLayout rlBackground = layout.findViewById(R.id.rlBackground);
            RelativeLayout rlNormalAdds = layout.findViewById(R.id.rlNormalAdds);
            RelativeLayout rlImageView = layout.findViewById(R.id.rlImageView);
            ImageView ivBannerImage = layout.findViewById(R.id.ivBannerImage);
            LinearLayout rlCommercialAdds = layout.findViewById(R.id.rlCommercialAdds);

            // A null or empty image string selects the text layout. Title, description and Visit
            // button then come from the entry.
            if (listAds.get(position).getImages() == null || listAds.get(position).getImages().equals("")) {
                rlNormalAdds.setVisibility(View.VISIBLE);
                rlCommercialAdds.setVisibility(View.GONE);
                rlImageView.setVisibility(View.GONE);
                tvTitle.setText(listAds.get(position).getTitle());
                tvDescription.setText(listAds.get(position).getDescription());
                if(listAds.get(position).getAdLink() != null && !listAds.get(position).getAdLink().equals("")){
                    btnVisit.setVisibility(View.VISIBLE);
                }else {
                    btnVisit.setVisibility(View.GONE);
                }
            }else {
                // For example, images set to a URL with an empty title shows only the rounded
                // banner and the Know More button. Any other title falls through to the app card.
                if (listAds.get(position).getTitle().equals("")){
                    rlImageView.setVisibility(View.VISIBLE);
                    rlCommercialAdds.setVisibility(View.GONE);
                    rlNormalAdds.setVisibility(View.GONE);

                    ImageLoadWithRoundedCorners(listAds.get(position).getImages(), ivBannerImage);

                    if (listAds.get(position).getAdLink() != null && !listAds.get(position).getAdLink().equals("")) {
                        btnKnowMore.setVisibility(View.VISIBLE);
                    } else {
                        btnKnowMore.setVisibility(View.GONE);
                    }
                }else {
                    // The app card shows the title as the app name and loads the image into the
                    // logo view.
                    rlCommercialAdds.setVisibility(View.VISIBLE);
                    rlImageView.setVisibility(View.GONE);
                    rlNormalAdds.setVisibility(View.GONE);

                    tvAppName.setText(listAds.get(position).getTitle());
                    tvAppDescription.setText(listAds.get(position).getDescription());

                    ImageLoadWithRoundedCorners(listAds.get(position).getImages(), ivLogo);

                    if(listAds.get(position).getAdLink() != null && !listAds.get(position).getAdLink().equals("")){
                        btnAction.setVisibility(View.VISIBLE);
                    }else {
                        btnAction.setVisibility(View.GONE);
                    }

                }
            }

            rlBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listAds.get(position).getAdLink() != null && !listAds.get(position).getAdLink().equals("")) {
                        if (listAds.get(position).getAdLink().startsWith("http://") || listAds.get(position).getAdLink().startsWith("https://")) {
                            openLink(listAds.get(position).getAdLink());
                        }
                    }
                }
            });
            btnVisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listAds.get(position).getAdLink() != null && !listAds.get(position).getAdLink().equals("")) {
                        if (listAds.get(position).getAdLink().startsWith("http://") || listAds.get(position).getAdLink().startsWith("https://")) {
                            openLink(listAds.get(position).getAdLink());
                        }
                    }
                }
            });
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listAds.get(position).getAdLink() != null && !listAds.get(position).getAdLink().equals("")) {
                        if (listAds.get(position).getAdLink().startsWith("http://") || listAds.get(position).getAdLink().startsWith("https://")) {
                            openLink(listAds.get(position).getAdLink());
                        }
                    }
                }
            });
            btnKnowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listAds.get(position).getAdLink() != null && !listAds.get(position).getAdLink().equals("")) {
                        if (listAds.get(position).getAdLink().startsWith("http://") || listAds.get(position).getAdLink().startsWith("https://")) {
                            openLink(listAds.get(position).getAdLink());
                        }
                    }
                }
            });

            // The pager expects instantiateItem to add the page to its container itself.
            collection.addView(layout);
            return layout;
        }

        /**
         * Removes the page view that instantiateItem returned as this position's key.
         */
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        /**
         * One page per ad entry. The list is the one passed in when the adapter was created.
         */
        @Override
        public int getCount() {
            return listAds.size();
        }

        /**
         * Hands the URL to the system with ACTION_VIEW, so whichever app handles web links shows
         * it.
         */
        public void openLink(String url){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }

        /**
         * Loads a URL into the view with 10 px rounded corners. The placeholder drawable is shown
         * while loading, for an empty URL and on failure.
         */
        public void ImageLoadWithRoundedCorners(String url, ImageView imageView){
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.placeholder)
                    .showImageForEmptyUri(R.drawable.placeholder)
                    .showImageOnFail(R.drawable.placeholder)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(10))
                    .build();

            // The configuration is built on every call, but ImageLoader is a process-wide
            // singleton. Only the first call's configuration takes effect: 3 threads, weak memory
            // cache, and a disk cache of 100 × 1024 × 1024 = 104,857,600 bytes.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache())
                    .threadPoolSize(3)
                    .discCacheSize(100 * 1024 * 1024).build();

            ImageLoader imageLoader = ImageLoader.getInstance();
            if ( !imageLoader.isInited() ) {
                imageLoader.init(config);
            }

            // The per-call options are passed here as well, so the placeholders and rounding apply
            // even if another configuration initialised the loader first.
            imageLoader.displayImage(url, imageView, defaultOptions);
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity comparison is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

  }
