// Stand-in for the Google Mobile Ads SDK (not served here): the ad listener the callers extend;
// AdView and AdLoader report their load failure to it.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Unlike the SDK's AdListener, it has no onAdLoaded or onAdClicked.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
