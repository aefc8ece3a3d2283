package com.fendarex.android.shared.application

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Split-test values from Remote Config, with the developer overrides of the key store applied.
 * The only test is whether banners use the adaptive size; it is off unless the remote value or
 * an override turns it on. Callbacks run on the main thread.
 */
class SplitTestService(private val keyStoreService: KeyStoreService) {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // With this default, getBoolean gives false before any fetch succeeds and when the key is
        // absent remotely.
        remoteConfig.setDefaultsAsync(mapOf<String, Any>(USE_ADAPTIVE_BANNERS to false))
        // Asynchronous: until it completes, reads give the default or the values activated at an
        // earlier start.
        remoteConfig.fetchAndActivate()
    }

    /**
     * The "use" override wins over the "don't use" one when both are on.
     */
    fun useAdaptiveBanners(): Boolean {
        return when {
            keyStoreService.getAbTestOverride_useAdaptiveBanners() -> true
            keyStoreService.getAbTestOverride_dontUseAdaptiveBanners() -> false
            else -> remoteConfig.getBoolean(USE_ADAPTIVE_BANNERS)
        }
    }

    /**
     * One line per remote value, then the overrides and the value in force.
     */
    fun debugDumpValues(): String {
        // Sorted by key, so the dump lists the values in the same order each time.
        val lines = remoteConfig.all.toSortedMap().map { (key, value) -> "$key = ${value.asString()}" }.toMutableList()
        lines.add("override use adaptive banners = ${keyStoreService.getAbTestOverride_useAdaptiveBanners()}")
        lines.add("override don't use adaptive banners = ${keyStoreService.getAbTestOverride_dontUseAdaptiveBanners()}")
        lines.add("in force: use adaptive banners = ${useAdaptiveBanners()}")
        return lines.joinToString("\n")
    }

    /**
     * Fetches and activates the remote values again, then calls back.
     */
    fun debugRefetch(callback: () -> Unit) {
        // The callback runs whether the fetch succeeded or failed.
        remoteConfig.fetchAndActivate().addOnCompleteListener { callback() }
    }

    /**
     * Deletes this installation's identity, which the split-test groups are assigned by, then
     * calls back; a new one, and with it a new assignment, comes with the next start.
     */
    fun debugReset(callback: () -> Unit) {
        // The callback runs whether the deletion succeeded or failed.
        FirebaseInstallations.getInstance().delete().addOnCompleteListener { callback() }
    }

    private companion object {
        /**
         * Must match the parameter name in Remote Config, or the default above always applies.
         */
        const val USE_ADAPTIVE_BANNERS = "use_adaptive_banners"
    }
}
