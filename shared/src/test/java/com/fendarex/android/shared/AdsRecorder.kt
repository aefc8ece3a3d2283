/*
 * Two Robolectric shadows replace InterstitialAd.load and MobileAds.openAdInspector with bodies
 * that only record each call in companion-object state, which tests read afterwards. That state is
 * static, so it lasts across tests unless a test clears it.
 */
package com.fendarex.android.shared

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Records the interstitial requests made of the ads stand-in. */
@Implements(InterstitialAd::class)
class RecordingInterstitialAd {
    companion object {
        /**
         * Unit ids are kept in call order. The callback is never called, so no ad arrives and no
         * failure is reported.
         */
        val unitIds = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            unitIds.add(adUnitId)
        }
    }
}

/** Records the openings of the ad inspector asked of the ads stand-in. */
@Implements(MobileAds::class)
class RecordingMobileAds {
    companion object {
        /**
         * Counts the calls; the close listener is never called.
         */
        var inspectorOpenings = 0

        @JvmStatic
        @Implementation
        fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
            inspectorOpenings++
        }
    }
}
