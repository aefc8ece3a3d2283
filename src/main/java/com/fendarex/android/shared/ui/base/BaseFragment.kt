/*
 * A data-binding fragment base that implements BaseView with one progress HUD, built by
 * DialogUtils on the host activity. onCreate must run before any loading call, because it stores
 * the activity in mContext and forces the soft keyboard hidden. showLoading replaces any earlier
 * HUD, and the error callbacks and onStop dismiss it.
 */
package com.fendarex.android.shared.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.common.DialogUtils
import com.kaopiz.kprogresshud.KProgressHUD

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel> : Fragment(), BaseView {

    /**
     * Holds the host activity, not the application context, and is set only in onCreate, so
     * reading it earlier throws.
     */
    lateinit var mContext: Context
        private set

    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): V

    abstract fun getBindingVariable(): Int

    private var mProgressDialog: KProgressHUD? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = requireActivity()
        (mContext as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

    }

    override fun hideLoading() {
        mProgressDialog?.dismiss()
        mProgressDialog?.let {
            if (it.isShowing) {
                mProgressDialog?.dismiss()
            }
        }
    }

    /**
     * Dismisses the current HUD first, so an older one is not left on screen when the field is
     * overwritten.
     */
    override fun showLoading(message: String) {
        this.hideLoading()
        mProgressDialog = DialogUtils.showLoading(mContext, message)
    }

    override fun showLoading() {
        this.hideLoading()
        mProgressDialog = DialogUtils.showLoading(mContext)
    }

    override fun onUnknownError(error: String) {
        this.hideLoading()
    }

    override fun onNetworkError() {
        this.hideLoading()
    }

    fun hideKeyboard(view: View?) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onConnectionError() {

    }

    override fun onTimeout() {
        this.hideLoading()
    }

    override fun isNetworkConnected(): Boolean {
        // Uses requireContext, so this throws if the fragment is not attached.
        return CommonUtils.isNetworkAvailable(requireContext())
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStop() {
        super.onStop()
        hideLoading()
    }


}
