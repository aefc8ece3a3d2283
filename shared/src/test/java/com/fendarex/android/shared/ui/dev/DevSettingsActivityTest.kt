/*
 * Checks the developer settings screen against the adaptive-banner split test. The dump lists the
 * remote value, both override prefs and the value in force. The two switches write the overrides,
 * refetch and clear-install blank the dump until the work settles, and the inspector button is
 * counted through the recording ads shadow.
 */
package com.fendarex.android.shared.ui.dev

import com.fendarex.android.shared.AppTest
import com.fendarex.android.shared.RecordingInterstitialAd
import com.fendarex.android.shared.RecordingMobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(shadows = [RecordingInterstitialAd::class, RecordingMobileAds::class])
class DevSettingsActivityTest : AppTest() {

    @Test
    fun showsTheSplitTestAndEditsItsOverrides() {
        // The counter lives on the shadow class, so it is reset here to keep counts from other
        // tests out.
        RecordingMobileAds.inspectorOpenings = 0
        prefs.edit().putBoolean("ab_override_dont_use_adaptive_banners", true).commit()
        val b = start(DevSettingsActivity::class.java).viewDataBinding
        val dump = b.abValuesDumpText.text.toString()
        assertEquals("use_adaptive_banners = false\noverride use adaptive banners = false\n" +
            "override don't use adaptive banners = true\nin force: use adaptive banners = false", dump)
        assertFalse(b.useAdaptiveBannerSwitch.isChecked)
        assertTrue(b.dontUseAdaptiveBannerSwitch.isChecked)

        // Each click toggles a switch and writes its pref at once: "use" turns on and "don't use"
        // turns off.
        b.useAdaptiveBannerSwitch.performClick()
        b.dontUseAdaptiveBannerSwitch.performClick()
        assertTrue(prefs.getBoolean("ab_override_use_adaptive_banners", false))
        assertFalse(prefs.getBoolean("ab_override_dont_use_adaptive_banners", true))

        b.refetch.performClick()
        // Refetch blanks the dump straight away, and the new text appears only after settling.
        assertEquals("", b.abValuesDumpText.text.toString())
        settle { true }
        // With only "use" overridden, the value in force is now true, whereas at the start only
        // "don't use" was set and it was false.
        assertTrue(b.abValuesDumpText.text.endsWith("don't use adaptive banners = false\nin force: use adaptive banners = true"))

        b.clearInstall.performClick()
        assertEquals("", b.abValuesDumpText.text.toString())
        settle { true }
        // After clearing the install, the dump shows only the restart notice.
        assertEquals("RESTART APP", b.abValuesDumpText.text.toString())

        b.openAdInspector.performClick()
        assertEquals(1, RecordingMobileAds.inspectorOpenings)
    }
}
