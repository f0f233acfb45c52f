/*
 * Shows a screen of news sources: a fixed set of cards, each tied to a preset link and title, plus
 * a two-column grid filled from a list the server returns. onCreateView binds the views and
 * attaches the card listeners. It starts the network fetch only when a connection is active.
 * getNewsPapers then either fills the grid through AdapterNewPapers or shows the empty-state text.
 * Fixed cards and grid items both end in the same launch: an Intent to NewsDetailPage carrying
 * "link" and "paper" extras. The adapter loads logos through the process-wide image-loader
 * singleton and initialises it on first use.
 */
package com.calteto.radiopanchyat.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calteto.radiopanchyat.R;
import com.calteto.radiopanchyat.Retrofit.ApiClient;
import com.calteto.radiopanchyat.Retrofit.ApiInterface;
import com.calteto.radiopanchyat.Retrofit.NewsPaper;
import com.calteto.radiopanchyat.news.NewsDetailPage;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsPaperFragment extends Fragment {
    /**
     * Fixed source cards; each listener set in onCreateView passes its own hard-coded link and
     * display title to startNewsDetail.
     */
    CardView cardIndiaToday, cardGoogleNews, cardTimesOfIndia, cardJagran, cardLokmat, cardSakal,
            cardNDTV, cardAajTak, cardNBT, cardJansatta;
    /**
     * getNewsPapers toggles these three together: the grid and the empty text are shown one at a
     * time, and the spinner is hidden once the call ends either way.
     */
    RecyclerView recyclerView;
    TextView tvEmptyView;
    ProgressBar progress;

    public NewsPaperFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_paper, container, false);
        cardIndiaToday = view.findViewById(R.id.cardIndiaToday);
        cardGoogleNews = view.findViewById(R.id.cardGoogleNews);
        cardTimesOfIndia = view.findViewById(R.id.cardTimesOfIndia);
        cardJagran = view.findViewById(R.id.cardJagran);
        cardLokmat = view.findViewById(R.id.cardLokmat);
        cardSakal = view.findViewById(R.id.cardSakal);
        cardNDTV = view.findViewById(R.id.cardNDTV);
        cardAajTak = view.findViewById(R.id.cardAajTak);
        cardNBT = view.findViewById(R.id.cardNBT);
        cardJansatta = view.findViewById(R.id.cardJansatta);
        recyclerView = view.findViewById(R.id.rvNewsPapers);
        tvEmptyView = view.findViewById(R.id.tvEmptyView);
        progress = view.findViewById(R.id.progress);

        // With no active network the request is skipped, so the grid, the empty text and the
        // spinner keep their layout defaults. The fixed cards still work, because their listeners
        // are attached regardless.
        if (isConnected()) {
            getNewsPapers();
        }

        // Each fixed card passes its own link and title; the title becomes the "paper" extra of
        // the launched Intent.
        cardIndiaToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://www.indiatoday.in/india", "India Today");
            }
        });
        cardGoogleNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://news.google.com/?hl=en-IN&gl=IN&ceid=IN:en", "Google News");
            }
        });
        cardTimesOfIndia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://timesofindia.indiatimes.com/", "Times Of India");
            }
        });
        cardJagran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://www.jagran.com/", "Jagran");
            }
        });
        cardLokmat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("http://www.lokmat.com/", "Lokmat");
            }
        });
        cardSakal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://www.esakal.com/", "Sakal");
            }
        });
        cardNDTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://www.ndtv.com/", "NDTV");
            }
        });
        cardAajTak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://aajtak.intoday.in/", "Aaj Tak");
            }
        });
        cardNBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://navbharattimes.indiatimes.com/", "Navbharat Times");
            }
        });
        cardJansatta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewsDetail("https://www.jansatta.com/", "Jansatta");
            }
        });

        return view;
    }

    /**
     * Builds a fresh two-column layout manager and adapter on each call, replacing any earlier
     * adapter. The adapter keeps the given list by reference.
     */
    private void setNewsRecyclerView(List<NewsPaper> listNewsPaper) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        AdapterNewPapers adapter = new AdapterNewPapers(getActivity(), listNewsPaper);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only when an active network exists and reports both available and connected; a
     * null active network gives false. It reads the system service through getActivity(), so the
     * fragment must be attached.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isAvailable() &&
                activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests the server's list asynchronously and shows the spinner until a response or a
     * failure arrives.
     */
    private void getNewsPapers() {
        // The same admin id as the home screen's ads; the callback below runs on the main
        // thread, so it may touch views directly.
        Call<List<NewsPaper>> call = ApiClient.getClient().create(ApiInterface.class).getNewsPapers(HomeFragment.AD_MOB_ADMIN_ID);
        progress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<List<NewsPaper>>() {
            @Override
            public void onResponse(Call<List<NewsPaper>> call, Response<List<NewsPaper>> response) {
                // Only HTTP 200 changes the grid or the empty text; any other status leaves both
                // as they were. A 200 with an empty list shows the empty text and hides the grid.
                if (response.code() == 200) {
                    List<NewsPaper> listNewsPaper = response.body();
                    if (!listNewsPaper.isEmpty()) {
                        tvEmptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        setNewsRecyclerView(listNewsPaper);
                    } else {
                        tvEmptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // Runs for every response status, so the spinner is hidden whether or not the list
                // was shown.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<NewsPaper>> call, Throwable t) {
                // A network or parsing failure only hides the spinner; no message is shown and the
                // other views keep their state.
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds each server entry to a card showing its logo, and a tap opens the detail page with
     * that entry's URL and title. The context the fragment passes in is used both to build intents
     * and to configure the image loader.
     */
    class AdapterNewPapers extends RecyclerView.Adapter<AdapterNewPapers.ViewHolder> {
        List<NewsPaper> listNewsPaper;
        Context context;

        public AdapterNewPapers(Context context, List<NewsPaper> listNewsPaper) {
            this.listNewsPaper = listNewsPaper;
            this.context = context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_news_paper, parent, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewholder, final int position) {
            // The logo loads asynchronously; the placeholder shows while it loads, for an empty
            // URI and when loading fails.
            ImageLoadWithRoundedCorners(listNewsPaper.get(position).getNewImage(), viewholder.ivNewsPaperLogo);

            // The listener reads the entry at the position captured at bind time, so the card
            // bound at position 3 opens entry 3's URL and title.
            viewholder.cardNewsPaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNewsDetail(listNewsPaper.get(position).getNewURL(), listNewsPaper.get(position).getNewTitle());
                }
            });
        }

        /**
         * Does the same as the fragment's startNewsDetail, with the same "link" and "paper" extra
         * keys, but launches from the adapter's context.
         */
        private void startNewsDetail(String url, String title) {
            Intent newsDetailIntent = new Intent(context, NewsDetailPage.class);
            newsDetailIntent.putExtra("link", url);
            newsDetailIntent.putExtra("paper", title);
            context.startActivity(newsDetailIntent);
        }

        /**
         * Builds the display options on every bind. The configuration built alongside them only
         * takes effect on the first call, while the singleton is not yet initialised.
         */
        public void ImageLoadWithRoundedCorners(String imageUrl, ImageView imageView) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.news_placeholder) // resource or drawable
                    .showImageForEmptyUri(R.drawable.news_placeholder) // resource or drawable
                    .showImageOnFail(R.drawable.news_placeholder) // resource or drawable
                    .cacheOnDisk(true)
                    .build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context)
                    .defaultDisplayImageOptions(options)
                    .memoryCache(new WeakMemoryCache()).build();
            // Initialize ImageLoader with this configuration if needed.
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The loader is a process-wide singleton; init happens once, and later calls skip it.
            if (!imageLoader.isInited())
                imageLoader.init(config);
            // The options passed here still apply per call.
            imageLoader.displayImage(imageUrl, imageView, options);
        }

        @Override
        public int getItemCount() {
            // One grid cell per entry in the list passed to the constructor.
            return listNewsPaper.size();
        }

        /**
         * Holds the card and logo views looked up once from list_item_news_paper, so binding does
         * not search for them again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView cardNewsPaper;
            ImageView ivNewsPaperLogo;

            public ViewHolder(View viewholder) {
                super(viewholder);
                cardNewsPaper = viewholder.findViewById(R.id.cardNewsPaper);
                ivNewsPaperLogo = viewholder.findViewById(R.id.ivNewsPaperLogo);

            }
        }
    }

    /**
     * Launches NewsDetailPage from the fragment's activity, putting the link under "link" and the
     * display title under "paper".
     */
    private void startNewsDetail(String url, String title) {
        Intent newsDetailIntent = new Intent(getActivity(), NewsDetailPage.class);
        newsDetailIntent.putExtra("link", url);
        newsDetailIntent.putExtra("paper", title);
        startActivity(newsDetailIntent);
    }
}
