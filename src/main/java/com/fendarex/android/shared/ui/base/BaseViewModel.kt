/*
 * A base view model whose loading, API error, current data and cheat-sheet LiveData come from the
 * application's data service at construction. It implements the data-binding Observable contract
 * with a callback registry that is created only when first needed.
 */
package com.fendarex.android.shared.ui.base

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.common.APIError
import com.fendarex.android.shared.model.Data

abstract class BaseViewModel : ViewModel(), Observable {
    private var callbacks: PropertyChangeRegistry? = null

    var isLoading: MutableLiveData<Boolean> =
        BaseApplication.getInstance().getDataService().isLoadingData()
    var apiErrorResponse: MutableLiveData<APIError> =
        BaseApplication.getInstance().getDataService().getApiErrorResponse()
    var dataResponse: MutableLiveData<Data> =
        BaseApplication.getInstance().getDataService().getCurrentData()
    var allowCheatSheet: MutableLiveData<Boolean> =
        BaseApplication.getInstance().getDataService().getAllowCheatSheet()


    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            // The registry is created only when the first callback is added, under this object's
            // lock so that two first callers don't each build one.
            if (callbacks == null) {
                callbacks = PropertyChangeRegistry()
            }
        }
        callbacks!!.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            // With no registry, no callback was ever added, so there is nothing to remove.
            if (callbacks == null) {
                return
            }
        }
        callbacks!!.remove(callback)
    }

}
