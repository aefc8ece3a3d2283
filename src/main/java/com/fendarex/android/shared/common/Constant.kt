package com.fendarex.android.shared.common

/**
 * Debug switches; both off in every build.
 */
object Constant {
    /**
     * True hides every ad and loads none.
     */
    const val DEBUG_NO_ADS = false

    /**
     * True jumps from any question to the last one of the test.
     */
    const val DEBUG_SKIP_TO_END_OF_TEST = false
}
