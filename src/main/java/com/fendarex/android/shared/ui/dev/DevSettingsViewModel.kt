/*
 * An empty view model that only inherits the shared BaseViewModel LiveData.
 */
package com.fendarex.android.shared.ui.dev

import com.fendarex.android.shared.ui.base.BaseViewModel

class DevSettingsViewModel : BaseViewModel()
