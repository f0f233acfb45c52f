// Stand-in for Google Mobile Ads, which no registry here serves: there is no ad server, so
// this is told at once that initialisation is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
