/*
 * Opens the Ads screen from MainActivity after saving a theme in the "Prefs" preferences. It then
 * checks the screen's background for that theme and what taps on its image start.
 */
package com.calteto.radiopanchyat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calteto.radiopanchyat.MainActivity;
import com.calteto.radiopanchyat.MainActivityTest;
import com.calteto.radiopanchyat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsFragmentTest {

    /**
     * The theme is committed before the activity is built, so it is already stored when the screen
     * opens.
     */
    private View openAds(String theme) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                .edit().putString("", theme).commit();
        return MainActivityTest.open(Robolectric.setupActivity(MainActivity.class), R.id.btnAds).getView();
    }

    @Test
    public void savedThemeIsTheBackground() {
        String[] themes = {"Pink", "Skyblue"};
        int[] backgrounds = {R.drawable.bgpink, R.drawable.bgskyblue};
        for (int i = 0; i < themes.length; i++) {
            View screen = openAds(themes[i]);
            // getCreatedFromResId gives the drawable resource the background was inflated from;
            // for example, "Pink" must give bgpink.
            assertEquals(backgrounds[i], shadowOf(screen.findViewById(R.id.rl_freads).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void moreAppsOpensOnceTheShownAdCloses() {
        View image = openAds("").findViewById(R.id.image);
        // Resolved from the image's own context, so it matches the text the screen uses.
        String moreApps = image.getContext().getString(R.string.moreapps);

        // Each getNextStartedActivity call consumes the intent it returns, so later checks see
        // only intents started after it.
        image.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(moreApps, opened.getDataString());

        // The shown ad is used up: this tap only loads a new one, which the next tap shows.
        image.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        image.performClick();
        assertEquals(moreApps, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
