/*
 * Takes the California Car test on the test screen to its end and opens the result screen from the
 * intent the test screen started. The tests check what the result shows and which action it
 * returns. The TestActivity started by the first result() call of a test method is kept in test
 * and reused for later runs. back() delivers each result to it through receiveResult, so the test
 * screen applies the action: restart, change test, state or type, or show progress. The rating
 * tests start with "rated" false so the prompt appears, and the last test installs FakePlayReview
 * so the review flow can complete.
 */
package com.fendarex.android.ui.main

import android.content.Intent
import com.fendarex.android.AppTest
import com.fendarex.android.FakePlayReview
import com.fendarex.android.R
import com.fendarex.android.common.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest : AppTest() {
    /**
     * JUnit builds a new instance of the class for each test method, so the field starts
     * uninitialised in every test and is set by the first result() call.
     */
    private lateinit var test: TestActivity
    private lateinit var toResult: Intent

    /** Takes the current California Car test with these picks (null skips) and opens its result. */
    private fun result(vararg rows: Int?, rated: Boolean = true): ResultActivity {
        // Only the first call in a test sets the preferences and starts the screen, so the rated
        // argument takes effect only on that call.
        if (!::test.isInitialized) {
            choose("California", "Car", "en")
            prefs.edit().putBoolean("rated", rated).commit()
            // The test screen is started with cheat = true, the extra Main sends when the server's
            // cheat flag is on.
            test = start(TestActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TestActivity::class.java).putExtra("cheat", true))
            waitFor { test.text(R.id.text_progress).isNotEmpty() }
        }
        test.answer(*rows)
        // The intent is kept because again() restarts Result from it and back() passes it to
        // receiveResult.
        toResult = test.next()!!
        return again()
    }

    /** The result screen for the same run, reached again (answers from it would not be delivered). */
    private fun again() = start(ResultActivity::class.java, toResult)

    /** The result screen closes and its answer goes back to the test screen. */
    private fun ResultActivity.back(action: String) {
        assertTrue(isFinishing)
        // The result code and the ACTION extra are compared as one pair, so a failure shows both
        // values.
        assertEquals(android.app.Activity.RESULT_OK to action, shadowOf(this).resultCode to shadowOf(this).resultIntent.getStringExtra("ACTION"))
        // Results are not passed between the activities on their own here. receiveResult hands the
        // test screen the original intent with Result's code and data, and idle lets the screen
        // apply it.
        shadowOf(test).receiveResult(toResult, shadowOf(this).resultCode, shadowOf(this).resultIntent)
        idle()
    }

    private val ResultActivity.header get() = listOf(R.id.text_result, R.id.text_error, R.id.text_test, R.id.back_progress).map { text(it) }

    @Test
    fun theVerdictErrorsAndTitleShowAndRestartRetakesTheTest() {
        // In a two-question test, llB twice gives one mistake, which still passes; skipping both
        // questions later gives two mistakes and fails.
        val passed = result(R.id.llB, R.id.llB)
        assertEquals(listOf("Passed", "You made 1 mistakes out of 2 questions", "Test 1", "Review 1 incorrect answers"), passed.header)
        assertEquals(R.drawable.icon_result_success, passed.icon(R.id.image_result))
        passed.tap(R.id.restart)
        passed.back("RESTART_TEST")
        // After RESTART_TEST the progress is back at the first of the two questions.
        assertEquals("1 of 2", test.text(R.id.text_progress))
        val failed = result(null, null)
        assertEquals(listOf("Failed", "You made 2 mistakes out of 2 questions", "Test 1", "Review 2 incorrect answers"), failed.header)
        assertEquals(R.drawable.icon_result_failed, failed.icon(R.id.image_result))
    }

    @Test
    fun nextTestTestPickerAndReviewAreAppliedByTheTestScreen() {
        // From Test 1, clStart on the result screen moves on to Test 2. From Test 2, the last
        // test, it wraps round to index 0, as the extra checked before delivery shows.
        val next = result(null, R.id.llA)
        next.tap(R.id.clStart)
        next.back("UPDATE_TEST_INDEX")
        assertEquals(listOf("Test 2", "1 of 2"), listOf(test.text(R.id.text_test), test.text(R.id.text_progress)))
        val last = result(null, null)
        last.tap(R.id.clStart)
        assertEquals(0, shadowOf(last).resultIntent.getIntExtra("testIndex", -1))
        last.back("UPDATE_TEST_INDEX")
        assertEquals("Test 1", test.text(R.id.text_test))
        val picker = result(null, null)
        picker.tap(R.id.text_test)
        dialog.row(R.id.rvTest, 1).performClick()
        dialog.tap(R.id.done_test)
        picker.back("UPDATE_TEST_INDEX")
        assertEquals(listOf("Test 2", "1 of 2"), listOf(test.text(R.id.text_test), test.text(R.id.text_progress)))
        // llA on both questions gives one correct and one incorrect answer; SHOW_PROGRESS makes
        // the test screen show llProgress in place of llQuestion.
        val review = result(R.id.llA, R.id.llA)
        review.tap(R.id.back_progress)
        review.back("SHOW_PROGRESS")
        assertTrue(test.shown(R.id.llProgress) && !test.shown(R.id.llQuestion))
        assertEquals(listOf("1", "1"), listOf(test.text(R.id.text_correct), test.text(R.id.text_incorrect)))
    }

    @Test
    fun stateAndTypeChoicesAreSavedAndTheTestReloads() {
        val state = result(null, null)
        state.tap(R.id.text_state)
        // Row 43 is Texas; the result screen saves it before returning UPDATE_STATE.
        dialog.row(R.id.rvTest, 43).performClick()
        dialog.tap(R.id.done_test)
        assertEquals("Texas", CommonUtils.state)
        state.back("UPDATE_STATE")
        // The test screen reloads for Texas from the server, so the new abbreviation and the reset
        // progress are polled for.
        waitFor { test.text(R.id.text_state) == "TX" && test.text(R.id.text_progress) == "1 of 2" }
        // Each result() call runs the test currently loaded on the screen again. From Car,
        // type_prev gives CDL and type_next then returns to Car; each change reloads question 1
        // for the new type.
        result(null, null).apply { tap(R.id.type_prev) }.back("UPDATE_TYPE")
        assertEquals("CDL", CommonUtils.type)
        waitFor { test.text(R.id.text_question_title).startsWith("1. What must you do before driving a commercial") }
        result(null, null).apply { tap(R.id.type_next) }.back("UPDATE_TYPE")
        assertEquals("Car", CommonUtils.type)
        waitFor { test.text(R.id.text_question_title).startsWith("1. What is the speed limit") }
        val picker = result(null, null)
        picker.tap(R.id.image_type)
        dialog.row(R.id.recyclerView, 1).performClick()
        dialog.tap(R.id.done_type)
        picker.back("UPDATE_TYPE")
        assertEquals("Motorcycle", CommonUtils.type)
        waitFor { test.text(R.id.text_question_title).startsWith("1. What best protects your eyes") }
    }

    @Test
    fun theCheatSheetRowAndButtonAndBothSharesOpenTheirTargets() {
        val result = result(null, null)
        // The cheat row and the cheat button open the same cheat-sheet URL.
        for (id in listOf(R.id.cheat, R.id.btn_take)) {
            result.tap(id)
            val sheet = result.next()!!
            assertEquals(Intent.ACTION_VIEW to "https://example.com/cheatsheet?state=CA&type=Car", sheet.action to sheet.dataString)
        }
        // Each share button opens a chooser that wraps an ACTION_SEND carrying its own text.
        for ((id, text) in listOf(R.id.share to "This is my text to send.", R.id.btn_share to "https://play.google.com/store/apps/details?id=com.fendarex.android")) {
            result.tap(id)
            val chooser = result.next()!!
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, text), listOf(chooser.action, send.action, send.getStringExtra(Intent.EXTRA_TEXT)))
        }
    }

    @Test
    fun theRatingPromptAsksUntilRatedAndOnlyNoThanksSavesIt() {
        // The prompt shows on an unrated result. "no", and "yes" followed by "remind me later",
        // both close it without saving rated, so again() shows it once more. Only "no thanks"
        // saves rated.
        result(null, null, rated = false)
        assertTrue(dialog.isShowing)
        dialog.tap(R.id.no)
        assertFalse(dialog.isShowing || CommonUtils.getBoolean("rated"))
        again()
        dialog.tap(R.id.yes)
        dialog.tap(R.id.reminde_me_later)
        assertFalse(dialog.isShowing || CommonUtils.getBoolean("rated"))
        again()
        dialog.tap(R.id.yes)
        dialog.tap(R.id.no_thanks)
        assertTrue(CommonUtils.getBoolean("rated"))
        // Comparing the count of shown dialogs before and after again() proves that a rated result
        // opens no prompt.
        val prompts = ShadowDialog.getShownDialogs().size
        again()
        assertEquals(prompts, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun rateNowRequestsThePlayReviewFlowWhichFailsWithoutAPlayStore() {
        // Without the shadow, the real review manager logs under the PlayCore tag first the in-app
        // review request and then that the app is not the official version, and rated stays false.
        result(null, null, rated = false)
        dialog.tap(R.id.yes)
        val rate = dialog
        rate.tap(R.id.rate_now)
        // Rate now closes the dialog at once, before the review flow reports back.
        assertFalse(rate.isShowing)
        waitFor { ShadowLog.getLogsForTag("PlayCore").any { it.msg.endsWith("requestInAppReview (com.fendarex.android)") } }
        waitFor { ShadowLog.getLogsForTag("PlayCore").any { it.msg.endsWith("not the official version") } }
        assertFalse(CommonUtils.getBoolean("rated"))
    }

    @Test
    @Config(shadows = [FakePlayReview::class])
    fun rateNowSavesRatedOnceThePlayReviewFlowCompletes() {
        result(null, null, rated = false)
        dialog.tap(R.id.yes)
        dialog.tap(R.id.rate_now)
        // With FakePlayReview the review flow completes, and rated is saved only after that.
        waitFor { CommonUtils.getBoolean("rated") }
    }
}
