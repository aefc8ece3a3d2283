// Stand-in for Firebase Installations (Google's service, not used here): there is no
// installations service, so a token request completes with an error and there is no
// installation to delete.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

abstract class InstallationTokenResult

class FirebaseInstallations private constructor() {

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> =
        Tasks.forException(IllegalStateException("No installations service in this build"))

    /**
     * Completes at once with nothing deleted, unlike the real service.
     */
    fun delete(): Task<Void> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance(): FirebaseInstallations = instance
    }
}
