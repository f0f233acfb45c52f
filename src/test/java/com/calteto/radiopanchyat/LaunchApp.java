package com.calteto.radiopanchyat;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as its launcher does, with the API at the "radiopanchyat.api" address (by default
 * the stand-in on this machine), and saves a picture of each screen as target/screen-NAME.png.
 * Not a test: run it with -Dtest=LaunchApp, as README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        settleAndSave(activity, "home");
        // buttons and names pair by index. Home is already shown, so it is not tapped.
        int[] buttons = {R.id.btnNews, R.id.btnSocial, R.id.btnAds, R.id.btnAbout};
        String[] names = {"news", "social", "ads", "about"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            settleAndSave(activity, names[i]);
        }
    }

    private static void settleAndSave(MainActivity activity, String name) throws InterruptedException, IOException {
        // Twenty steps of 100 ms, in both real and looper time, so API answers from other threads
        // and delayed posts run before the picture.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        // The decor must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen-" + name + ".png");
    }
}
