/*
 * Runs Main, Test and Result in a large landscape tablet configuration. Each picker on Main must
 * open as a centred AlertDialog and save and reload its choice. Picking Spanish from Main, Test or
 * Result must store "es", finish that screen and relaunch Main as a new task. The test screen's
 * tablet layout must hide its side views only while an answer is revealed. The @Before hook runs
 * before each test, so every test starts from California, English and an already-rated app; main()
 * and open() are the steps the tests share.
 */
package com.fendarex.android.shared

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.databinding.ActivityTestBinding
import com.fendarex.android.shared.databinding.ActivityTestBindingSw600dpImpl
import com.fendarex.android.shared.ui.main.MainActivity
import com.fendarex.android.shared.ui.main.ResultActivity
import com.fendarex.android.shared.ui.main.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tablet branches (R.bool.isTablet, layout-sw600dp) of Main, Test and Result. */
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
class TabletTest : AppTest() {
    @Before
    fun californiaCarInEnglishAlreadyRated() {
        save("California")
        // commit() writes synchronously, so the values are in place before any activity started
        // later reads them.
        prefs.edit().putString("lang", "en").putBoolean("rated", true).commit()
    }

    /**
     * Every caller gets a Main whose data is already non-null, so its titles are filled before
     * anything compares them.
     */
    private fun main() = start(MainActivity::class.java).also { settle { data != null } }

    /** Taps the view, checks that a centred dialog (not a bottom sheet) opened, and returns it. */
    private fun open(view: View?): Dialog {
        // The binding's views are nullable because layouts differ. A view that this layout lacks
        // fails here with a NullPointerException.
        view!!.performClick()
        settle()
        return dialog().also { assertTrue(it is AlertDialog && it.isShowing) }
    }

    @Test
    fun mainPickersOpenAsDialogsAndSaveAndReload() {
        val b = main().viewDataBinding
        // These fields are nullable in the binding, and the tablet layout has to provide each one.
        listOf(b.topAppIcon, b.ivLang, b.clLang, b.typeSelectionContainer).forEach { assertNotNull(it) }
        assertEquals("California", b.textState.text.toString())
        open(b.buttonStateSelect)
        // The index is looked up in the states array rather than hard-coded, so the pick follows
        // the array's order.
        pick(R.id.rvTest, b.root.resources.getStringArray(R.array.states).indexOf("Florida"), R.id.done_test)
        // Changing the state starts a reload, so the saved pref and the texts are only checked
        // once the reloaded title appears.
        settle { text(b.textTestTitle) == listOf("Florida Car Test 1") }
        assertEquals("Florida", prefs.getString("state", null))
        assertEquals(listOf("Florida", "Florida Car Test 1"), text(b.textState, b.textTestTitle))

        open(b.imageType)
        // Index 1 of the type list is Motorcycle, as the saved "type" pref shows two lines down.
        pick(R.id.recyclerView, 1, R.id.done_type)
        settle { text(b.textTestTitle) == listOf("Florida Motorcycle Test 1") }
        assertEquals("Motorcycle" to listOf("Florida Motorcycle Test 1"), prefs.getString("type", null) to text(b.textTestTitle))

        open(b.buttonTestSelect)
        // Index 1 of the test list is the second test, so both the long title and the short label
        // change to test 2 without another reload.
        pick(R.id.rvTest, 1, R.id.done_test)
        assertEquals(listOf("Florida Motorcycle Test 2", "Test 2"), text(b.textTestTitle, b.textTest))
    }

    /** Picks Spanish in the language dialog of [screen]: "es" is saved and the launcher restarts. */
    private fun switchToSpanish(screen: Activity, clLang: View?): Intent {
        // Resetting to "en" first lets one test call this helper several times, because each call
        // asserts the switch to "es".
        prefs.edit().putString("lang", "en").commit()
        open(clLang).findViewById<View>(R.id.llEs).performClick()
        assertEquals("es", prefs.getString("lang", null))
        assertTrue(screen.isFinishing)
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val cleared = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with both flags checks that each is set, while other flags on the intent are
        // ignored.
        assertEquals(cleared, intent.flags and cleared)
        return intent
    }

    @Test
    fun languageSwitchOnMainTestAndResultRestartsInTheNewLanguage() {
        val main = main()
        // The relaunch intent that the switch produced is started here to check what the new Main
        // shows.
        val again = start(MainActivity::class.java, switchToSpanish(main, main.viewDataBinding.clLang))
        val title = listOf("California Auto Examen 1")
        settle { text(again.viewDataBinding.textTestTitle) == title }
        // Besides the translated title, the new activity's own configuration must carry the
        // Spanish locale.
        assertEquals("es", again.resources.configuration.locales[0].language)
        assertEquals(title, text(again.viewDataBinding.textTestTitle))

        val test = start(TestActivity::class.java)
        switchToSpanish(test, test.viewDataBinding.clLang)
        // The result screen is started with a "success" extra of true, like a passed test.
        val result = start(ResultActivity::class.java, Intent(test, ResultActivity::class.java).putExtra("success", true))
        switchToSpanish(result, result.viewDataBinding.clLang)
    }

    @Test
    fun testShowsTheSideViewsWithEachQuestionAndHidesThemAtTheReveal() {
        main()
        val test = start(TestActivity::class.java)
        val b = test.viewDataBinding
        // The sw600dp binding implementation proves that the @Config qualifiers selected the
        // tablet layout.
        assertTrue(b is ActivityTestBindingSw600dpImpl)
        // Every view of the binding is in the tablet layout except view5, which only phones have.
        ActivityTestBinding::class.java.declaredFields.filter { View::class.java.isAssignableFrom(it.type) }
            .forEach { assertEquals(it.name, it.name == "view5", it.get(b) == null) }
        val sides = { listOf(b.vLeft, b.vRight).map { it.visibility } }
        val answers = listOf(b.answerA, b.answerB, b.answerC, b.answerD)
        // With one dp per pixel and a 960-pixel width, this is (960 - 30) * 2 / 3 - 143 = 620 -
        // 143 = 477, using integer division.
        val fullMax = (test.resources.displayMetrics.widthPixels - CommonUtils.dpToPx(30)) * 2 / 3 - CommonUtils.dpToPx(143)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), sides())
        assertTrue(answers.all { it.maxWidth == fullMax })

        b.llA.performClick()
        // Picking A and pressing clStart reveals the answer. The side views go GONE, yet the
        // answers keep the same maximum width.
        b.clStart.performClick()
        assertEquals(listOf(View.GONE, View.GONE), sides())
        assertTrue(answers.all { it.maxWidth == fullMax })
        assertEquals(View.VISIBLE, b.cvExp.visibility)

        // A second press advances to question 2, whose title carries the "2. " prefix; the side
        // views come back and the explanation card hides.
        b.clStart.performClick()
        assertEquals(listOf("2. " + data!!.seriesList[0].questions[1].question), text(b.textQuestionTitle))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), sides())
        assertEquals(View.GONE, b.cvExp.visibility)
    }
}
