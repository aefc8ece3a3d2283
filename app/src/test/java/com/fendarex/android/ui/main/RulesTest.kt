/*
 * Checks the pass/fail rule the test screen applies and the loading behaviour shared by the three
 * view models. verdict() puts a hand-built data set straight into
 * Application.instance.currentData, answers it on the test screen, and reads success and
 * error_count from the intent sent to Result. The load tests call getData and getCheatSheet
 * directly on fresh view models. They then wait on currentData, isLoading and getApiErrorResponse.
 */
package com.fendarex.android.ui.main

import com.fendarex.android.AppTest
import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.model.Data
import com.fendarex.android.model.Question
import com.fendarex.android.ui.base.BaseViewModel
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.fendarex.android.model.Test as Series

@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTest() {
    /**
     * Takes a one-test data set under the rule (questions marked sign or not, all answered "A"),
     * answering wrong the questions in misses; returns the verdict and error count sent to Result.
     */
    private fun verdict(rule: Int, errors: Int, signErrors: Int, signs: List<Boolean>, misses: Set<Int>): Pair<Boolean, Int> {
        // The data is set before the screen starts, and the answers are given without waiting for
        // any load.
        Application.instance.currentData = Data().apply {
            series = listOf(Series().apply {
                calculation_type = rule
                nberrors = errors
                nberrors_sign = signErrors
                // Every question's answer is "A", so tapping llA is right and llB is wrong.
                questions = signs.map { sign -> Question().apply { answer = "A"; answerA = "a"; answerB = "b"; is_sign = sign } }
            })
        }
        val test = start(TestActivity::class.java)
        // Question i is answered with llB when i is in misses and with llA otherwise.
        test.answer(*signs.indices.map { if (it in misses) R.id.llB else R.id.llA }.toTypedArray())
        val result = test.next()!!
        return result.getBooleanExtra("success", false) to result.getIntExtra("error_count", -1)
    }

    @Test
    fun theVerdictFollowsTheTestsCalculationType() {
        // Question 0 is a sign question; questions 1 and 2 are not.
        val signs = listOf(true, false, false)
        // Any other type: all misses against nberrors only.
        assertEquals(true to 1, verdict(1, 1, 0, signs, setOf(1)))
        assertEquals(false to 2, verdict(1, 1, 5, signs, setOf(0, 1)))
        // Type 2: also misses on questions that are not signs against nberrors_sign.
        assertEquals(true to 1, verdict(2, 1, 0, signs, setOf(0)))
        assertEquals(false to 1, verdict(2, 1, 0, signs, setOf(1)))
        // With nberrors_sign at 5, two misses fail on nberrors alone.
        assertEquals(false to 2, verdict(2, 1, 5, signs, setOf(1, 2)))
        // Type 3: also misses on sign questions against nberrors_sign.
        assertEquals(true to 1, verdict(3, 1, 0, signs, setOf(1)))
        assertEquals(false to 1, verdict(3, 1, 0, signs, setOf(0)))
        assertEquals(false to 2, verdict(3, 1, 5, signs, setOf(1, 2)))
    }

    @Test
    fun everyViewModelSkipsSeriesNumbersMissingFromData1() {
        choose("Texas", "Car", "en")
        // Each view model's getData fills currentData afresh. nbtests reads 3 while series keeps
        // only the two titled tests.
        for (load in listOf({ MainViewModel().getData() }, { TestViewModel().getData() }, { ResultViewModel().getData() })) {
            Application.instance.currentData = null
            load()
            waitFor { Application.instance.currentData != null }
            assertEquals(3, Application.instance.currentData!!.nbtests)
            assertEquals(listOf("Texas Car Test 1", "Texas Car Test 2"), Application.instance.currentData!!.series.map { it.title })
        }
    }

    /** Runs the load and returns the error message it reports, once loading has stopped. */
    private fun errorOf(model: BaseViewModel, load: () -> Unit): String? {
        // The old value is cleared first so an earlier error cannot satisfy the wait; isLoading
        // back at 0 means the started loads have finished.
        model.getApiErrorResponse().value = null
        load()
        waitFor { model.getApiErrorResponse().value != null && model.isLoading().value == 0 }
        return model.getApiErrorResponse().value!!.getContentIfNotHandled()!!.message
    }

    @Test
    fun viewModelsReportServerAndConnectionErrorsAndStopLoading() {
        val failed = "Something Went Wrong. Please try again later"
        choose("Alaska", "Car", "en")
        TestViewModel().let { assertEquals(failed, errorOf(it) { it.getData() }) }
        ResultViewModel().let { assertEquals(failed, errorOf(it) { it.getData() }) }
        choose("Alaska", "CDL")
        ResultViewModel().let { assertEquals(failed, errorOf(it) { it.getData() }) }
        // ServerSocket(0) takes a free port and use closes it straight away, so the URL points at
        // a port with no listener and every request fails to connect.
        choose("California", "Car", url = "http://localhost:" + ServerSocket(0).use { it.localPort } + "/")
        val main = MainViewModel()
        val test = TestViewModel()
        val result = ResultViewModel()
        val loads = listOf(main to main::getCheatSheet, main to main::getData, test to test::getCheatSheet, test to test::getData,
            result to result::getCheatSheet, result to result::getData)
        // All six loads, two on each view model, must report the connection failure.
        for ((model, load) in loads) assertTrue(errorOf(model) { load() }!!.startsWith("Failed to connect to localhost"))
    }
}
