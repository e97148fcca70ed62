// Stand-in for the Google Mobile Ads SDK (not served by the registry): only the members the app calls.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, NATIVE
}
