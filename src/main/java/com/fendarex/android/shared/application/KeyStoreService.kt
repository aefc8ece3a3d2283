package com.fendarex.android.shared.application

import android.content.SharedPreferences

/**
 * Persistent developer settings: the dev-mode flag and the two overrides of the adaptive-banner
 * split test, which are stored independently, so both can be on.
 */
class KeyStoreService(private val preferences: SharedPreferences) {

    /**
     * Read once at start, so activating dev mode takes effect at the next start.
     */
    val isDevMode: Boolean = preferences.getBoolean(DEV_MODE, false)

    /**
     * Saved with apply; isDevMode of this instance stays false until the next start.
     */
    fun activateDevMode() {
        preferences.edit().putBoolean(DEV_MODE, true).apply()
    }

    fun getAbTestOverride_useAdaptiveBanners(): Boolean {
        return preferences.getBoolean(USE_ADAPTIVE_BANNERS, false)
    }

    /**
     * Each override has its own key; setting one never clears the other.
     */
    fun setAbTestOverride_useAdaptiveBanners(value: Boolean) {
        preferences.edit().putBoolean(USE_ADAPTIVE_BANNERS, value).apply()
    }

    fun getAbTestOverride_dontUseAdaptiveBanners(): Boolean {
        return preferences.getBoolean(DONT_USE_ADAPTIVE_BANNERS, false)
    }

    fun setAbTestOverride_dontUseAdaptiveBanners(value: Boolean) {
        preferences.edit().putBoolean(DONT_USE_ADAPTIVE_BANNERS, value).apply()
    }

    /**
     * These strings are the keys stored on the device; renaming one loses the value saved under
     * it.
     */
    private companion object {
        const val DEV_MODE = "dev_mode"
        const val USE_ADAPTIVE_BANNERS = "ab_override_use_adaptive_banners"
        const val DONT_USE_ADAPTIVE_BANNERS = "ab_override_dont_use_adaptive_banners"
    }
}
