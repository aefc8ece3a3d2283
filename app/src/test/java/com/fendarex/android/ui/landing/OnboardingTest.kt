/*
 * Walks the onboarding screens in order: the state list, the type cards and the language rows,
 * then OptAd on the way to Main. Each test checks the value saved through CommonUtils and the
 * activity that was started next. It reads that activity from the started intent rather than
 * running it, except where the intent is passed on by hand to the next screen.
 */
package com.fendarex.android.ui.landing

import android.view.View
import com.fendarex.android.AppTest
import com.fendarex.android.R
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTest() {
    /**
     * A row counts as selected when its image_selected mark is visible; the row helper lays the
     * list out and scrolls to the row first.
     */
    private fun SelectStateActivity.selected(position: Int) =
        row(R.id.recyclerView, position).findViewById<View>(R.id.image_selected).visibility == View.VISIBLE

    @Test
    fun theSavedStateIsPreselectedAndNextSavesTheTappedOne() {
        choose("Texas")
        val states = start(SelectStateActivity::class.java)
        // In the states list, position 43 is Texas and position 4 is California, as the saved
        // value after the tap shows.
        assertTrue(states.selected(43))
        states.row(R.id.recyclerView, 4).performClick()
        assertTrue(states.selected(4) && !states.selected(43))
        assertEquals("Next", states.text(R.id.save))
        states.tap(R.id.save)
        assertEquals("California", CommonUtils.state)
        // next() removes the intent it returns, so each check sees only the activity started by
        // the latest tap.
        assertEquals(SelectTypeActivity::class.java.name, states.next()!!.component!!.className)
    }

    @Test
    fun savingWithNoStateChosenAsksForOne() {
        val states = start(SelectStateActivity::class.java)
        states.tap(R.id.save)
        // With nothing chosen, save shows the prompt text somewhere in the window and starts no
        // activity.
        assertTrue("Please select a state" in states.texts())
        assertNull(states.next())
    }

    @Test
    fun eachTypeCardSavesItsTypeAndOpensTheLanguages() {
        val types = start(SelectTypeActivity::class.java)
        // All three cards are tapped on one activity; because next() consumes each intent, each
        // assertion refers to that card's own tap.
        for ((card, type) in listOf(R.id.cvCar to "Car", R.id.cvMotor to "Motorcycle", R.id.cvCDL to "CDL")) {
            types.tap(card)
            assertEquals(type, CommonUtils.type)
            assertEquals(SelectLanguageActivity::class.java.name, types.next()!!.component!!.className)
        }
    }

    @Test
    fun languageRowsToggleAndSpanishIsAppliedOnTheWayToMain() {
        choose("California", "Car")
        val langs = start(SelectLanguageActivity::class.java)
        langs.tap(R.id.llEs)
        // Each language row shows its own check image and divider view (img_es with v2, img_en
        // with v1) and hides the other pair.
        assertTrue(langs.shown(R.id.img_es) && langs.shown(R.id.v2) && !langs.shown(R.id.img_en) && !langs.shown(R.id.v1))
        langs.tap(R.id.llEn)
        assertTrue(langs.shown(R.id.img_en) && langs.shown(R.id.v1) && !langs.shown(R.id.img_es) && !langs.shown(R.id.v2))
        langs.tap(R.id.llEs)
        langs.tap(R.id.save)
        assertEquals("es", CommonUtils.lang)
        // OptAd finishes itself during setup and starts Main; its started intent is passed on to
        // launch Main.
        val optAd = start(OptAdActivity::class.java, langs.next())
        assertTrue(optAd.isFinishing)
        val main = start(MainActivity::class.java, optAd.next())
        waitFor { main.text(R.id.text_test_title).isNotEmpty() }
        // The Spanish button text and test title show that the language saved earlier is applied
        // by the time Main loads.
        assertEquals("Comenzar", main.text(R.id.start))
        assertEquals("California Auto Examen 1", main.text(R.id.text_test_title))
    }
}
