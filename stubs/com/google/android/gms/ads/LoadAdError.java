// Stand-in for Google Mobile Ads, which no registry here serves: there is no ad server, so
// no load fails and this carries nothing.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the real class.
 */
public class LoadAdError {
}
