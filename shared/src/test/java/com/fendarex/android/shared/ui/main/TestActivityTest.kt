/*
 * Checks the test screen through its whole run. Answers are picked with the ll views, and clStart
 * reveals or advances on question 1, clStart1 on later questions. The final clStart1 starts the
 * result screen for a result, with "success", "testIndex" and "error_count" extras. Interstitial
 * requests and analytics events are read from the recording ads shadow and the FirebaseAnalytics
 * log tag. verdict() runs one test with given answers and returns the pass or fail that the test
 * screen reports.
 */
package com.fendarex.android.shared.ui.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.fendarex.android.shared.AppTest
import com.fendarex.android.shared.R
import com.fendarex.android.shared.RecordingInterstitialAd
import com.fendarex.android.shared.RecordingMobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@Config(shadows = [RecordingInterstitialAd::class, RecordingMobileAds::class])
class TestActivityTest : AppTest() {
    /**
     * The recorded unit ids are static on the shadow, so they are cleared before each test to keep
     * the single-id check exact.
     */
    @Before
    fun clearAds() = RecordingInterstitialAd.unitIds.clear()

    private fun test(index: Int = 0) =
        start(TestActivity::class.java, Intent(app, TestActivity::class.java).putExtra("testIndex", index))

    /**
     * The analytics events are read back as log messages under the FirebaseAnalytics tag, and
     * their parameters are matched as text.
     */
    private fun analytics() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun aTestRunsQuestionByQuestionToItsVerdict() {
        save("California")
        val test = test()
        val b = test.viewDataBinding
        // Opening a test requests exactly one interstitial and logs a single start event with the
        // state abbreviation and the type.
        assertEquals(listOf("interstitial-ad-unit"), RecordingInterstitialAd.unitIds)
        assertTrue(analytics().single().let { "start_test" in it && "state=CA" in it && "type=Car" in it })
        assertEquals(listOf("1 of 2", "Test 1", "1. What is the speed limit in a school zone with children present?"),
            text(b.textProgress, b.textTest, b.textQuestionTitle))
        assertEquals(listOf("15 mph", "25 mph", "35 mph", "45 mph"), text(b.answerA, b.answerB, b.answerC, b.answerD))
        assertEquals(View.GONE, b.cvExp.visibility)

        // A wrong answer: the reveal marks it, explains, and shows the cheat-sheet panel instead of the banner.
        b.llA.performClick()
        // Before the reveal, a picked answer shows only the selection mark.
        assertEquals(R.drawable.icon_q_check, res(b.checkA))
        b.clStart.performClick()
        assertEquals(View.VISIBLE, b.cvExp.visibility)
        assertEquals("School zones are 25 mph unless posted.", b.textExp.text.toString())
        // On reveal, the wrong pick shows a cross, and the right answer B shows the primary check.
        assertEquals(listOf(R.drawable.icon_wrong, R.drawable.icon_check_primary), listOf(res(b.checkA), res(b.checkB)))
        assertEquals(View.VISIBLE to View.GONE, b.cvTip.visibility to b.adContainer.visibility)
        b.llB.performClick() // locked while the answer shows
        assertEquals(R.drawable.icon_check_primary, res(b.checkB))
        // Each cheat-sheet entry point on this screen opens the link with its own source name.
        listOf(b.btnCheat to "top_bar", b.cvBottomCheat to "incorect_answer_Test1_CG", b.cvBottomCheat1 to "incorrect_answer_Test1_TEST")
            .forEach { (view, source) -> view.performClick(); assertEquals(cheatLink(source), link(test)) }

        b.clStart.performClick()
        // On the last question, the next button reads "Complete".
        assertEquals(listOf("2 of 2", "2. You must stop for a school bus with flashing red lights.", "Complete"),
            text(b.textProgress, b.textQuestionTitle, b.textNext))
        // Question 2 has two answers, so C and D are hidden along with the explanation.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE),
            listOf(b.llA, b.llB, b.llC, b.llD, b.cvExp).map { it.visibility })

