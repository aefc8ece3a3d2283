/*
 * Checks Main's header, its pickers and arrows, the cheat-sheet card, the adaptive banner and the
 * developer-mode gate. Tests save a state, and sometimes a type, then start Main and act through
 * its binding. Where a change starts a reload, they settle before reading test titles.
 * FixedStateAndTypeApp swaps in an application through @Config so that Main hides its state and
 * type pickers.
 */
package com.fendarex.android.shared.ui.main

import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fendarex.android.shared.AppTest
import com.fendarex.android.shared.R
import com.fendarex.android.shared.application.AppType
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.ui.dev.DevSettingsActivity
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** An app built for one state (with its icon) and one test type. */
class FixedStateAndTypeApp : BaseApplication() {
    /**
     * With this AppType and a state icon, Main hides the state and type pickers and shows the
     * icon, as anAppForOneStateAndTypeHidesThosePickers checks.
     */
    override fun getAppType() = AppType(false, false)
    override fun getStateIconResource(): Int? = R.drawable.icon_flag_en
}

class MainActivityTest : AppTest() {
    /**
     * Unlike the tablet helper, this does not settle, so each test waits for loading itself where
     * it matters.
     */
    private fun main() = start(MainActivity::class.java)

    @Test
    fun headerAndTestSummaryShowTheSavedStateTypeAndTests() {
        save("California", "Motorcycle")
        val b = main().viewDataBinding
        assertEquals(listOf("CA", "California Motorcycle License Test",
            "Practice questions from the California motorcycle driver handbook", "Ace your Motorcycle test with the cheat sheet"),
            text(b.textState, b.textTitle, b.textSubTitle, b.textView12))
        // res reads the drawable resource id shown by an ImageView, so icons are compared by id.
        assertEquals(R.drawable.icon_motor, res(b.imageType))
        assertEquals(listOf("2 tests", "California Motorcycle Test 1", "2", "1", "Test 1"),
            text(b.textTestCount, b.textTestTitle, b.textQuestionCount, b.textScore, b.textTest))
        // No loading dialog is left showing (the reload below sees it shown, then hidden).
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun pickersAndArrowsChangeStateTypeAndTestAndReload() {
        save("California")
        val main = main()
        val b = main.viewDataBinding
        // Cancel, or done without a pick, changes nothing.
        b.buttonStateSelect.performClick()
        // Each picker is opened and closed without a choice: cancel, then done with nothing
        // picked, on all three.
        assertEquals("Select the state", inDialog<TextView>(R.id.text_title1).text.toString())
        inDialog<View>(R.id.cancel_test).performClick()
        b.imageType.performClick()
        inDialog<View>(R.id.done_type).performClick()
        b.buttonTestSelect.performClick()
        inDialog<View>(R.id.done_test).performClick()
        // None of the three dialogs is left open, no reload started, and the saved state, type and
        // title stay as before.
        assertFalse(dialog().isShowing)
        assertFalse(app.dataService.isLoadingData().value!!)
        assertEquals("California" to "Car", prefs.getString("state", "") to prefs.getString("type", ""))
        assertEquals("California Car Test 1", b.textTestTitle.text.toString())

        b.buttonStateSelect.performClick()
        pick(R.id.rvTest, b.root.resources.getStringArray(R.array.states).indexOf("Texas"), R.id.done_test)
        // The abbreviation and the header title change at once, before the new data has loaded.
        assertEquals("TX", b.textState.text.toString())
        assertEquals("Texas Car License Test", b.textTitle.text.toString())
        val hud = ShadowDialog.getLatestDialog()
        // The latest dialog is the loading dialog, found by the ProgressBar somewhere in its view
        // tree.
        assertTrue(hud.isShowing && hud.window!!.decorView.all().any { it is ProgressBar }) // loading
        settle()
        assertFalse(hud.isShowing)
        assertEquals("Texas Car Test 1", b.textTestTitle.text.toString())

        b.imageType.performClick()
        pick(R.id.recyclerView, 1, R.id.done_type)
        assertEquals(R.drawable.icon_motor, res(b.imageType))
        assertEquals("Ace your Motorcycle test with the cheat sheet", b.textView12.text.toString())
        settle()
        assertEquals("Texas Motorcycle Test 1", b.textTestTitle.text.toString())

        // From Motorcycle, the next arrow moves to CDL, which is saved and shown before the reload
        // finishes.
        b.typeNext.performClick()
        assertEquals("CDL", prefs.getString("type", ""))
        assertEquals(R.drawable.icon_cdl, res(b.imageType))
        assertEquals("Texas CDL License Test", b.textTitle.text.toString())
        settle()
        assertEquals("Texas CDL Test 1", b.textTestTitle.text.toString())

        b.buttonTestSelect.performClick()
        pick(R.id.rvTest, 1, R.id.done_test)
        assertEquals("Texas CDL Test 2", b.textTestTitle.text.toString())
        assertEquals("Test 2", b.textTest.text.toString())
        b.start.performClick()
        // nextStartedActivity pops the intent that start sent, which carries the zero-based index
        // of the second test.
        val test = shadowOf(main).nextStartedActivity
        assertEquals(TestActivity::class.java.name, test.component!!.className)
        assertEquals(1, test.getIntExtra("testIndex", -1))
    }

    @Test
    @Config(application = FixedStateAndTypeApp::class)
    fun anAppForOneStateAndTypeHidesThosePickers() {
        save("California")
        val b = main().viewDataBinding
        // These views are INVISIBLE rather than GONE, so the layout keeps their space.
        listOf(b.textState, b.buttonStateSelect, b.imageView13, b.typeNext, b.typePrev, b.imageType)
            .forEach { assertEquals(View.INVISIBLE, it.visibility) }
        assertEquals(R.drawable.icon_flag_en, res(b.topBarLeftImage))
    }

    @Test
    fun typeArrowsWrapAroundTheThreeTypesOnEveryScreen() {
        save("California", "CDL")
        val main = main().viewDataBinding
        // Next from CDL wraps to Car and previous from Car wraps back, so the order ends with CDL.
        main.typeNext.performClick()
        assertEquals("Car", prefs.getString("type", ""))
        main.typePrev.performClick()
        assertEquals("CDL", prefs.getString("type", ""))
        // Each arrow changes the saved type and reloads, so the test settles before moving to the
        // next screen.
        settle()
        val test = start(TestActivity::class.java).viewDataBinding
        test.typeNext.performClick()
        assertEquals("Car", prefs.getString("type", ""))
        test.typePrev.performClick()
        assertEquals("CDL", prefs.getString("type", ""))
        settle()
        // A fresh result screen is started for each arrow.
        start(ResultActivity::class.java).viewDataBinding.typeNext.performClick()
        assertEquals("Car", prefs.getString("type", ""))
        settle()
        start(ResultActivity::class.java).viewDataBinding.typePrev.performClick()
        assertEquals("CDL", prefs.getString("type", ""))
    }

    @Test
    fun cheatCardFollowsTheServerFlagAndOpensTheLink() {
        save("California")
        val main = main()
        assertEquals(View.VISIBLE, main.viewDataBinding.cvCheat.visibility)
        main.viewDataBinding.btnCheat.performClick()
        // Each cheat-sheet entry point passes its own source name to cheatLink; Main's button uses
        // "cheatsheet_bluebar".
        assertEquals(cheatLink("cheatsheet_bluebar"), link(main))
        // On the test server, Texas turns the cheat sheet off, and the card goes GONE once that
        // flag arrives.
        app.dataService.setStateString("Texas")
        settle { app.dataService.allowCheatSheet.value == false }
        assertEquals(View.GONE, main.viewDataBinding.cvCheat.visibility)
    }

    @Test
    @Config(qualifiers = "w400dp")
    fun bannerFollowsTheAdaptiveSplitTestAndItsOverrides() {
        // remote value, "use" override, "don't use" override -> banner width in dp (400 adaptive, 320 fixed)
        listOf(Triple(false, false, false) to 320, Triple(true, false, false) to 400, Triple(true, false, true) to 320,
            Triple(false, true, false) to 400, Triple(false, true, true) to 400).forEach { (split, width) ->
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("use_adaptive_banners" to split.first))
            // For each row, the remote default and both override prefs are set before a fresh Main
            // reads them. Remote true with no overrides gives 400. "Don't use" beats a true remote
            // and gives 320. "Use" gives 400 even when "don't use" is also set.
            prefs.edit().putBoolean("ab_override_use_adaptive_banners", split.second)
                .putBoolean("ab_override_dont_use_adaptive_banners", split.third).commit()
            // The banner is the first child of the ad container, and its width in dp shows whether
            // the adaptive size was chosen.
            val banner = main().viewDataBinding.adContainer.getChildAt(0) as AdView
            assertEquals(split.toString(), width, banner.adSize.width)
            assertEquals("banner-ad-unit", banner.adUnitId)
        }
    }

