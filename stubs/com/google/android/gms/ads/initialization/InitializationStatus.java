// Stand-in for Google Mobile Ads, which no registry here serves: there is no ad server, so
// the status holds nothing.
package com.google.android.gms.ads.initialization;

/**
 * No adapter status map, unlike the real interface.
 */
public interface InitializationStatus {
}
