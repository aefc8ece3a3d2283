/*
 * Maps each of three cards to one entry of R.array.types, stores it with CommonUtils.saveType and
 * then opens SelectLanguageActivity.
 */
package com.fendarex.android.ui.landing

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.fendarex.android.R
import com.fendarex.android.common.CommonUtils

class SelectTypeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_type)

        // Cards map by fixed position, with cvCar to item 0, cvMotor to 1 and cvCDL to 2, so the
        // array needs at least three entries in this order or the lookup throws.
        findViewById<CardView>(R.id.cvCar).setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[0])
            startActivity(Intent(this, SelectLanguageActivity::class.java))
        }

        findViewById<CardView>(R.id.cvMotor).setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[1])
            startActivity(Intent(this, SelectLanguageActivity::class.java))
        }

        findViewById<CardView>(R.id.cvCDL).setOnClickListener {
            CommonUtils.saveType(resources.getStringArray(R.array.types)[2])
            startActivity(Intent(this, SelectLanguageActivity::class.java))
        }
    }
}
