/*
 * Lets the user pick English or Spanish, store the choice and continue to OptAdActivity. The two
 * row handlers only swap the highlight, check icon and marker views and set lang. The save button
 * reads lang, hands it to CommonUtils.saveLang, applies it as the resources' locale and then
 * starts the next screen.
 */
package com.fendarex.android.ui.landing

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.fendarex.android.R
import com.fendarex.android.common.CommonUtils
import java.util.Locale

class SelectLanguageActivity : AppCompatActivity() {

    /**
     * Language code that save will store; it stays "en" if neither row is tapped, so saving
     * straight away picks English.
     */
    var lang = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)

        findViewById<Button>(R.id.save).setOnClickListener {
            CommonUtils.saveLang(lang)

            val resources: Resources = getResources()
            val dm = resources.displayMetrics
            // The locale is set on the shared configuration before OptAdActivity starts, so
            // screens created afterward load strings for the chosen code, e.g. "es" picks the
            // Spanish resources.
            val config = resources.configuration
            config.setLocale(Locale(lang))
            resources.updateConfiguration(config, dm)

            startActivity(Intent(this, OptAdActivity::class.java))
        }

        // Each row handler highlights its own row, whites out the other and flips the paired img_*
        // and v* views, so exactly one row looks selected after any tap.
        findViewById<LinearLayout>(R.id.llEn).setOnClickListener {
            findViewById<LinearLayout>(R.id.llEn).setBackgroundColor(ContextCompat.getColor(this, R.color.state_selected))
            findViewById<LinearLayout>(R.id.llEs).setBackgroundColor(Color.WHITE)
            findViewById<ImageView>(R.id.img_en).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_es).visibility = View.INVISIBLE

            findViewById<View>(R.id.v1).visibility = View.VISIBLE
            findViewById<View>(R.id.v2).visibility = View.INVISIBLE

            lang = "en"
        }

        findViewById<LinearLayout>(R.id.llEs).setOnClickListener {
            findViewById<LinearLayout>(R.id.llEs).setBackgroundColor(ContextCompat.getColor(this, R.color.state_selected))
            findViewById<LinearLayout>(R.id.llEn).setBackgroundColor(Color.WHITE)
            findViewById<ImageView>(R.id.img_es).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_en).visibility = View.INVISIBLE

            findViewById<View>(R.id.v2).visibility = View.VISIBLE
            findViewById<View>(R.id.v1).visibility = View.INVISIBLE

            lang = "es"
        }
    }
}
