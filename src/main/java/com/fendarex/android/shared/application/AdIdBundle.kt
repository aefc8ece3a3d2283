package com.fendarex.android.shared.application

/**
 * The ad unit ids of this app.
 */
class AdIdBundle(private val interstitialAdId: String, private val bannerAdId: String) {

    /**
     * Both ids are fixed at construction and never change afterwards.
     */
    fun getInterstitialAdId(): String {
        return interstitialAdId
    }

    fun getBannerAdId(): String {
        return bannerAdId
    }
}
