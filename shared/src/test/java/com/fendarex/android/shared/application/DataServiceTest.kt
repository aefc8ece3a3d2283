/*
 * Drives the data service through Main and Test against the test server. With nothing saved, no
 * loading starts until Main's pickers have set both a state and a type. A type change during a
 * running test reloads and restarts it from question 1 with cleared counters. A state the server
 * rejects, or a stopped server, ends in a snackbar and leaves data null.
 */
package com.fendarex.android.shared.application

import android.view.View
import com.fendarex.android.shared.AppTest
import com.fendarex.android.shared.R
import com.fendarex.android.shared.ui.main.MainActivity
import com.fendarex.android.shared.ui.main.TestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** How the data service loads, reloads and fails, as Main shows it. */
class DataServiceTest : AppTest() {

    @Test
    fun nothingLoadsUntilAStateAndATypeAreSaved() {
        // With nothing saved, Main's own pickers choose the state, then the type.
        val main = start(MainActivity::class.java)
        val b = main.viewDataBinding
        // The empty state text confirms that nothing was saved before this test.
        assertEquals("", b.textState.text.toString())
        b.buttonStateSelect.performClick()
        pick(R.id.rvTest, main.resources.getStringArray(R.array.states).indexOf("California"), R.id.done_test)
        assertEquals("CA", b.textState.text.toString())
        // A state alone shows its abbreviation but leaves no loading dialog showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        b.imageType.performClick()
        pick(R.id.recyclerView, 0, R.id.done_type)
        // This is read before settling: loading is already under way right after the type pick
        // completes the pair.
        assertTrue(app.dataService.isLoadingData().value!!)
        settle()
        assertEquals("California Car Test 1", b.textTestTitle.text.toString())
    }

    @Test
    fun aReloadRestartsTheRunningTestOnTheNewData() {
        save("California")
        val b = start(TestActivity::class.java).viewDataBinding
        // The first press reveals question 1 and the second advances to question 2.
        repeat(2) { b.clStart.performClick() }
        assertEquals("2 of 2", b.textProgress.text.toString())
        // The type arrow reloads the data, and the restarted test shows question 1 with zero
        // correct and zero incorrect.
        b.typeNext.performClick()
        settle()
        assertEquals("1 of 2", b.textProgress.text.toString())
        assertTrue(b.textQuestionTitle.text.startsWith("1. What best protects your eyes"))
        b.viewProgress.performClick()
        assertEquals("0" to "0", b.textCorrect.text.toString() to b.textIncorrect.text.toString())
    }

    @Test
    fun serverErrorsShowTheirSnackbarAndDropTheData() {
        save("California")
        val main = start(MainActivity::class.java)
        app.dataService.setStateString("Alaska")
        // allowCheatSheet turning false marks the point where the failed load has been handled.
        settle { app.dataService.allowCheatSheet.value == false }
        // The snackbar appends the server's message, which names the abbreviation, the type and
        // the language.
        assertEquals("No data for this state and test type Unknown state, type or language: AK, Car, en", snackbar(main))
        assertNull(data)
        assertEquals(View.GONE, main.viewDataBinding.cvCheat.visibility)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // With the server stopped, the next load fails as a connection error rather than with a
        // server message.
        server.stop()
        app.dataService.setStateString("California")
        settle { snackbar(main)!!.startsWith("Connection Error ") }
        assertTrue(snackbar(main)!!.startsWith("Connection Error "))
        assertNull(data)
    }
}