        // Previous drops the recorded answer; this time it is right.
        b.prev.performClick()
        assertEquals("1 of 2", b.textProgress.text.toString())
        b.llB.performClick()
        b.clStart.performClick()
        // A correct pick shows the plain check, and the tip card stays hidden.
        assertEquals(R.drawable.icon_check, res(b.checkB))
        assertEquals(View.GONE, b.cvTip.visibility)
        b.clStart.performClick()
        b.viewProgress.performClick()
        assertEquals(View.VISIBLE, b.llProgress.visibility)
        // The summary counts one pass, one correct and no incorrect answer, across two items in
        // the progress list.
        assertEquals(listOf("1", "1", "0"), text(b.textPass, b.textCorrect, b.textIncorrect))
        assertEquals(2, b.rvProgress.adapter!!.itemCount)
        b.viewProgress.performClick()
        assertEquals(View.GONE, b.llProgress.visibility)

        // A skip, then the verdict: one error of the one allowed passes.
        b.clStart1.performClick()
        // The first press reveals the skipped question and the second finishes the test. With one
        // error, the verdict is a pass.
        b.clStart1.performClick()
        val result = shadowOf(test).nextStartedActivityForResult.intent
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertEquals(listOf(true, 0, 1), listOf(result.getBooleanExtra("success", false), result.getIntExtra("testIndex", -1), result.getIntExtra("error_count", -1)))
        assertTrue("finish_test" in analytics().last())

        // Restart returns to question 1 and zeroes both counters.
        b.restart.performClick()
        assertEquals(listOf("1 of 2", "0", "0"), text(b.textProgress, b.textCorrect, b.textIncorrect))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSignQuestionShowsItsPictureFromTheServer() {
        save("California")
        // The second test opens on a question that has a picture.
        val b = test(1).viewDataBinding
        settle { b.imageQuestion.drawable != null }
        val picture = (b.imageQuestion.drawable as BitmapDrawable).bitmap
        // NATIVE graphics mode lets the centre pixel be read and compared with a fixed colour.
        assertEquals(Color.rgb(198, 40, 40), picture.getPixel(picture.width / 2, picture.height / 2))
        repeat(2) { b.clStart.performClick() }
        // After moving on to question 2, which has no picture, the image view is hidden.
        assertEquals(View.GONE, b.imageQuestion.visibility)
    }

    @Test
    fun goingBackDropsThePickOfTheLaterQuestion() {
        save("California")
        val b = test().viewDataBinding
        repeat(2) { b.clStart.performClick() }
        b.llB.performClick()
        b.prev.performClick()
        // Question 2's pick is dropped on going back, and question 1 had none, so this press
        // reveals it as skipped.
        b.clStart.performClick()
        // Nothing is picked on question 1, so it is revealed as skipped: the right answer in the primary colour.
        assertEquals(R.drawable.icon_check_primary, res(b.checkB))
    }

    /** Answers test [index] with the letters given (null skips) and returns its verdict. */
    private fun verdict(index: Int, vararg answers: String?): Boolean {
        val test = test(index)
        val b = test.viewDataBinding
        answers.forEachIndexed { i, answer ->
            mapOf("A" to b.llA, "B" to b.llB, "C" to b.llC, "D" to b.llD)[answer]?.performClick()
            // Two presses reveal, then advance; on the last question the second press ends the
            // test and starts the result.
            repeat(2) { (if (i == 0) b.clStart else b.clStart1).performClick() }
        }
        return shadowOf(test).nextStartedActivityForResult.intent.getBooleanExtra("success", false)
    }

    @Test
    fun theVerdictFollowsTheCalculationType() {
        save("California")
        // Car test 1, plain: at most one error.
        assertFalse(verdict(0, "A", null))
        // Car test 2, type 2: at most one error, and none off the sign questions (question 1 is one).
        assertTrue(verdict(1, "B", "C"))
        // Both answers are wrong, including the one on sign question 1, so the test fails.
        assertFalse(verdict(1, "A", "A"))
        app.dataService.setTestTypeString("Motorcycle")
        // The new type reloads the data, so the test settles before the Motorcycle runs.
        settle()
        // Motorcycle test 2, type 3: at most one error, and none on a sign question (question 1).
        assertFalse(verdict(1, "B", "A"))
        assertTrue(verdict(1, "A", "B"))
    }
}
