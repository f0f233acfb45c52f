/*
 * Wires all five bottom buttons to the activity's single click handler. The handler maps the
 * tapped view's id to a newly built screen and passes it to show, which replaces whatever the
 * container holds. Every tap builds a fresh fragment instance, even a tap on the screen already
 * shown, so no screen keeps its state across switches.
 */
package com.calteto.radiopanchyat;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calteto.radiopanchyat.ui.AboutFragment;
import com.calteto.radiopanchyat.ui.AdsFragment;
import com.calteto.radiopanchyat.ui.HomeFragment;
import com.calteto.radiopanchyat.ui.NewsPaperFragment;
import com.calteto.radiopanchyat.ui.SocialFragment;

/**
 * The launcher: one screen at a time above a row of five buttons that swap it. Opens on Home.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnHome).setOnClickListener(this);
        findViewById(R.id.btnNews).setOnClickListener(this);
        findViewById(R.id.btnSocial).setOnClickListener(this);
        findViewById(R.id.btnAds).setOnClickListener(this);
        findViewById(R.id.btnAbout).setOnClickListener(this);
        // When the activity is recreated, the fragment manager restores the last shown screen
        // itself, and adding Home again here would replace that screen.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the five buttons shows nothing new.
        int id = view.getId();
        if (id == R.id.btnHome) {
            show(new HomeFragment());
        } else if (id == R.id.btnNews) {
            show(new NewsPaperFragment());
        } else if (id == R.id.btnSocial) {
            show(new SocialFragment());
        } else if (id == R.id.btnAds) {
            show(new AdsFragment());
        } else if (id == R.id.btnAbout) {
            show(new AboutFragment());
        }
    }

    private void show(Fragment fragment) {
        // commit is asynchronous, so the new screen is in the container only after the main looper
        // runs the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
