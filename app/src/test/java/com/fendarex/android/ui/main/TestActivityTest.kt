/*
 * Robolectric tests that drive TestActivity through its views: each test opens the screen, taps
 * views by id, and checks the texts, icons, colours and visibility that follow, or the intent of
 * the next screen started. The private test helper makes the usual starting point: a loaded Car
 * test of a state, with the test index and cheat flag passed as intent extras. The expected
 * question and answer texts are those of the data the screen loads for that choice. Two tests
 * start the screen in other ways. One picks a state whose load ends in an error, and one puts data
 * straight into the application so nothing has to load.
 */
package com.fendarex.android.ui.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.AppTest
import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.model.Data
import com.fendarex.android.model.Question
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import com.fendarex.android.model.Test as Series

@RunWith(RobolectricTestRunner::class)
class TestActivityTest : AppTest() {
    /** The test screen for the first test of the state's Car tests, once its data has loaded. */
    private fun test(state: String = "California", cheat: Boolean = false, index: Int = 0): TestActivity {
        choose(state, "Car", "en")
        val intent = Intent(RuntimeEnvironment.getApplication(), TestActivity::class.java).putExtra("testIndex", index).putExtra("cheat", cheat)
        val test = start(TestActivity::class.java, intent)
        waitFor { test.text(R.id.text_progress).isNotEmpty() }
        return test
    }

    /**
     * The correct and incorrect counts of the progress panel, in that order; after a restart or a
     * change of test both read "0".
     */
    private val TestActivity.counts get() = listOf(text(R.id.text_correct), text(R.id.text_incorrect))

    @Test
    fun answeringRevealsTheRightAnswerAndTheWrongPickThenMovesOnAndBack() {
        val test = test(cheat = true)
        assertSame(test.viewModel, test.viewDataBinding!!.viewModel)
        assertEquals("1 of 2", test.text(R.id.text_progress))
        assertEquals("1. What is the speed limit in a school zone with children present?", test.text(R.id.text_question_title))
        assertEquals(listOf("15 mph", "25 mph", "35 mph", "45 mph"), listOf(R.id.answerA, R.id.answerB, R.id.answerC, R.id.answerD).map { test.text(it) })
        // Picks are exclusive: tapping C after A leaves A unchecked and only C checked.
        test.tap(R.id.llA)
        test.tap(R.id.llC)
        assertEquals(listOf(R.drawable.icon_q_uncheck, R.drawable.icon_q_check), listOf(test.icon(R.id.checkA), test.icon(R.id.checkC)))
        // clStart reveals the answer: B, the right one, gets the primary check, and the wrong pick
        // C gets the wrong icon and pink text.
        test.tap(R.id.clStart)
        assertEquals(listOf(R.drawable.icon_check_primary, R.drawable.icon_wrong), listOf(test.icon(R.id.checkB), test.icon(R.id.checkC)))
        assertEquals(ContextCompat.getColor(test, R.color.pink), test.findViewById<android.widget.TextView>(R.id.answerC).currentTextColor)
        assertTrue(test.shown(R.id.cvExp) && test.shown(R.id.cvTip) && !test.shown(R.id.adView))
        assertEquals("School zones are 25 mph unless posted.", test.text(R.id.text_exp))
        // Once the answer is revealed the question takes no more picks, so tapping A leaves it
        // unchecked.
        test.tap(R.id.llA)
        assertEquals(R.drawable.icon_q_uncheck, test.icon(R.id.checkA))
        // The second tap of clStart moves on. Question 2 is the last of two, so the button reads
        // Complete, the C and D rows are hidden, and its reveal button is clStart1 instead of
        // clStart.
        test.tap(R.id.clStart)
        assertEquals(listOf("2 of 2", "Complete"), listOf(test.text(R.id.text_progress), test.text(R.id.text_next)))
        assertFalse(test.shown(R.id.clStart) || test.shown(R.id.llC) || test.shown(R.id.llD) || test.shown(R.id.cvExp))
        test.tap(R.id.llA)
        // A is right on question 2, so a revealed right pick gets icon_check, not the primary
        // check an unpicked right answer gets.
        test.tap(R.id.clStart1)
        assertEquals(R.drawable.icon_check, test.icon(R.id.checkA))
        // Going back shows question 1 unrevealed again, with its explanation hidden.
        test.tap(R.id.prev)
        assertEquals("1 of 2", test.text(R.id.text_progress))
        assertTrue(test.shown(R.id.clStart) && !test.shown(R.id.cvExp))
        // The pick on question 2 is not carried back: question 1 is revealed as skipped.
        test.tap(R.id.clStart)
        // Revealing with no pick leaves every choice unchecked but still marks B as right.
        assertEquals(listOf(R.drawable.icon_q_uncheck, R.drawable.icon_check_primary), listOf(test.icon(R.id.checkA), test.icon(R.id.checkB)))
    }

