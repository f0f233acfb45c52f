/*
 * Shows a themed screen whose image, when tapped, displays an interstitial ad and then opens the
 * URI held in the moreapps string resource once the ad is closed. When the view is created, the
 * ads SDK is started, the saved theme picks the background and a first ad is requested. A tap
 * shows the ad only if it has finished loading. Otherwise the tap builds and requests a fresh ad,
 * so the user must tap again to see it. The preferences must be read before the layout is themed,
 * which is why onCreateView sets them before calling setUpUi.
 */
package com.calteto.radiopanchyat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calteto.radiopanchyat.R;

public class AdsFragment extends Fragment {

    View rootView;
    ImageView image;
    /**
     * Holds the most recent ad request. loadAd replaces it, and the click handler reads this field
     * at tap time, so it sees the replacement.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Key under which the theme name is looked up in the preferences.
     */
    String theme1 = "";
    String gettheme;

    SharedPreferences sp;

    RelativeLayout rl_freads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fre_ad, null);

        // Starts the ads SDK. The completion callback does nothing, and setUpUi runs right after
        // without waiting for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Must be set before setUpUi, since Chagetheme reads the theme from it.
        sp = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        setUpUi();
        return rootView;
    }

    private void setUpUi() {
        rl_freads = rootView.findViewById(R.id.rl_freads);
        image = rootView.findViewById(R.id.image);
        // Relies on rl_freads, found just above, to apply the background.
        Chagetheme();
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad that has not finished loading cannot be displayed, so this tap only starts
                // a new request through loadAd, and a later tap can show it.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else {
                    loadAd();
                }
            }
        });

        mInterstitialAd.setAdListener(new AdListener() {
            // Runs after the user dismisses the ad, and hands the moreapps URI to whichever app
            // handles viewing it.
            public void onAdClosed() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.moreapps))));
            }

            // Load failures are ignored: the screen stays as is, and a later tap finds no loaded
            // ad and retries through loadAd.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }

    /**
     * Maps the saved theme name to a background drawable by exact, case-sensitive match. A missing
     * or unknown name leaves the layout's own background. The names are distinct, so at most one
     * branch fires: for example, "Pink" sets bgpink and every other test fails.
     */
    private void Chagetheme() {
        gettheme = sp.getString(theme1, "");
        if (gettheme.equals("Blue")) {
            rl_freads.setBackgroundResource(R.drawable.accueil_bg_gradient);
        }
        if (gettheme.equals("Pink")) {
            rl_freads.setBackgroundResource(R.drawable.bgpink);
        }
        if (gettheme.equals("Orange")) {
            rl_freads.setBackgroundResource(R.drawable.bgorange);
        }
        if (gettheme.equals("Yellow")) {
            rl_freads.setBackgroundResource(R.drawable.bgdarkpink_yellow);
        }
        if (gettheme.equals("Hologreen")) {
            // Hologreen maps to the bgblue drawable. The theme names and drawable names do not
            // always match, so check this table when adding a theme.
            rl_freads.setBackgroundResource(R.drawable.bgblue);
        }
        if (gettheme.equals("Purple")) {
            rl_freads.setBackgroundResource(R.drawable.bgpurple_green);
        }
        if (gettheme.equals("Sky")) {
            rl_freads.setBackgroundResource(R.drawable.bgpink_sky);
        }
        if (gettheme.equals("Skin")) {
            rl_freads.setBackgroundResource(R.drawable.bgpink_purple);
        }
        if (gettheme.equals("Rama")) {
            rl_freads.setBackgroundResource(R.drawable.bgrama_pink);
        }
        if (gettheme.equals("Skyblue")) {
            rl_freads.setBackgroundResource(R.drawable.bgskyblue);
        }
        if (gettheme.equals("Pinkgreen")) {
            rl_freads.setBackgroundResource(R.drawable.bggreen_pink);
        }
        if (gettheme.equals("Skylightgreen")) {
            rl_freads.setBackgroundResource(R.drawable.bgsky_lightgreen);
        }
        if (gettheme.equals("Darknight")) {
            rl_freads.setBackgroundResource(R.drawable.bgdarknight);
        }
        if (gettheme.equals("Curiosityblue")) {
            rl_freads.setBackgroundResource(R.drawable.bgcuriosity_blue);
        }
        if (gettheme.equals("Ukraine")) {
            rl_freads.setBackgroundResource(R.drawable.bgukraine);
        }
        if (gettheme.equals("Greendark")) {
            rl_freads.setBackgroundResource(R.drawable.bggreentodark);
        }
        if (gettheme.equals("Freshturboscent")) {
            rl_freads.setBackgroundResource(R.drawable.bgfreshturboscent);
        }
        if (gettheme.equals("Kokocaremel")) {
            rl_freads.setBackgroundResource(R.drawable.bgkokocaremel);
        }
        if (gettheme.equals("Virginamerica")) {
            rl_freads.setBackgroundResource(R.drawable.bgvirginamerica);
        }
        if (gettheme.equals("Portrait")) {
            rl_freads.setBackgroundResource(R.drawable.bgportrait);
        }
        if (gettheme.equals("Vine")) {
            rl_freads.setBackgroundResource(R.drawable.bgvine);
        }
        if (gettheme.equals("Flickr")) {
            rl_freads.setBackgroundResource(R.drawable.bgflickr);
        }
        if (gettheme.equals("Twitch")) {
            rl_freads.setBackgroundResource(R.drawable.bgtwitch);
        }
        if (gettheme.equals("Predawn")) {
            rl_freads.setBackgroundResource(R.drawable.bgpredawn);
        }
        if (gettheme.equals("Purplebliss")) {
            rl_freads.setBackgroundResource(R.drawable.bgpurplebliss);
        }
        if (gettheme.equals("Hersheys")) {
            rl_freads.setBackgroundResource(R.drawable.bghersheys);
        }
        if (gettheme.equals("Ash")) {
            rl_freads.setBackgroundResource(R.drawable.bgash);
        }
        if (gettheme.equals("Strain")) {
            rl_freads.setBackgroundResource(R.drawable.bgstrain);
        }
    }

    /**
     * Replaces the current ad with a new one and requests it, installing the same close handler as
     * setUpUi so a closed ad still opens the moreapps URI. The earlier ad object is dropped along
     * with its listener.
     */
    public void loadAd() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.moreapps))));
            }

            // Other ad events need no action here; only closing the ad leads to navigation.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });
    }
}
