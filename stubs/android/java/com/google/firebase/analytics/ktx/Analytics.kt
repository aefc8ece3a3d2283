// Stand-in for Firebase Analytics (Google's service, not used here): Firebase.analytics gives the
// one FirebaseAnalytics, which logs events instead of sending them.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
