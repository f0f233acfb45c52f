/*
 * Shows a static about screen by inflating one layout as the fragment's view.
 */
package com.calteto.radiopanchyat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calteto.radiopanchyat.R;

public class AboutFragment extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned view.
        rootView = inflater.inflate(R.layout.fre_about, null);

        return rootView;
    }
}
