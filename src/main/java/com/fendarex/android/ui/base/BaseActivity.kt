/*
 * Gives activities a shared base that inflates a data-bound layout in onCreate, binds the
 * subclass's view model to it and implements BaseView with a progress HUD and Snackbar messages.
 * Subclasses supply the layout id, the view model and the binding variable id, and
 * performDataBinding reads all three during onCreate, so they must be ready by then. A single
 * field holds the HUD, and each showLoading call dismisses the previous HUD first. onDestroy
 * disposes the view model's subscriptions and dismisses any HUD still shown.
 */
package com.fendarex.android.ui.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.common.DialogUtils
import com.google.android.material.snackbar.Snackbar
import com.kaopiz.kprogresshud.KProgressHUD

abstract class BaseActivity<T : ViewDataBinding?, V : BaseViewModel?> : AppCompatActivity(), BaseView {
    /**
     * Holds only the most recently shown HUD; it still refers to a dismissed HUD until the next
     * showLoading replaces it.
     */
    private var mProgressDialog: KProgressHUD? = null
    /**
     * Null until performDataBinding runs in onCreate, and only this class can assign it.
     */
    var viewDataBinding: T? = null
        private set
    abstract fun getLayoutId(): Int
    abstract fun getViewModel(): V
    abstract fun getBindingVariable(): Int
    // Property form of getViewModel() for subclasses that read viewModel as a property.
    @get:JvmName("viewModelProperty") val viewModel: V get() = getViewModel()

    override fun isNetworkConnected(): Boolean {
        return CommonUtils.isNetworkAvailable(getApplicationContext())
    }

    fun hasPermission(permission: String): Boolean {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissionsSafely(permissions: Array<String>, requestCode: Int) {
        requestPermissions(permissions, requestCode)
    }

    fun hideKeyboard() {
        // currentFocus is null when no view has focus, and then nothing is hidden.
        val view = this.currentFocus
        if (view != null) {
            val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken,InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
    }

    override fun showLoading(message: String) {
        hideLoading()
        mProgressDialog = DialogUtils.showLoading(this, message)
    }

    override fun showLoading() {
        hideLoading()
        mProgressDialog = DialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        // Dismisses only when the HUD is still showing, so repeated calls are harmless.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    override fun onUnknownError(error: String) {
        hideLoading()
        // android.R.id.content is the root of the content area, so the Snackbar attaches to
        // whatever layout the subclass set.
        val snackbar: Snackbar = Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    override fun onNetworkError() {
        hideLoading()
        val snackbar: Snackbar = Snackbar.make(findViewById(android.R.id.content), "Network Error", Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    /**
     * Unlike the other error handlers, this one does not call hideLoading, so a visible HUD stays
     * up.
     */
    override fun onConnectionError() {
        val snackbar: Snackbar = Snackbar.make(findViewById(android.R.id.content), "Connection Error", Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    override fun onTimeout() {
        hideLoading()
        val snackbar: Snackbar = Snackbar.make(findViewById(android.R.id.content), "Connection Error", Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    fun showSnackbar(message: String) {
        val snackbar: Snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    private fun performDataBinding() {

        // Replaces the content view with the inflated layout, keeps the binding for subclasses and
        // hands the view model to the layout under the subclass's binding variable.
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // setVariable returns false and binds nothing when the layout has no variable with this
        // id.
        viewDataBinding?.setVariable(getBindingVariable(), getViewModel())
        // Applies the bindings now rather than on the next frame, so the views show view model
        // values before the first draw.
        viewDataBinding?.executePendingBindings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the activity is set up before setContentView replaces its
        // content.
        performDataBinding()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The !! throws if getViewModel returns null at this point.
        viewModel!!.destroy()
        hideLoading()
    }
}
