package com.fendarex.android.shared.ui.dev

import android.os.Looper
import com.fendarex.android.shared.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevSettingsActivityTest {

    @Test
    fun overridesRefetchAndReset() {
        val dev = Robolectric.buildActivity(DevSettingsActivity::class.java).setup().get()
        assertTrue(dev.viewDataBinding.abValuesDumpText.text.contains("in force: use adaptive banners = false"))
        dev.viewDataBinding.useAdaptiveBannerSwitch.performClick()
        assertTrue(BaseApplication.getInstance().keyStoreService.getAbTestOverride_useAdaptiveBanners())
        dev.viewDataBinding.refetch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dev.viewDataBinding.abValuesDumpText.text.contains("in force: use adaptive banners = true"))
        dev.viewDataBinding.clearInstall.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("RESTART APP", dev.viewDataBinding.abValuesDumpText.text.toString())
    }
}
