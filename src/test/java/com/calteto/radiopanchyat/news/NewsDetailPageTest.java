/*
 * Launches NewsDetailPage with both extras set. It checks that the WebView loads the link and has
 * a client attached, and that the title is the paper name.
 */
package com.calteto.radiopanchyat.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailPageTest {

    @Test
    public void showsTheLinkedPageUnderThePaperName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailPage.class)
                .putExtra("link", "https://www.jagran.com/")
                .putExtra("paper", "Jagran");
        // setup takes the activity through create, start and resume, so onCreate has already
        // loaded the page.
        NewsDetailPage page = Robolectric.buildActivity(NewsDetailPage.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // setContentView made the WebView the only child of the content frame.
        ShadowWebView web = shadowOf((WebView) content.getChildAt(0));
        assertEquals("https://www.jagran.com/", web.getLastLoadedUrl());
        assertNotNull(web.getWebViewClient());
        assertEquals("Jagran", page.getTitle().toString());
    }
}
