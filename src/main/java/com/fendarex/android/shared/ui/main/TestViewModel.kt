/*
 * Declares an empty test view model that relies entirely on BaseViewModel for state and behavior.
 */
package com.fendarex.android.shared.ui.main

import com.fendarex.android.shared.ui.base.BaseViewModel

class TestViewModel : BaseViewModel()
