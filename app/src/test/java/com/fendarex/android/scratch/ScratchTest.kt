package com.fendarex.android.scratch

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.AppTest
import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.ui.main.MainActivity
import com.fendarex.android.ui.main.ResultActivity
import com.fendarex.android.ui.main.TestActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScratchTest : AppTest() {
    @Test
    fun main() {
        choose("Texas", "Car", "en")
        val c = Robolectric.buildActivity(MainActivity::class.java).create()
        var failed = 0
        c.get().findViewById<AdView>(R.id.adView).adListener = object : AdListener() { override fun onAdFailedToLoad(e: LoadAdError) { failed++ } }
        val m = c.start().resume().visible().get()
        println("dialogs shown after setup: " + ShadowDialog.getShownDialogs().size + " latest showing " + ShadowDialog.getLatestDialog()?.isShowing)
        waitFor { m.text(R.id.text_test_count).isNotEmpty() }
        idle()
        println("banner failed=$failed")
        println("TEXTS " + m.texts())
        println("latest showing " + ShadowDialog.getLatestDialog()?.isShowing)
        m.tap(R.id.text_state)
        val d = dialog
        val rv = d.findViewById<RecyclerView>(R.id.rvTest)
        println("rv children " + rv.childCount + " h=" + rv.height)
        val row = d.row(R.id.rvTest, 43)
        println("row43 " + row.findViewById<android.widget.TextView>(R.id.name).text + " check vis " + row.findViewById<android.view.View>(R.id.img_check).visibility)
        d.row(R.id.rvTest, 4).performClick(); idle()
        d.tap(R.id.done_test)
        println("state " + CommonUtils.state + " showing " + d.isShowing + " latest " + ShadowDialog.getLatestDialog().isShowing)
        waitFor { m.text(R.id.text_test_title).startsWith("California") }
        println("icon " + m.window.decorView.icon(R.id.image_type) + " car " + R.drawable.icon_car)
        m.tap(R.id.start)
        val ti = m.next()!!
        println("test intent " + ti + " " + ti.extras?.keySet()?.map { it + "=" + ti.extras!!.get(it) })
        val t = Robolectric.buildActivity(TestActivity::class.java, ti).setup().get()
        println("T " + t.texts())
        t.tap(R.id.clStart); t.tap(R.id.clStart); t.tap(R.id.clStart); t.tap(R.id.clStart)
        val ri = shadowOf(t).nextStartedActivityForResult
        println("result intent " + ri.intent.extras?.keySet()?.map { it + "=" + ri.intent.extras!!.get(it) } + " rc " + ri.requestCode)
        val r = Robolectric.buildActivity(ResultActivity::class.java, ri.intent).setup().get()
        println("R " + r.texts())
        println("dialog " + ShadowDialog.getLatestDialog().isShowing)
        val d1 = dialog
        d1.tap(R.id.yes)
        val d2 = dialog
        println("d2 " + (d2 !== d1) + " " + d2.isShowing)
        d2.tap(R.id.rate_now)
        Thread.sleep(500); idle()
        println("rated " + CommonUtils.getBoolean("rated") + " next " + r.next())
        r.tap(R.id.clStart)
        println("result " + shadowOf(r).resultCode + " " + shadowOf(r).resultIntent.extras?.keySet()?.map { it + "=" + shadowOf(r).resultIntent.extras!!.get(it) })
        shadowOf(t).receiveResult(ri.intent, shadowOf(r).resultCode, shadowOf(r).resultIntent)
        idle()
        println("T2 " + t.text(R.id.text_test) + " " + t.text(R.id.text_progress))
    }
}
