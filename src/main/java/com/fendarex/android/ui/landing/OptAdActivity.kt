package com.fendarex.android.ui.landing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fendarex.android.ui.main.MainActivity

/**
 * Last onboarding step: opens MainActivity in a new task, so no onboarding screen stays behind
 * it, and finishes.
 */
class OptAdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK acts only together with NEW_TASK. Together they remove the onboarding screens
        // beneath MainActivity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
