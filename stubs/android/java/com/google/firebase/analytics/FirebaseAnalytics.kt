// Stand-in for Firebase Analytics (Google's service, not used here): events are written to the
// log, not sent.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name ${params ?: ""}")
    }
}