    @Test
    fun theProgressPanelShowsTheGridPassMarkAndCountsAndRestartClearsThem() {
        val test = test()
        // Answering A on question 1, whose right answer is B, makes one wrong answer: correct 0,
        // incorrect 1. Grid cell 0 turns pink while cell 1, not yet answered, stays white.
        test.answer(R.id.llA)
        test.tap(R.id.view_progress)
        assertTrue(test.shown(R.id.llProgress))
        // With two questions the pass mark shown is 1.
        assertEquals(listOf("Hide progress", "1", "0", "1"), listOf(R.id.text_view_progress, R.id.text_pass, R.id.text_correct, R.id.text_incorrect).map { test.text(it) })
        assertEquals(ContextCompat.getColor(test, R.color.pink), (test.row(R.id.rvProgress, 0).background as GradientDrawable).color!!.defaultColor)
        assertEquals(android.graphics.Color.WHITE, (test.row(R.id.rvProgress, 1).background as ColorDrawable).color)
        // The same button toggles the panel and switches its label between Hide progress and View
        // progress.
        test.tap(R.id.view_progress)
        assertFalse(test.shown(R.id.llProgress))
        assertEquals("View progress", test.text(R.id.text_view_progress))
        test.tap(R.id.view_progress)
        // Restart goes back to question 1, closes the panel and clears the counts.
        test.tap(R.id.restart)
        assertEquals("1 of 2", test.text(R.id.text_progress))
        assertFalse(test.shown(R.id.llProgress))
        test.tap(R.id.view_progress)
        assertEquals(listOf("0", "0"), test.counts)
    }

    @Test
    fun theProgressPanelOpensWhileNoDataHasLoaded() {
        // Loading Alaska ends in the error message; the panel must still open, with an empty grid,
        // when there are no questions.
        choose("Alaska", "Car", "en")
        val test = start(TestActivity::class.java)
        waitFor { test.texts().any { it.trim() == "Something Went Wrong. Please try again later" } }
        test.tap(R.id.view_progress)
        assertTrue(test.shown(R.id.llProgress))
        assertEquals(0, test.findViewById<RecyclerView>(R.id.rvProgress).adapter!!.itemCount)
    }

