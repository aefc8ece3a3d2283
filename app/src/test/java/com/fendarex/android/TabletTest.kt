package com.fendarex.android

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.databinding.ActivityTestBindingSw600dpImpl
import com.fendarex.android.ui.landing.SplashActivity
import com.fendarex.android.ui.main.MainActivity
import com.fendarex.android.ui.main.ResultActivity
import com.fendarex.android.ui.main.TestActivity
import com.fendarex.stubs.quizserver.QuizServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The tablet branches (R.bool.isTablet, layout-sw600dp) of Main, Test and Result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
class TabletTest {
    private lateinit var server: QuizServer
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("fendarex", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server = QuizServer.start(0)
        prefs.edit().putString("server_url", server.baseUrl()).putString("state", "California")
            .putString("type", "Car").putString("lang", "en").putBoolean("rated", true).commit()
    }

    @After
    fun tearDown() = server.stop()

    private fun settle(until: () -> Boolean = { false }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { settle { Application.instance.currentData != null } }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the view, checks that a centred dialog (not a bottom sheet) opened, and returns it. */
    private fun openDialog(screen: Activity, id: Int): Dialog {
        screen.findViewById<View>(id).performClick()
        settle()
        return ShadowDialog.getLatestDialog().also { assertTrue(it is AlertDialog && it.isShowing) }
    }

    /** Taps row [position] of the dialog's list, then its done button. */
    private fun pick(dialog: Dialog, list: Int, position: Int, done: Int) {
        val rv = dialog.findViewById<RecyclerView>(list)
        rv.scrollToPosition(position)
        settle()
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        dialog.findViewById<View>(done).performClick()
    }

    @Test
    fun mainPickersOpenAsDialogsAndSaveAndReload() {
        val main = main()
        assertEquals("California", main.text(R.id.text_state))
        val states = main.resources.getStringArray(R.array.states)
        pick(openDialog(main, R.id.text_state), R.id.rvTest, states.indexOf("Florida"), R.id.done_test)
        settle { main.text(R.id.text_test_title) == "Florida Car Test 1" }
        assertEquals("Florida", prefs.getString("state", null))
        assertEquals("Florida", main.text(R.id.text_state))
        assertEquals("Florida Car Test 1", main.text(R.id.text_test_title))

        pick(openDialog(main, R.id.image_type), R.id.recyclerView, 1, R.id.done_type)
        settle { main.text(R.id.text_test_title) == "Florida Motorcycle Test 1" }
        assertEquals("Motorcycle", prefs.getString("type", null))
        assertEquals("Florida Motorcycle Test 1", main.text(R.id.text_test_title))

        pick(openDialog(main, R.id.text_test), R.id.rvTest, 1, R.id.done_test)
        assertEquals("Florida Motorcycle Test 2", main.text(R.id.text_test_title))
        assertEquals("Test 2", main.text(R.id.text_test))
    }

    /** Picks Spanish in the language dialog of [screen]; it must save "es" and start Splash. */
    private fun switchToSpanish(screen: Activity): Intent {
        prefs.edit().putString("lang", "en").commit()
        openDialog(screen, R.id.clLang).findViewById<View>(R.id.llEs).performClick()
        assertEquals("es", prefs.getString("lang", null))
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // Only CLEAR_TOP, so the old screens stay below the new Main (gaps-app §3.1-3, left as is).
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags)
        return intent
    }

    @Test
    fun languageSwitchOnMainTestAndResultRestartsThroughSplash() {
        val intent = switchToSpanish(main())
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals("es", splash.resources.configuration.locales[0].language)

        switchToSpanish(Robolectric.buildActivity(TestActivity::class.java).setup().get())
        val result = Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java).putExtra("success", true)
        switchToSpanish(Robolectric.buildActivity(ResultActivity::class.java, result).setup().get())
    }

    @Test
    fun testHidesTheSideViewsWhileAnAnswerIsRevealed() {
        main()
        val test = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        settle()
        assertTrue(DataBindingUtil.findBinding<ViewDataBinding>(test.findViewById<View>(R.id.llQuestion)!!) is ActivityTestBindingSw600dpImpl)
        val sides = listOf(test.findViewById<View>(R.id.vLeft), test.findViewById(R.id.vRight))
        assertTrue(sides.all { it.visibility == View.VISIBLE })

        test.findViewById<View>(R.id.llA).performClick()
        test.findViewById<View>(R.id.clStart).performClick()
        assertTrue(sides.all { it.visibility == View.GONE })
        assertEquals(View.VISIBLE, test.findViewById<View>(R.id.cvExp).visibility)

        test.findViewById<View>(R.id.clStart).performClick()
        assertEquals("2. " + Application.instance.currentData!!.series[0].questions[1].question, test.text(R.id.text_question_title))
        assertTrue(sides.all { it.visibility == View.VISIBLE })
        assertEquals(View.GONE, test.findViewById<View>(R.id.cvExp).visibility)
    }
}
