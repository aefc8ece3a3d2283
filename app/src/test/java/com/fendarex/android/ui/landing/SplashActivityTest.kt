/*
 * Checks where Splash sends the user based on the choices saved through CommonUtils. It starts
 * onboarding at the state list when state, type or language is missing, and opens Main when all
 * three are set, applying the saved language to the app's configuration. route() reads the
 * activity that Splash started during setup.
 */
package com.fendarex.android.ui.landing

import com.fendarex.android.common.CommonUtils
import com.fendarex.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun route(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun nothingSavedStartsOnboardingAtTheStateList() {
        assertEquals(SelectStateActivity::class.java.name, route())
    }

    @Test
    fun aMissingChoiceRestartsOnboarding() {
        // Only the type is left unset, and that one gap is enough to send the user back to the
        // state list.
        CommonUtils.saveState("California")
        CommonUtils.saveLang("en")
        assertEquals(SelectStateActivity::class.java.name, route())
    }

    @Test
    fun allChoicesSavedOpenMainInTheSavedLanguage() {
        CommonUtils.saveState("California")
        CommonUtils.saveType("Car")
        CommonUtils.saveLang("es")
        assertEquals(MainActivity::class.java.name, route())
        assertEquals("es", org.robolectric.RuntimeEnvironment.getApplication().resources.configuration.locales[0].language)
    }
}