    /**
     * NATIVE graphics mode lets the downloaded picture decode into a real bitmap whose pixels can
     * be read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSignQuestionShowsItsPictureFromTheServer() {
        // Index 1 opens the second test, whose first question shows a picture.
        val test = test(index = 1)
        val image = test.findViewById<ImageView>(R.id.image_question)
        waitFor { image.drawable != null }
        val picture = (image.drawable as BitmapDrawable).bitmap
        assertEquals(Color.rgb(198, 40, 40), picture.getPixel(picture.width / 2, picture.height / 2))
        // The picture is hidden once the question is answered.
        test.answer(R.id.llA)
        assertFalse(test.shown(R.id.image_question))
    }

    @Test
    fun theLastAnswerOpensTheResultWithTheVerdict() {
        val test = test()
        // The first question is left unanswered and the second is answered right with A, so the
        // run ends with error_count 1 and success still true for test index 0.
        test.answer(null, R.id.llA)
        val result = test.next()!!
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertEquals(listOf(true, 0, 1), listOf(result.getBooleanExtra("success", false), result.getIntExtra("testIndex", -1), result.getIntExtra("error_count", -1)))
    }

    @Test
    fun theStatePickerTypeArrowsAndTypePickerSaveAndReloadTheRun() {
        val test = test("Texas")
        test.answer(null)
        test.tap(R.id.text_state)
        // Row 4 of the state list is California. Picking it saves the state, shows its
        // abbreviation and reloads the run at question 1.
        dialog.row(R.id.rvTest, 4).performClick()
        dialog.tap(R.id.done_test)
        assertEquals("California" to "CA", CommonUtils.state to test.text(R.id.text_state))
        waitFor { test.text(R.id.text_progress) == "1 of 2" }
        // The type arrows step through the types: back from Car is CDL and forward from CDL is
        // Car, and each change reloads the questions.
        test.tap(R.id.type_prev)
        assertEquals("CDL", CommonUtils.type)
        waitFor { test.text(R.id.text_question_title).startsWith("1. What must you do before driving a commercial") }
        test.tap(R.id.type_next)
        assertEquals("Car", CommonUtils.type)
        waitFor { test.text(R.id.text_question_title).startsWith("1. What is the speed limit") }
        test.tap(R.id.image_type)
        // Row 1 of the type list is Motorcycle, which also swaps the type icon.
        dialog.row(R.id.recyclerView, 1).performClick()
        dialog.tap(R.id.done_type)
        assertEquals(R.drawable.icon_motor to "Motorcycle", test.icon(R.id.image_type) to CommonUtils.type)
        waitFor { test.text(R.id.text_question_title).startsWith("1. What best protects your eyes") }
    }

    @Test
    fun pickingAnotherTestRestartsTheRun() {
        val test = test()
        test.answer(R.id.llA)
        test.tap(R.id.llA)
        test.tap(R.id.text_test)
        // The new test starts at question 1 with no pick carried over: revealing it shows A only
        // as the right answer, and the counts are back to 0.
        dialog.row(R.id.rvTest, 1).performClick()
        dialog.tap(R.id.done_test)
        assertEquals(listOf("Test 2", "1 of 2", "1. A red octagonal sign means:"), listOf(R.id.text_test, R.id.text_progress, R.id.text_question_title).map { test.text(it) })
        test.tap(R.id.clStart)
        assertEquals(R.drawable.icon_check_primary, test.icon(R.id.checkA))
        test.tap(R.id.view_progress)
        assertEquals(listOf("0", "0"), test.counts)
    }

    @Test
    fun theBannerAndTheInterstitialRequestAdsAndTheirFailuresAreHarmless() {
        // Eight questions whose right answer is A are set as the current data directly, so the
        // screen opens without loading anything.
        Application.instance.currentData = Data().apply {
            series = listOf(Series().apply { questions = List(8) { Question().apply { question = "q$it"; answer = "A"; answerA = "a" } } })
        }
        // The activity is only created at first, so the banner listener is attached before the
        // later lifecycle steps and the idling.
        val controller = Robolectric.buildActivity(TestActivity::class.java).create()
        var bannerFailures = 0
        controller.get().findViewById<AdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) { bannerFailures++ }
        }
        val test = controller.start().resume().visible().get()
        idle()
        // Once the screen is up there is one failed banner load and one interstitial log line.
        assertEquals(1, bannerFailures)
        assertEquals(1, ShadowLog.getLogsForTag("AD_INTERESTITIAL").size)
        // Seven skipped answers reach question 8 of 8, and by then the interstitial log holds two
        // lines starting with No ad.
        test.answer(*arrayOfNulls(7))
        assertEquals("8 of 8", test.text(R.id.text_progress))
        assertEquals(2, ShadowLog.getLogsForTag("AD_INTERESTITIAL").count { it.msg.startsWith("No ad") })
    }
}
