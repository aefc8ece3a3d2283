/*
 * Logs the start and the finish of a test as Firebase Analytics events, each with the params built
 * below.
 */
package com.fendarex.android.shared.application

import android.os.Bundle
import com.fendarex.android.shared.common.CommonUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Test events for analytics, each with the state and type being practised.
 */
class AnalyticService {

    fun startTest() {
        Firebase.analytics.logEvent("start_test", params())
    }

    fun didFinishTest() {
        Firebase.analytics.logEvent("finish_test", params())
    }

    private fun params(): Bundle {
        val params = Bundle()
        // Short id such as "CA", or "" when no known state is saved; the type is "" until one is
        // saved.
        params.putString("state", BaseApplication.getInstance().stateShortId)
        params.putString("type", CommonUtils.getType())
        return params
    }
}
