package com.fendarex.android.shared.application

/**
 * What the user may change in this app: an app built for one state or one test type hides that
 * picker.
 */
class AppType(private val stateChanging: Boolean, private val testTypeChanging: Boolean) {

    /**
     * Fixed at construction; this host passes true for both.
     */
    fun allowStateChanging(): Boolean {
        return stateChanging
    }

    fun allowTestTypeChanging(): Boolean {
        return testTypeChanging
    }
}
