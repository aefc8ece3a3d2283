/*
 * Sets the app locale from the stored language, then routes to MainActivity when state, type and
 * language are all stored, or else to SelectStateActivity to start setup. It shows no layout and
 * finishes itself at once.
 */
package com.fendarex.android.ui.landing

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.ui.main.MainActivity
import java.util.Locale

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val resources: Resources = getResources()
        val dm = resources.displayMetrics
        val config = resources.configuration
        // An empty stored language falls back to "en", the same default SelectLanguageActivity
        // uses.
        config.setLocale(Locale(if (CommonUtils.lang.isEmpty()) "en" else CommonUtils.lang))
        resources.updateConfiguration(config, dm)

        if (CommonUtils.state.isNotEmpty() && CommonUtils.type.isNotEmpty() && CommonUtils.lang.isNotEmpty()) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, SelectStateActivity::class.java))
        }

        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }
}
