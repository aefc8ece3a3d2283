/*
 * A base activity that inflates its layout through data binding and implements BaseView with one
 * progress HUD and Snackbar messages. Subclasses supply layoutId and must let super.onCreate run
 * before touching viewDataBinding, because it is assigned there. showLoading replaces any HUD that
 * is showing. Unknown, network and timeout errors dismiss the HUD before posting a message,
 * connection errors only post one, and onDestroy dismisses the HUD last.
 */
package com.fendarex.android.shared.ui.base

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fendarex.android.shared.common.CommonUtils
import com.fendarex.android.shared.common.DialogUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_LONG
import com.kaopiz.kprogresshud.KProgressHUD

abstract class BaseViewModelActivity<T : ViewDataBinding, V : BaseViewModel>() : BaseActivity(), BaseView {

    /**
     * Assigned only in onCreate, so reading it before super.onCreate returns throws.
     */
    lateinit var viewDataBinding: T
        private set

    /**
     * Override for set custom layout
     */
    abstract val layoutId: Int

    /**
     * This method for initialize your viewModel
     */
    abstract val viewModel: V

    /**
     * Bind to view id
     */
    abstract val bindingVariable: Int


    private var mProgressDialog: KProgressHUD? = null

    override fun isNetworkConnected(): Boolean {
        return CommonUtils.isNetworkAvailable(applicationContext)
    }

    /**
     * Inflates the layout through data binding and registers its root view
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, layoutId)
        val rootView = viewDataBinding.root
        // The safe cast passes null when the layout root is not a ViewGroup.
        setRootView(rootView as? ViewGroup)
    }

    override fun hideLoading() {
        // A null or already hidden HUD is left alone, so repeated calls have no effect.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {

            mProgressDialog!!.dismiss()
        }

    }

    /**
     * Requests the given permissions
     *
     * @param permissions String[]
     * @param requestCode int
     */
    fun requestPermissionsSafely(permissions: Array<String>, requestCode: Int) {
        requestPermissions(permissions, requestCode)
    }

    override fun showLoading(message: String) {
        this.hideLoading()
        mProgressDialog = DialogUtils.showLoading(this, message)
    }

    override fun showLoading() {
        this.hideLoading()
        mProgressDialog = DialogUtils.showLoading(this)
    }


    override fun onUnknownError(error: String) {
        this.hideLoading()
        // Snackbars attach to android.R.id.content, the activity's content frame, so they work
        // whatever the layout root is.
        val snack = Snackbar.make(findViewById(android.R.id.content), error, LENGTH_LONG)
        snack.show()
    }



    override fun onNetworkError() {
        this.hideLoading()
        val snack = Snackbar.make(findViewById(android.R.id.content), "Network Error", LENGTH_LONG)
        snack.show()
    }

    override fun onConnectionError() {
        val snack = Snackbar.make(findViewById(android.R.id.content), "Connection Error", LENGTH_LONG)
        snack.show()
    }

    override fun onTimeout() {
        this.hideLoading()
        // Shows the same text as onConnectionError.
        val snack = Snackbar.make(findViewById(android.R.id.content), "Connection Error", LENGTH_LONG)
        snack.show()
    }

    fun showSnackbar(message: String) {
        val snack = Snackbar.make(findViewById(android.R.id.content), message, LENGTH_LONG)
        snack.show()
    }

    /**
     * Dismissing here keeps the HUD from outliving the activity window it was created on.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
    }

}
