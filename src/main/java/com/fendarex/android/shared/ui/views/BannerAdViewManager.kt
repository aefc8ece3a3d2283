package com.fendarex.android.shared.ui.views

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.common.Constant
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Places one banner in a screen's ad container. Safe to call as often as wanted (on create, when
 * the ads have booted, on every layout of the container): a banner is placed only once the ads
 * have booted and the container has a width, and again only when the banner size changes.
 */
class BannerAdViewManager {

    private var adView: AdView? = null

    fun potentiallyLayoutAdView(activity: Activity, container: FrameLayout) {
        if (Constant.DEBUG_NO_ADS) {
            return
        }
        if (BaseApplication.getInstance().adService.adsHaveBooted.value != true || container.width == 0) {
            return
        }
        val adSize = adSize(activity, container)
        val placed = adView?.adSize
        // Sizes are compared by width and height, so an equal size built anew keeps the banner and
        // its loaded ad.
        if (placed != null && placed.width == adSize.width && placed.height == adSize.height) {
            return
        }
        val banner = AdView(activity)
        banner.setAdSize(adSize)
        // Size and ad unit id are set before loadAd, which needs both.
        banner.adUnitId = BaseApplication.getInstance().adIdBundle.getBannerAdId()
        // The old banner is removed, not reused, so each size change loads a new ad.
        container.removeAllViews()
        container.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        banner.loadAd(AdRequest.Builder().build())
        adView = banner
    }

    /**
     * As wide as the container when the split test (or its override) turns adaptive banners on,
     * else the fixed 320x50 banner.
     */
    private fun adSize(activity: Activity, container: FrameLayout): AdSize {
        if (!BaseApplication.getInstance().splitTestService.useAdaptiveBanners()) {
            return AdSize.BANNER
        }
        // Pixels to dp, truncated: 1080 px at density 2.75 gives 392 dp.
        val widthDp = (container.width / activity.resources.displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(activity, widthDp)
    }
}
