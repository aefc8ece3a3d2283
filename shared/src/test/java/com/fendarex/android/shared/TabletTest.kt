package com.fendarex.android.shared

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.databinding.ActivityTestBinding
import com.fendarex.android.shared.databinding.ActivityTestBindingSw600dpImpl
import com.fendarex.android.shared.ui.main.MainActivity
import com.fendarex.android.shared.ui.main.ResultActivity
import com.fendarex.android.shared.ui.main.TestActivity
import com.fendarex.stubs.quizserver.QuizServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The tablet branches (R.bool.isTablet, layout-sw600dp) of Main, Test and Result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
class TabletTest {
    private lateinit var server: QuizServer
    private val prefs get() = BaseApplication.getInstance().preferences
    private val data get() = BaseApplication.getInstance().dataService.currentData.value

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
        .also { settle { data != null } }

    /** Taps the view, checks that a centred dialog (not a bottom sheet) opened, and returns it. */
    private fun openDialog(view: View?): Dialog {
        view!!.performClick()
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
        val b = main().viewDataBinding
        listOf(b.topAppIcon, b.ivLang, b.clLang, b.typeSelectionContainer).forEach { assertNotNull(it) }
        assertEquals("California", b.textState.text.toString())
        val florida = b.root.resources.getStringArray(R.array.states).indexOf("Florida")
        pick(openDialog(b.buttonStateSelect), R.id.rvTest, florida, R.id.done_test)
        settle { b.textTestTitle.text.toString() == "Florida Car Test 1" }
        assertEquals("Florida", prefs.getString("state", null))
        assertEquals("Florida", b.textState.text.toString())
        assertEquals("Florida Car Test 1", b.textTestTitle.text.toString())

        pick(openDialog(b.imageType), R.id.recyclerView, 1, R.id.done_type)
        settle { b.textTestTitle.text.toString() == "Florida Motorcycle Test 1" }
        assertEquals("Motorcycle", prefs.getString("type", null))
        assertEquals("Florida Motorcycle Test 1", b.textTestTitle.text.toString())

        pick(openDialog(b.buttonTestSelect), R.id.rvTest, 1, R.id.done_test)
        assertEquals("Florida Motorcycle Test 2", b.textTestTitle.text.toString())
        assertEquals("Test 2", b.textTest.text.toString())
    }

    /** Picks Spanish in the language dialog of [screen]: "es" is saved and the launcher restarts. */
    private fun switchToSpanish(screen: Activity, clLang: View?): Intent {
        prefs.edit().putString("lang", "en").commit()
        openDialog(clLang).findViewById<View>(R.id.llEs).performClick()
        assertEquals("es", prefs.getString("lang", null))
        assertTrue(screen.isFinishing)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val cleared = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(cleared, intent.flags and cleared)
        return intent
    }

    @Test
    fun languageSwitchOnMainTestAndResultRestartsInTheNewLanguage() {
        val main = main()
        val intent = switchToSpanish(main, main.viewDataBinding.clLang)
        val again = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle { again.viewDataBinding.textTestTitle.text.toString() == "California Auto Examen 1" }
        assertEquals("es", again.resources.configuration.locales[0].language)
        assertEquals("California Auto Examen 1", again.viewDataBinding.textTestTitle.text.toString())

        val test = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        switchToSpanish(test, test.viewDataBinding.clLang)
        val extras = Intent(test, ResultActivity::class.java).putExtra("success", true)
        val result = Robolectric.buildActivity(ResultActivity::class.java, extras).setup().get()
        switchToSpanish(result, result.viewDataBinding.clLang)
    }

    @Test
    fun testShowsTheSideViewsWithEachQuestionAndHidesThemAtTheReveal() {
        main()
        val test = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        settle()
        val b = test.viewDataBinding
        assertTrue(b is ActivityTestBindingSw600dpImpl)
        // Every view of the binding is in the tablet layout except view5, which only phones have.
        ActivityTestBinding::class.java.declaredFields.filter { View::class.java.isAssignableFrom(it.type) }
            .forEach { assertEquals(it.name, it.name == "view5", it.get(b) == null) }
        val sides = listOf(b.vLeft, b.vRight)
        val answers = listOf(b.answerA, b.answerB, b.answerC, b.answerD)
        val fullMax = (test.resources.displayMetrics.widthPixels - CommonUtils.dpToPx(30)) * 2 / 3 - CommonUtils.dpToPx(143)
        assertTrue(sides.all { it.visibility == View.VISIBLE })
        assertTrue(answers.all { it.maxWidth == fullMax })

        b.llA.performClick()
        b.clStart.performClick()
        assertTrue(sides.all { it.visibility == View.GONE })
        assertTrue(answers.all { it.maxWidth == fullMax })
        assertEquals(View.VISIBLE, b.cvExp.visibility)

        b.clStart.performClick()
        assertEquals("2. " + data!!.seriesList[0].questions[1].question, b.textQuestionTitle.text.toString())
        assertTrue(sides.all { it.visibility == View.VISIBLE })
        assertEquals(View.GONE, b.cvExp.visibility)
    }
}
