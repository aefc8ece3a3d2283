package com.fendarex.android.shared.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.fendarex.android.shared.application.BaseApplication

/**
 * Base of every screen: keeps the screen's root view and opens the cheat sheet.
 */
open class BaseActivity : AppCompatActivity() {

    private var rootView: ViewGroup? = null

    fun setRootView(rootView: ViewGroup?) {
        this.rootView = rootView
    }

    /**
     * Opens the current data's cheat-sheet link in the browser, tagged with source as its UTM
     * content. Does nothing without data, without a link or without a browser.
     */
    fun safeOpenCheatSheet(source: String) {
        val url = BaseApplication.getInstance().getDataService().getCurrentData().value?.cheatSheetUrl
        // An empty link is treated like no link.
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            // source is joined with "&", so the link is expected to carry a query string already.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url + "&utm_content=" + source)))
        } catch (e: ActivityNotFoundException) {
            // No app can open the link.
        }
    }
}
