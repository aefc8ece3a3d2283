package com.fendarex.android.shared.ui.main

import android.os.Looper
import android.view.View
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.stubs.quizserver.QuizServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: QuizServer

    @Before
    fun startServer() {
        server = QuizServer.start(0)
        BaseApplication.getInstance().preferences.edit().putString("server_url", server.baseUrl()).commit()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * Lets the replies of the server stand-in arrive on the main thread.
     */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun nothingSavedStartsWithAnEmptyHeaderAndNoData() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertEquals("", main.viewDataBinding.textState.text.toString())
        assertNull(BaseApplication.getInstance().dataService.currentData.value)
    }

    @Test
    fun aSavedStateAndTypeLoadTheirData() {
        BaseApplication.getInstance().preferences.edit().putString("state", "California").putString("type", "Car").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val data = BaseApplication.getInstance().dataService.currentData.value
        assertNotNull(data)
        assertEquals("California", data!!.statename)
        assertEquals(2, data.cheatSheetImages!!.size)
        assertEquals("CA", main.viewDataBinding.textState.text.toString())
        assertEquals("Test 1", main.viewDataBinding.textTest.text.toString())
        assertEquals(View.VISIBLE, main.viewDataBinding.cvCheat.visibility)
    }

    @Test
    fun pickingAStateAndATypeOnMainLoadsTheData() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        BaseApplication.getInstance().dataService.setStateString("Texas")
        main.viewDataBinding.typeNext.performClick()
        settle()
        assertEquals("TX", main.viewDataBinding.textState.text.toString())
        assertNotNull(BaseApplication.getInstance().dataService.currentData.value)
        assertEquals(View.GONE, main.viewDataBinding.cvCheat.visibility)
    }

    @Test
    fun startOpensTheTestAndTheResultShowsTheCheatSheetAd() {
        BaseApplication.getInstance().preferences.edit().putString("state", "California").putString("type", "Car").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.viewDataBinding.start.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TestActivity::class.java.name, intent.component!!.className)
        val test = Robolectric.buildActivity(TestActivity::class.java, intent).setup().get()
        settle()
        assertEquals("Test 1", test.viewDataBinding.textTest.text.toString())
        val result = Robolectric.buildActivity(ResultActivity::class.java,
            android.content.Intent(test, ResultActivity::class.java).putExtra("success", true).putExtra("testIndex", 0).putExtra("error_count", 1)).setup().get()
        settle()
        assertEquals("Test 1", result.viewDataBinding.textTest.text.toString())
        assertEquals(View.VISIBLE, result.viewDataBinding.cheatSheetAd.visibility)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletsShowTheFullStateName() {
        BaseApplication.getInstance().preferences.edit().putString("state", "California").putString("type", "Car").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertEquals("California", main.viewDataBinding.textState.text.toString())
        val test = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        settle()
        assertEquals("Test 1", test.viewDataBinding.textTest.text.toString())
    }

    @Test
    fun anotherLanguageRestartsMainWithDataInIt() {
        BaseApplication.getInstance().preferences.edit().putString("state", "California").putString("type", "Car").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertEquals(1, main.viewDataBinding.adContainer.childCount)
        BaseApplication.getInstance().dataService.setLanguageString("es")
        BaseApplication.getInstance().resetApp(main)
        assertTrue(main.isFinishing)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val again = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        assertEquals("Examen de licencia de Car de California", again.viewDataBinding.textTitle.text.toString())
        assertEquals("California Auto Examen 1", again.viewDataBinding.textTestTitle.text.toString())
    }
}
