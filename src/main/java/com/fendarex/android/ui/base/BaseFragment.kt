/*
 * Fragment counterpart to BaseActivity that implements BaseView with a progress HUD, but its error
 * callbacks only dismiss the HUD and show no message. onCreate stores the host activity as
 * mContext and sets the window to keep the soft keyboard hidden. The showLoading variants and
 * hideKeyboard read mContext, so they must not run before onCreate. The HUD is dismissed in onStop
 * and the view model's subscriptions are disposed in onDetach. No layout is inflated or bound
 * here.
 */
package com.fendarex.android.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.common.DialogUtils
import com.kaopiz.kprogresshud.KProgressHUD

abstract class BaseFragment<T : ViewDataBinding?, V : BaseViewModel?> : Fragment(), BaseView {

    /**
     * lateinit, so reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    private var mProgressDialog: KProgressHUD? = null


    abstract fun getLayoutId(): Int
    abstract fun getViewModel(): V
    abstract fun getBindingVariable(): Int

    override fun isNetworkConnected(): Boolean {
        return CommonUtils.isNetworkAvailable(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if the fragment has no host activity, which is not the case during
        // onCreate.
        mContext = activity!!
        (mContext as Activity).window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun onStop() {
        super.onStop()
        // Dismisses the HUD when the fragment stops, so it does not stay up over another screen.
        hideLoading()
    }

    override fun showLoading(message: String) {
        hideLoading()
        mProgressDialog = DialogUtils.showLoading(mContext, message)
    }

    override fun showLoading() {
        hideLoading()
        mProgressDialog = DialogUtils.showLoading(mContext)
    }

    override fun hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
        }
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }


    override fun onUnknownError(error: String) {
        hideLoading()
    }

    override fun onNetworkError() {
        hideLoading()
    }

    override fun onConnectionError() {

    }

    fun hideKeyboard(view: View?) {
        val imm: InputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null view gives a null window token, and flags 0 requests no special hiding behaviour.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onTimeout() {
        hideLoading()
    }

    override fun onDetach() {
        super.onDetach()
        // Uses getViewModel() directly, and the !! throws if it returns null.
        getViewModel()!!.destroy()
    }
}
