/*
 * Opens the Social screen from MainActivity before each test and taps its icons. It checks the
 * intent each icon starts and the toast shown when WhatsApp cannot be opened.
 */
package com.calteto.radiopanchyat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calteto.radiopanchyat.MainActivity;
import com.calteto.radiopanchyat.MainActivityTest;
import com.calteto.radiopanchyat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {
    private MainActivity activity;
    private View screen;

    @Before
    public void openSocial() {
        activity = Robolectric.setupActivity(MainActivity.class);
        screen = MainActivityTest.open(activity, R.id.btnSocial).getView();
    }

    /**
     * Returns the next intent the activity started, or null if the tap started none.
     */
    private Intent tap(int icon) {
        screen.findViewById(icon).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void iconsOpenTheirPages() {
        Intent web = tap(R.id.web);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/", web.getDataString());
        assertEquals("mailto:radio@example.com?subject=Feedback", tap(R.id.email).getDataString());
        // No Facebook app is installed, so the page opens at its web address.
        assertEquals(activity.getString(R.string.face_tag), tap(R.id.fb).getDataString());
    }

    @Test
    public void whatsappMissingShowsToast() {
        // With this set, Robolectric starts only activities that some installed app can handle and
        // throws otherwise, so the WhatsApp launch fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        screen.findViewById(R.id.whatsapp).performClick();
        // The exact toast text is compared, so any change to that string breaks this test.
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
    }
}
