/*
 * Exercises Main against the quiz server. The tests cover the header and selected test loaded from
 * it, the error message, the state, type and test pickers saving choices and reloading, and the
 * cheat card following the server's flag. They also cover the ad banner failing without blocking
 * the data. main() sets the state with Car and English, then waits for both the test title and the
 * cheat response before returning.
 */
package com.fendarex.android.ui.main

import android.content.Intent
import android.view.View
import com.fendarex.android.AppTest
import com.fendarex.android.R
import com.fendarex.android.common.CommonUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    /** Main for the state (type Car), once its test data and cheat flag have loaded. */
    private fun main(state: String): MainActivity {
        choose(state, "Car", "en")
        val main = start(MainActivity::class.java)
        // Both conditions are awaited because the title comes from the data load and cheatResponse
        // from the cheat-sheet load, and the two loads finish independently.
        waitFor { main.text(R.id.text_test_title).isNotEmpty() && main.viewModel.cheatResponse.value != null }
        return main
    }

    /**
     * Reads, in this order, the selected test's label, title, question count and score.
     */
    private val MainActivity.testShown get() = listOf(R.id.text_test, R.id.text_test_title, R.id.text_question_count, R.id.text_score).map { text(it) }

    @Test
    fun theHeaderAndTheChosenTestLoadFromTheServer() {
        val main = main("California")
        assertEquals(listOf("CA", "California Driver's License Test", "Practice questions from the California driver handbook", "2 tests"),
            listOf(R.id.text_state, R.id.text_title, R.id.text_sub_title, R.id.text_test_count).map { main.text(it) })
        assertEquals(listOf("Test 1", "California Car Test 1", "2", "1"), main.testShown)
        assertFalse(loading)
    }

    @Test
    fun aServerErrorShowsItsMessage() {
        // Alaska is the state for which these tests expect the server to answer with an error, so
        // no title is shown and loading must end.
        choose("Alaska", "Car", "en")
        val main = start(MainActivity::class.java)
        waitFor { main.texts().any { it.trim() == "Something Went Wrong. Please try again later" } }
        assertFalse(loading)
        assertEquals("", main.text(R.id.text_test_title))
    }

    @Test
    fun theStatePickerSavesAndReloadsWhileCancelAndAnEmptyDoneKeepTheState() {
        // The order matters. Picking a row and then cancelling must not save anything. Reopening
        // and tapping Done without picking must keep Texas. Only a picked row followed by Done
        // saves California and triggers the reload.
        val main = main("Texas")
        main.tap(R.id.text_state)
        dialog.row(R.id.rvTest, 4).performClick()
        dialog.tap(R.id.cancel_test)
        main.tap(R.id.text_state)
        dialog.tap(R.id.done_test)
        assertEquals("Texas", CommonUtils.state)
        main.tap(R.id.text_state)
        assertEquals("Select the state", dialog.findViewById<android.widget.TextView>(R.id.text_title1).text)
        dialog.row(R.id.rvTest, 4).performClick()
        dialog.tap(R.id.done_test)
        assertEquals("California", CommonUtils.state)
        assertEquals(listOf("CA", "California Driver's License Test"), listOf(R.id.text_state, R.id.text_title).map { main.text(it) })
        waitFor { main.text(R.id.text_test_title) == "California Car Test 1" }
    }

    @Test
    fun typeArrowsAndPickerSaveAndReloadWrappingOverTheThreeTypes() {
        val main = main("California")
        // performClick is used instead of tap so the looper is not idled, which lets loading still
        // be seen as true before the reload finishes. From Car, type_prev wraps round to CDL, and
        // from CDL, type_next wraps back to Car.
        main.findViewById<View>(R.id.type_prev).performClick()
        assertTrue(loading)
        assertEquals("CDL", CommonUtils.type)
        assertEquals(R.drawable.icon_cdl, main.icon(R.id.image_type))
        waitFor { main.text(R.id.text_test_title) == "California CDL Test 1" }
        assertFalse(loading)
        main.tap(R.id.type_next)
        assertEquals("Car", CommonUtils.type)
        waitFor { main.text(R.id.text_test_title) == "California Car Test 1" }
        main.tap(R.id.image_type)
        dialog.row(R.id.recyclerView, 1).performClick()
        dialog.tap(R.id.done_type)
        assertEquals("Motorcycle", CommonUtils.type)
        waitFor { main.text(R.id.text_test_title) == "California Motorcycle Test 1" }
    }

    @Test
    fun theTestPickerChangesTheTestAndStartOpensIt() {
        val main = main("California")
        main.tap(R.id.text_test)
        // Row 1 is Test 2; the index passed to TestActivity is zero-based, so it is 1.
        dialog.row(R.id.rvTest, 1).performClick()
        dialog.tap(R.id.done_test)
        assertEquals(listOf("Test 2", "California Car Test 2", "2", "1"), main.testShown)
        main.tap(R.id.start)
        val test = main.next()!!
        assertEquals(TestActivity::class.java.name, test.component!!.className)
        assertEquals(1, test.getIntExtra("testIndex", -1))
    }

    @Test
    fun theServersCheatFlagDecidesTheCheatCardAndExtra() {
        // With California the server's flag turns the cheat card on and the start intent carries
        // cheat = true; with Texas the card is hidden and the extra is false.
        val on = main("California")
        assertTrue(on.shown(R.id.cvCheat))
        on.tap(R.id.btn_cheat)
        val sheet = on.next()!!
        // The cheat-sheet link is opened as a view intent whose URL carries the state's
        // abbreviation and the type.
        assertEquals(Intent.ACTION_VIEW to "https://example.com/cheatsheet?state=CA&type=Car", sheet.action to sheet.dataString)
        on.tap(R.id.start)
        assertTrue(on.next()!!.getBooleanExtra("cheat", false))
        val off = main("Texas")
        assertFalse(off.shown(R.id.cvCheat))
        off.tap(R.id.start)
        assertFalse(off.next()!!.getBooleanExtra("cheat", true))
    }

    @Test
    fun theBannerRequestsAnAdAndItsFailureIsHarmless() {
        choose("California", "Car", "en")
        // Only create() runs at first, so the listener is attached before start and resume load
        // the banner.
        val main = Robolectric.buildActivity(MainActivity::class.java).create()
        var failures = 0
        main.get().findViewById<AdView>(R.id.adView).adListener = object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) { failures++ }
        }
        main.start().resume().visible()
        // Waiting for one ad failure together with a loaded title shows that the screen still gets
        // its data when the ad fails.
        waitFor { failures == 1 && main.get().text(R.id.text_test_title).isNotEmpty() }
    }
}
