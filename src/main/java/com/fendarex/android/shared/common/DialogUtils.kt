package com.fendarex.android.shared.common

import android.content.Context
import com.kaopiz.kprogresshud.KProgressHUD

/**
 * Loading dialogs: each call creates and shows a new spinner and returns it, so the caller can
 * dismiss it later.
 */
object DialogUtils {

    fun showLoading(context: Context, message: String): KProgressHUD {
        val hud = KProgressHUD.create(context)
        hud.setLabel(message)
        // Not cancellable, so Back does not close it; the caller must dismiss the returned
        // spinner.
        hud.setCancellable(false)
        hud.show()
        return hud
    }

    /**
     * The same spinner, without a label.
     */
    fun showLoading(context: Context): KProgressHUD {
        val hud = KProgressHUD.create(context)
        hud.setCancellable(false)
        hud.show()
        return hud
    }
}
