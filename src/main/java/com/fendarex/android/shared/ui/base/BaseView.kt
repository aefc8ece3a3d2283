package com.fendarex.android.shared.ui.base

/**
 * Contract shared by screens for showing progress and reporting request failures.
 */
interface BaseView {
    //  Callbacks
    fun hideLoading()

    fun onUnknownError(error: String)

    fun onTimeout()

    fun onNetworkError() // no network available on client
    fun onConnectionError() // trouble talking to server?

    /**
     * Implementations check the device's network state; this does not confirm the server can be
     * reached.
     */
    fun isNetworkConnected(): Boolean
    fun showLoading()
    fun showLoading(message: String)

}
