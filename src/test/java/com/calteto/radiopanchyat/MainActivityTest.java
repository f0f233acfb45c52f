/*
 * Drives MainActivity through its bottom buttons under Robolectric and checks which fragment sits
 * in the container. The other screen tests share open, so each reaches its screen the same way.
 */
package com.calteto.radiopanchyat;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calteto.radiopanchyat.ui.AboutFragment;
import com.calteto.radiopanchyat.ui.AdsFragment;
import com.calteto.radiopanchyat.ui.HomeFragment;
import com.calteto.radiopanchyat.ui.NewsPaperFragment;
import com.calteto.radiopanchyat.ui.SocialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static Fragment open(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Runs the asynchronous fragment transaction queued by the click, so the container holds
        // the new screen before it is read.
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensOnHomeAndEachButtonShowsItsScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(HomeFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        // Home comes last, so the Home button is checked after the activity has left Home. Each
        // step expects the screen at the same index in screens.
        int[] buttons = {R.id.btnNews, R.id.btnSocial, R.id.btnAds, R.id.btnAbout, R.id.btnHome};
        Class<?>[] screens = {NewsPaperFragment.class, SocialFragment.class, AdsFragment.class, AboutFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i], open(activity, buttons[i]).getClass());
        }
    }

    @Test
    public void aboutShowsItsLayout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The About screen's root view is itself a TextView, and the cast fails otherwise.
        TextView about = (TextView) open(activity, R.id.btnAbout).getView();
        assertEquals(activity.getString(R.string.about), about.getText().toString());
    }
}
