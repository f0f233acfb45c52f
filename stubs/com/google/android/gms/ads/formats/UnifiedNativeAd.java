// Stand-in for Google Mobile Ads, which no registry here serves: there is no ad server, so
// a native ad holds no content.
package com.google.android.gms.ads.formats;

/**
 * No headline, body or other getters, unlike the real class.
 */
public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