    @Test
    fun devModeNeedsThePasswordAndARestartToOpenDevSettings() {
        val main = main()
        // A long press on the dev button opens a password dialog with exactly one EditText, and
        // the positive button submits it.
        fun enter(password: String) {
            main.viewDataBinding.buttonDevMode!!.performLongClick()
            val dialog = dialog() as AlertDialog
            dialog.window!!.decorView.all().filterIsInstance<EditText>().single().setText(password)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle { true }
        }
        // A wrong password sets nothing and shows no toast.
        enter("dmv1234")
        assertFalse(prefs.getBoolean("dev_mode", false))
        assertNull(ShadowToast.getLatestToast())
        enter("dmv1234!")
        assertTrue(prefs.getBoolean("dev_mode", false))
        assertEquals("Please restart the app", ShadowToast.getTextOfLatestToast())
        // Even with dev_mode saved, the long press that opens dev settings does nothing until the
        // app is restarted.
        main.viewDataBinding.buttonTestSelect.performLongClick()
        assertNull(shadowOf(main).nextStartedActivity)

        // Running the application's onCreate again lets it read the saved dev_mode.
        app.onCreate() // the restart
        val again = main()
        val dialogs = ShadowDialog.getShownDialogs().size
        again.viewDataBinding.buttonDevMode!!.performLongClick()
        // Once dev mode is active, the dev button's long press opens no further dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        again.viewDataBinding.buttonTestSelect.performLongClick()
        assertEquals(DevSettingsActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
