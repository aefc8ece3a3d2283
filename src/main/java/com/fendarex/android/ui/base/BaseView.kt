/*
 * Declares the loading, error and connectivity callbacks that BaseActivity and BaseFragment
 * implement.
 */
package com.fendarex.android.ui.base

interface BaseView {
    fun showLoading(message: String)
    fun showLoading()
    fun hideLoading()
    fun onUnknownError(error: String)
    fun onNetworkError()
    fun onConnectionError()
    fun onTimeout()
    fun isNetworkConnected(): Boolean
}
