package com.fendarex.android.shared.application

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK. adsHaveBooted turns true once the SDK has started; observers added
 * later get that value at once.
 */
class AdService(context: Context) {

    private val booted = MutableLiveData<Boolean>()

    val adsHaveBooted: LiveData<Boolean>
        get() = booted

    init {
        // Until this callback runs, booted holds no value, so observers are not called at all
        // rather than given false.
        MobileAds.initialize(context) {
            booted.value = true
        }
    }
}
