/*
 * A developer settings screen that dumps the current split-test values into a text field and lets
 * the tester save two banner overrides through the key store service. Its buttons refetch the
 * values, reset them, or open the Mobile Ads ad inspector. Refetch and reset blank the text at
 * once and fill it in again only from their service callbacks.
 */
package com.fendarex.android.shared.ui.dev

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.fendarex.android.shared.BR
import com.fendarex.android.shared.R
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.databinding.ActivityDevSettingsBinding
import com.fendarex.android.shared.ui.base.BaseViewModelActivity
import com.google.android.gms.ads.MobileAds

class DevSettingsActivity : BaseViewModelActivity<ActivityDevSettingsBinding, DevSettingsViewModel>() {

    override val bindingVariable: Int get() {
        return BR.viewModel
    }

    override val layoutId: Int get() {
        return R.layout.activity_dev_settings
    }

    /**
     * ViewModelProvider returns the instance already stored for this activity, so each read of
     * this getter gives the same view model.
     */
    override val viewModel: DevSettingsViewModel get() {

        return ViewModelProvider(this).get(DevSettingsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewDataBinding.abValuesDumpText.setText(BaseApplication.getInstance().getSplitTestService().debugDumpValues())

        // The stored value is applied before the listener is attached, so this initial check does
        // not write back to the key store.
        viewDataBinding.useAdaptiveBannerSwitch.isChecked = BaseApplication.getInstance().getKeyStoreService().getAbTestOverride_useAdaptiveBanners()
        viewDataBinding.useAdaptiveBannerSwitch.setOnCheckedChangeListener { _, isChecked ->
            BaseApplication.getInstance().getKeyStoreService().setAbTestOverride_useAdaptiveBanners(isChecked)
        }

        viewDataBinding.dontUseAdaptiveBannerSwitch.isChecked = BaseApplication.getInstance().getKeyStoreService().getAbTestOverride_dontUseAdaptiveBanners()
        viewDataBinding.dontUseAdaptiveBannerSwitch.setOnCheckedChangeListener { _, isChecked ->
            BaseApplication.getInstance().getKeyStoreService().setAbTestOverride_dontUseAdaptiveBanners(isChecked)
        }

        viewDataBinding.refetch.setOnClickListener { refetch() }
        viewDataBinding.clearInstall.setOnClickListener { clearInstall() }
        viewDataBinding.openAdInspector.setOnClickListener { openInspector() }

    }

    fun refetch() {
        viewDataBinding.abValuesDumpText.setText("")

        // The dump is rebuilt only after the service reports that the refetch has finished, and
        // until then the field stays empty.
        BaseApplication.getInstance().getSplitTestService().debugRefetch {
            //on callback

            viewDataBinding.abValuesDumpText.setText(BaseApplication.getInstance().getSplitTestService().debugDumpValues())

        }
    }

    fun clearInstall() {
        viewDataBinding.abValuesDumpText.setText("")

        //prompts for an app restart once the reset completes
        BaseApplication.getInstance().getSplitTestService().debugReset {
            //on callback
            viewDataBinding.abValuesDumpText.setText("RESTART APP")
        }
    }


    fun openInspector() {
        MobileAds.openAdInspector(this
        ) { } //inspector errors are ignored
    }

}
