/*
 * Each test starts its own MockWebServer, points ApiClient at it through the system property and
 * queues JSON answers before launching MainActivity. The Home screen sends the ads request first,
 * so the newspaper tests queue a second answer for the News screen. answered blocks until a
 * request arrives, then pumps the main looper, where the Retrofit callbacks run, until the screen
 * shows the expected change.
 */
package com.calteto.radiopanchyat.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calteto.radiopanchyat.MainActivity;
import com.calteto.radiopanchyat.MainActivityTest;
import com.calteto.radiopanchyat.R;
import com.calteto.radiopanchyat.Retrofit.ApiClient;
import com.calteto.radiopanchyat.news.NewsDetailPage;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home slider and the newspapers grid, with the API played by a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class ApiScreensTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh server and queue.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server.start();
        // This must be set before the activity exists, since ApiClient reads the property each
        // time it builds a client. The URL of "/" ends in a slash, which Retrofit requires of a
        // base URL.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.shutdown();
    }

    private void respond(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Waits for the request, then runs the main looper until the callback has done its work. */
    private HttpUrl answered(BooleanSupplier done) throws InterruptedException {
        // takeRequest returns null after 10 seconds without a request, which fails the test here.
        HttpUrl url = server.takeRequest(10, TimeUnit.SECONDS).getRequestUrl();
        // Runs at most 250 rounds of 20 ms, about 5 seconds. The sleep gives the network thread
        // time to post the callback, and idle runs it.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
        return url;
    }

    private Intent tapped(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeSliderShowsEachKindOfAd() throws Exception {
        // A JSON string literal that names the splash drawable by resource id, used as the image
        // of the last three ads.
        String image = "\"drawable://" + R.drawable.splash + "\"";
        respond("[{\"images\":\"\",\"title\":\"Mela\",\"description\":\"Sunday\",\"adLink\":\"https://example.com/mela\"},"
                + "{\"images\":" + image + ",\"title\":\"\",\"adLink\":\"http://example.com/banner\"},"
                + "{\"images\":" + image + ",\"title\":\"Store\",\"description\":\"Daily needs\",\"adLink\":\"market://details?id=x\"},"
                + "{\"images\":" + image + ",\"title\":\"\"}]");
        activity = Robolectric.setupActivity(MainActivity.class);
        View card = activity.findViewById(R.id.rlAdMobsView);
        // The ad card becomes visible only once the answer has been handled.
        HttpUrl url = answered(() -> card.getVisibility() == View.VISIBLE);

        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), url.queryParameter("date"));
        assertEquals("62", url.queryParameter("admin_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.image_home_fragment).getVisibility());
        PagerAdapter slides = ((ViewPager) activity.findViewById(R.id.viewPagerr)).getAdapter();
        assertEquals(4, slides.getCount());
        // Expected container for each slide: no image gives the normal ad, an image with an empty
        // title gives the plain image slide, and an image with a title gives the commercial ad.
        int[] shown = {R.id.rlNormalAdds, R.id.rlImageView, R.id.rlCommercialAdds, R.id.rlImageView};
        View[] slide = new View[shown.length];
        for (int i = 0; i < shown.length; i++) {
            // Builds each slide through the adapter into a throwaway parent, so it can be
            // inspected without the pager laying it out.
            slide[i] = (View) slides.instantiateItem(new FrameLayout(activity), i);
            for (int container : shown) {
                assertEquals(container == shown[i], slide[i].findViewById(container).getVisibility() == View.VISIBLE);
            }
        }
        // Tapping the whole first slide opens its adLink, while the banner opens its link through
        // the Know More button.
        assertEquals("https://example.com/mela", tapped(slide[0]).getDataString());
        assertEquals("http://example.com/banner", tapped(slide[1].findViewById(R.id.btnKnowMore)).getDataString());
        // The commercial slide's action button, which has a market link, is expected to start no
        // activity.
        assertNull(tapped(slide[2].findViewById(R.id.btnAction)));
        // The last ad has no adLink, so its Know More button is hidden.
        assertEquals(View.GONE, slide[3].findViewById(R.id.btnKnowMore).getVisibility());
    }

    @Test
    public void homeWithNoAdsShowsTheSongImageOnTheSavedTheme() throws Exception {
        respond("[]");
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                .edit().putString("", "Blue").commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        // The callback logs under the "listtt" tag, which marks that the empty answer has been
        // handled.
        answered(() -> !ShadowLog.getLogsForTag("listtt").isEmpty());
        assertEquals(R.drawable.accueil_bg_gradient,
                shadowOf(activity.findViewById(R.id.rl_frehome).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_home_fragment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rlAdMobsView).getVisibility());
    }

    @Test
    public void homeLeftBeforeTheAdsArriveGivesItsSliderNoAdapter() throws Exception {
        // The half-second delay holds the answer back until after Home has been replaced.
        server.enqueue(new MockResponse().setBody("[{\"images\":\"\",\"title\":\"Mela\"}]").setBodyDelay(500, TimeUnit.MILLISECONDS));
        activity = Robolectric.setupActivity(MainActivity.class);
        // Held before leaving Home, so the slider can still be checked once its fragment is gone.
        ViewPager slider = activity.findViewById(R.id.viewPagerr);
        MainActivityTest.open(activity, R.id.btnAbout);
        server.takeRequest(10, TimeUnit.SECONDS);
        // Sleeps while the main looper has nothing queued, that is, until the late callback has
        // been posted, for at most about 5 seconds.
        for (int i = 0; i < 250 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        // The callback reached a Home screen that is no longer shown and set no adapter on its
        // slider.
        assertNull(slider.getAdapter());
    }

    @Test
    public void offlineSendsNoRequest() throws Exception {
        // The activity is built but not yet created, so the network state can be changed before
        // onCreate runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = controller.setup().get();
        MainActivityTest.open(activity, R.id.btnNews);
        // Neither the Home request nor the News request may arrive within one second.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void newspapersFillTheGridAndOpenTheirPage() throws Exception {
        // The first answer goes to the Home ads request and the second to the newspapers request.
        respond("[]");
        respond("[{\"newTitle\":\"Amar Ujala\",\"newURL\":\"https://example.com/ujala\",\"newImage\":\"\"},"
                + "{\"newTitle\":\"Hindustan\",\"newURL\":\"https://example.com/hindustan\",\"newImage\":\"\"}]");
        activity = Robolectric.setupActivity(MainActivity.class);
        // Consumes the Home request, so answered below takes the newspapers request.
        server.takeRequest(10, TimeUnit.SECONDS);
        View screen = MainActivityTest.open(activity, R.id.btnNews).getView();
        RecyclerView grid = screen.findViewById(R.id.rvNewsPapers);
        answered(() -> grid.getAdapter() != null);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        // Builds and binds a cell by hand for position 1, Hindustan, since the grid is never laid
        // out here.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 1);
        Intent page = tapped(cell.itemView);
        assertEquals(NewsDetailPage.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/hindustan", page.getStringExtra("link"));
        assertEquals("Hindustan", page.getStringExtra("paper"));

        // NDTV is a fixed card in the layout, absent from the answer, and it opens with its own
        // link.
        page = tapped(screen.findViewById(R.id.cardNDTV));
        assertEquals(NewsDetailPage.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.ndtv.com/", page.getStringExtra("link"));
        assertEquals("NDTV", page.getStringExtra("paper"));
    }

    @Test
    public void newspapersEmptyListShowsTheEmptyView() throws Exception {
        respond("[]");
        respond("[]");
        activity = Robolectric.setupActivity(MainActivity.class);
        server.takeRequest(10, TimeUnit.SECONDS);
        View screen = MainActivityTest.open(activity, R.id.btnNews).getView();
        // With an empty list, the empty view shows while the grid and the spinner are hidden.
        answered(() -> screen.findViewById(R.id.tvEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rvNewsPapers).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void newspapersErrorsHideTheSpinner() throws Exception {
        // Home takes the first answer, and each of the two News openings below takes one of the
        // others, the 500 first.
        respond("[]");
        server.enqueue(new MockResponse().setResponseCode(500));
        respond("not a list");
        activity = Robolectric.setupActivity(MainActivity.class);
        server.takeRequest(10, TimeUnit.SECONDS);
        // A server error reaches onResponse, a body that is no list reaches onFailure.
        for (int i = 0; i < 2; i++) {
            View screen = MainActivityTest.open(activity, R.id.btnNews).getView();
            answered(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
            assertEquals(View.GONE, screen.findViewById(R.id.tvEmptyView).getVisibility());
        }
    }
}
