/*
 * Runs Main, Test and Result under a large landscape configuration so that the tablet resources
 * and the layout-sw600dp layouts are used. The tests check that pickers open as centred
 * AlertDialogs, that each choice is saved to preferences and reloads the screen, and that
 * switching language restarts through Splash. They also check that the test screen binds its
 * sw600dp variant and hides its side views while an answer is shown. Before each test the @Before
 * method sets California, Car and English and marks the app as rated. main() waits for
 * Application.instance.currentData before any screen relies on it.
 */
package com.fendarex.android

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fendarex.android.common.Application
import com.fendarex.android.databinding.ActivityTestBindingSw600dpImpl
import com.fendarex.android.ui.landing.SplashActivity
import com.fendarex.android.ui.main.MainActivity
import com.fendarex.android.ui.main.ResultActivity
import com.fendarex.android.ui.main.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The tablet branches (R.bool.isTablet, layout-sw600dp) of Main, Test and Result. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
class TabletTest : AppTest() {
    /**
     * Saving "rated" as true keeps the rating prompt off the result screen; ResultActivityTest
     * shows that prompt appearing only when "rated" is false.
     */
    @Before
    fun californiaCarWithoutTheRatingPrompt() {
        choose("California", "Car", "en")
        prefs.edit().putBoolean("rated", true).commit()
    }

    /**
     * currentData on the shared Application instance is filled by the data load, and the Test and
     * Result screens started later in a test read it.
     */
    private fun main() = start(MainActivity::class.java).also { waitFor { Application.instance.currentData != null } }

    /** Taps the view, checks that a centred dialog (not a bottom sheet) opened, and returns it. */
    private fun Activity.open(id: Int): Dialog {
        tap(id)
        // Checking isShowing as well as the type keeps an older, already dismissed dialog from
        // passing as the one this tap opened.
        return dialog.also { assertTrue(it is AlertDialog && it.isShowing) }
    }

    /** Opens the picker behind [id], taps row [position] of its list, then its done button. */
    private fun Activity.pick(id: Int, list: Int, position: Int, done: Int) =
        open(id).run { row(list, position).performClick(); tap(done) }

    @Test
    fun mainPickersOpenAsDialogsAndSaveAndReload() {
        val main = main()
        assertEquals("California", main.text(R.id.text_state))
        // The row position comes from the states array itself rather than a fixed number, so the
        // tap lands on Florida whatever the array's order.
        main.pick(R.id.text_state, R.id.rvTest, main.resources.getStringArray(R.array.states).indexOf("Florida"), R.id.done_test)
        // The title changes only after the reload for the new state has finished, so the test
        // polls with waitFor instead of asserting straight away.
        waitFor { main.text(R.id.text_test_title) == "Florida Car Test 1" }
        assertEquals("Florida", prefs.getString("state", null))
        assertEquals(listOf("Florida", "Florida Car Test 1"), listOf(R.id.text_state, R.id.text_test_title).map { main.text(it) })

        // Row 1 of the type list is Motorcycle, as the saved preference asserted below shows.
        main.pick(R.id.image_type, R.id.recyclerView, 1, R.id.done_type)
        waitFor { main.text(R.id.text_test_title) == "Florida Motorcycle Test 1" }
        assertEquals("Motorcycle", prefs.getString("type", null))
        assertEquals("Florida Motorcycle Test 1", main.text(R.id.text_test_title))

        // Changing only the test is asserted without waiting: the title and the test label are
        // expected to update during the tap itself.
        main.pick(R.id.text_test, R.id.rvTest, 1, R.id.done_test)
        assertEquals(listOf("Florida Motorcycle Test 2", "Test 2"), listOf(R.id.text_test_title, R.id.text_test).map { main.text(it) })
    }

    /** Picks Spanish in the language dialog of [screen]; it must save "es" and start Splash. */
    private fun switchToSpanish(screen: Activity): Intent {
        // Resetting the language to "en" first means the "es" read below can only have been
        // written by the dialog.
        choose(lang = "en")
        screen.open(R.id.clLang).findViewById<View>(R.id.llEs).performClick()
        assertEquals("es", prefs.getString("lang", null))
        // The intent is returned so the caller can start Splash with exactly what the screen
        // launched.
        val intent = screen.next()!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // Only CLEAR_TOP, so the old screens stay below the new Main.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.flags)
        return intent
    }

    @Test
    fun languageSwitchOnMainTestAndResultRestartsThroughSplash() {
        // Starting Splash with that intent checks two things: that it goes on to Main, and that
        // the Spanish locale is now in the resources' configuration.
        val splash = start(SplashActivity::class.java, switchToSpanish(main()))
        assertEquals(MainActivity::class.java.name, splash.next()!!.component!!.className)
        assertEquals("es", splash.resources.configuration.locales[0].language)

        switchToSpanish(start(TestActivity::class.java))
        // ResultActivity is given an explicit intent carrying only success = true.
        val result = Intent(RuntimeEnvironment.getApplication(), ResultActivity::class.java).putExtra("success", true)
        switchToSpanish(start(ResultActivity::class.java, result))
    }

    @Test
    fun testHidesTheSideViewsWhileAnAnswerIsRevealed() {
        main()
        val test = start(TestActivity::class.java)
        waitFor { test.text(R.id.text_question_title).isNotEmpty() }
        // The binding is found through a view inside the layout; its class shows that the sw600dp
        // tag was matched and the tablet binding was built.
        assertTrue(DataBindingUtil.findBinding<ViewDataBinding>(test.findViewById(R.id.llQuestion)) is ActivityTestBindingSw600dpImpl)
        // The side views vLeft and vRight, and the explanation cvExp.
        val panes = { listOf(R.id.vLeft, R.id.vRight, R.id.cvExp).map { test.findViewById<View>(it).visibility } }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), panes())

        // Picking row A and tapping clStart once reveals the answer, which hides vLeft and vRight
        // and shows cvExp. The second tap moves to question 2 and restores the side views.
        test.tap(R.id.llA)
        test.tap(R.id.clStart)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), panes())

        test.tap(R.id.clStart)
        assertEquals("2. " + Application.instance.currentData!!.series[0].questions[1].question, test.text(R.id.text_question_title))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), panes())
    }
}
