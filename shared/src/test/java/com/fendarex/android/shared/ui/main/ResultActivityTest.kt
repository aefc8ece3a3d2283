/*
 * Checks the result screen. A failed run's verdict, icon, cheat-sheet card, rating prompt and
 * share actions are tested, and then each action that sends the user back to the test. That second
 * part uses Robolectric's started-for-result intents: the result screen is started from the test's
 * real request, and its result code and intent are fed back into the test screen. A second test
 * covers a pass, the cheat-sheet card rotating from one result screen to the next, and the card
 * hiding for a state without media or with the cheat sheet switched off.
 */
package com.fendarex.android.shared.ui.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fendarex.android.shared.AppTest
import com.fendarex.android.shared.R
import com.fendarex.android.shared.databinding.ActivityResultBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

class ResultActivityTest : AppTest() {
    /** The text the chooser [result] opened last would share. */
    private fun shared(result: ResultActivity): Intent = shadowOf(result).nextStartedActivity.let {
        assertEquals(Intent.ACTION_CHOOSER, it.action)
        it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.also { send ->
            assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        }
    }

    @Test
    fun resultShowsTheVerdictAndSendsItsActionsBackToTheTest() {
        save("California")
        val test = start(TestActivity::class.java)
        val testBinding = test.viewDataBinding
        // A is wrong on question 1. Two presses reveal it and move on, B is wrong on question 2,
        // and two presses of clStart1 reveal and finish.
        testBinding.llA.performClick()
        repeat(2) { testBinding.clStart.performClick() }
        testBinding.llB.performClick()
        repeat(2) { testBinding.clStart1.performClick() }
        // The intent the test screen started for a result is launched as the result screen itself.
        val request = shadowOf(test).nextStartedActivityForResult.intent
        val result = start(ResultActivity::class.java, request)
        val resultBinding = result.viewDataBinding
        assertEquals(listOf("Failed", "You made 2 mistakes out of 2 questions", "Test 1", "Review 2 incorrect answers"),
            text(resultBinding.textResult, resultBinding.textError, resultBinding.textTest, resultBinding.backProgress))
        assertEquals(R.drawable.icon_result_failed, res(resultBinding.imageResult))
        assertEquals(View.VISIBLE to View.GONE, resultBinding.cheatSheetAd.visibility to resultBinding.cheatSheetLegacyAd.visibility)
        resultBinding.cheatSheetAd.findViewById<View>(R.id.cheat_sheet_button).performClick()
        assertEquals(cheatLink("result_image_list"), link(result))

        // rated is false here, so the rating prompt shows on top. Pressing yes moves to the rating
        // text, and no thanks still saves rated as true.
        inDialog<View>(R.id.yes).performClick()
        assertEquals(listOf("Rate Driving Test Practice",
            "If you enjoy using Driving Test Practice, would you take a moment to rate it? Thanks for your support!"),
            text(inDialog(R.id.textView14), inDialog(R.id.textView15)))
        inDialog<View>(R.id.no_thanks).performClick()
        assertTrue(prefs.getBoolean("rated", false))

        resultBinding.share.performClick()
        shared(result)
        // Both share buttons open a chooser around a plain-text send, and the second one's text is
        // the store link.
        resultBinding.btnShare.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.fendarex.android", shared(result).getStringExtra(Intent.EXTRA_TEXT))

        // Each action finishes the result screen; the test screen, run through again (skipping both
        // questions) for each further result, applies it.
        var pending: Intent? = request
        // The first call uses the original request. Later calls rerun the test screen, skipping
        // both questions, to get a fresh request.
        fun back(action: (ActivityResultBinding) -> Unit) {
            val launch = pending ?: run {
                repeat(2) { testBinding.clStart.performClick() }
                repeat(2) { testBinding.clStart1.performClick() }
                shadowOf(test).nextStartedActivityForResult.intent
            }
            // Clearing pending makes every later call produce its own request.
            pending = null
            val next = start(ResultActivity::class.java, launch)
            action(next.viewDataBinding)
            assertTrue(next.isFinishing)
            // The result code and intent are delivered back to the test screen.
            shadowOf(test).receiveResult(launch, shadowOf(next).resultCode, shadowOf(next).resultIntent)
        }
        // Restart sends the test back to question 1.
        back { it.restart.performClick() }
        assertEquals("1 of 2", testBinding.textProgress.text.toString())
        // clStart on the result screen moves the test to its next test.
        back { it.clStart.performClick() }
        assertEquals("Test 2", testBinding.textTest.text.toString())
        back { it.buttonTestSelect.performClick(); pick(R.id.rvTest, 0, R.id.done_test) }
        assertEquals("Test 1", testBinding.textTest.text.toString())
        // A new state reloads data, so the test settles before the next action.
        back { it.buttonStateSelect.performClick(); pick(R.id.rvTest, it.root.resources.getStringArray(R.array.states).indexOf("Texas"), R.id.done_test) }
        assertEquals("TX", testBinding.textState.text.toString())
        settle()
        // Index 2 of the type list is CDL, shown by the icon the test screen ends up with.
        back { it.imageType.performClick(); pick(R.id.recyclerView, 2, R.id.done_type) }
        assertEquals(R.drawable.icon_cdl, res(testBinding.imageType))
        settle()
        // Reviewing incorrect answers opens the progress list in place of the question.
        back { it.backProgress.performClick() }
        assertEquals(View.VISIBLE to View.GONE, testBinding.llProgress.visibility to testBinding.llQuestion.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPassShowsAndTheCheatSheetAdRotatesAndHidesWhenNotAllowed() {
        save("California")
        prefs.edit().putBoolean("rated", true).commit()
        // Both the data and the cheat-sheet flag must be known first, so the card chosen for each
        // result screen does not depend on timing.
        settle { data != null && app.dataService.allowCheatSheet.value != null }
        // Without a "testIndex" extra, the screen names the first test, as the rotation checks
        // below use it.
        fun result() = start(ResultActivity::class.java, Intent(app, ResultActivity::class.java).putExtra("success", true))
        fun shown(screen: ResultActivity) = screen.viewDataBinding.cheatSheetAd.visibility to screen.viewDataBinding.cheatSheetLegacyAd.visibility
        fun items(screen: ResultActivity) = screen.findViewById<RecyclerView>(R.id.cheat_sheet_recycler).adapter!!.itemCount

        val images = result()
        assertEquals("Passed", images.viewDataBinding.textResult.text.toString())
        assertEquals(R.drawable.icon_result_success, res(images.viewDataBinding.imageResult))
        assertEquals(View.VISIBLE to View.GONE, shown(images))
        // The image card shows the state name and two pages.
        assertEquals("California" to 2, images.findViewById<TextView>(R.id.title_view).text.toString() to items(images))
        val page = images.findViewById<RecyclerView>(R.id.cheat_sheet_recycler).findViewHolderForAdapterPosition(0)!!.itemView as ImageView
        settle { page.drawable != null }
        val picture = (page.drawable as BitmapDrawable).bitmap
        // NATIVE graphics mode gives the bitmap real pixels, so its centre pixel can be compared
        // with a fixed colour.
        assertEquals(Color.rgb(66, 165, 245), picture.getPixel(picture.width / 2, picture.height / 2))
        // The next result screens show the video list and then the legacy card, each with its own
        // cheat-link source.
        val videos = result()
        assertEquals(View.VISIBLE to View.GONE, shown(videos))
        assertEquals(2, items(videos))
        videos.findViewById<RecyclerView>(R.id.cheat_sheet_recycler).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.cheat_sheet_button).performClick()
        assertEquals(cheatLink("result_youtube_video"), link(videos))
        val legacy = result()
        assertEquals(View.GONE to View.VISIBLE, shown(legacy))
        legacy.viewDataBinding.cheatSheetLegacyAd.performClick()
        assertEquals(cheatLink("result_legacy"), link(legacy))

        // Florida has no cheat-sheet media: its image list falls back to the legacy card.
        app.dataService.setStateString("Florida")
        settle()
        // After the state change settles, Florida's result shows the legacy card.
        assertEquals(View.GONE to View.VISIBLE, shown(result()))
        app.dataService.setStateString("Texas")
        settle { app.dataService.allowCheatSheet.value == false }
        // With the cheat sheet disabled for Texas, neither card shows.
        assertEquals(View.GONE to View.GONE, shown(result()))
        // A test index past the state's tests names no test.
        val past = start(ResultActivity::class.java, Intent(app, ResultActivity::class.java).putExtra("success", true).putExtra("testIndex", 2))
        assertEquals("", past.viewDataBinding.textTest.text.toString())
    }
}
