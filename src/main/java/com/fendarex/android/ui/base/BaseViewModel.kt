/*
 * Base for view models that also act as data-binding Observables, holding a loading state, an
 * RxJava CompositeDisposable, an ApiManager and a LiveData of API error events. The
 * PropertyChangeRegistry is created on the first added callback, so notify calls made before then
 * return without doing anything. initError turns a failed Retrofit response into an APIError by
 * parsing its error body as JSON, falling back to a "<code> code error" message.
 * initializeApiError wraps the error in an Event and posts it to apiErrorResponse. destroy is
 * called by the base activity and fragment and disposes all subscriptions.
 */
package com.fendarex.android.ui.base

import android.util.Log
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fendarex.android.BR
import com.fendarex.android.common.APIError
import com.fendarex.android.network.ApiManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import retrofit2.Response

abstract class BaseViewModel : ViewModel(), Observable {
    private var mCallbacks: PropertyChangeRegistry? = null
    private val mApiManager = ApiManager()
    /**
     * Set to -1 in init before any observer can read it.
     */
    private var mIsLoading: MutableLiveData<Int> = MutableLiveData()
    @JvmField protected var mCompositeDisposable: CompositeDisposable = CompositeDisposable()
    private var apiErrorResponse: MutableLiveData<Event<APIError>> = MutableLiveData()

    init {
        // setValue requires the main thread, so the view model must be constructed there.
        mIsLoading.value = -1
    }


    fun getApiManager(): ApiManager {
        return mApiManager
    }

    fun isLoading(): MutableLiveData<Int> =
        mIsLoading

    fun setLoading(isLoading: MutableLiveData<Int>) {
        // Replaces the LiveData object itself; observers attached to the old instance stay on it
        // and see no later updates.
        mIsLoading = isLoading
    }


    fun getCompositeDisposable(): CompositeDisposable {
        return mCompositeDisposable
    }

    fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        this.mCompositeDisposable = compositeDisposable
    }

    fun getApiErrorResponse(): MutableLiveData<Event<APIError>> {
        return apiErrorResponse
    }

    fun setApiErrorResponse(apiErrorResponse: MutableLiveData<Event<APIError>>) {
        this.apiErrorResponse = apiErrorResponse
    }

    fun destroy() {
        // After dispose, a CompositeDisposable disposes anything added to it at once, so
        // subscriptions made after destroy are cancelled immediately.
        mCompositeDisposable.dispose()
    }



    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            // The check runs under the lock so that concurrent first adds create only one
            // registry.
            if (mCallbacks == null) {
                mCallbacks = PropertyChangeRegistry()
            }
        }
        mCallbacks!!.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            if (mCallbacks == null) {
                // No callback has been added yet, so there is nothing to remove.
                return
            }
        }
        mCallbacks!!.remove(callback)
    }

    /**
     * Notifies observers that all properties of this instance have changed.
     */
    fun notifyChange() {
        synchronized(this) {
            if (mCallbacks == null) {
                return
            }
        }
        // BR._all tells data binding that every property changed.
        mCallbacks!!.notifyCallbacks(this, BR._all, null)
    }

    /**
     * Notifies observers that a specific property has changed.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        synchronized(this) {
            if (mCallbacks == null) {
                return
            }
        }
        mCallbacks!!.notifyCallbacks(this, fieldId, null)
    }

    fun initializeApiError(message: Any, errorCode: Int = 0) {
        val error = APIError()
        // An Int is stored as a resource id and a String as text; any other type leaves both
        // unset, so only the error code is filled in.
        if (message is Int) {
            error.messageResource = message
        } else if (message is String) {
            error.message = message
        }
        error.setErrorCode(errorCode)
        // Also uses setValue, so this and initError must run on the main thread.
        apiErrorResponse.value = Event(error)

    }

    @Throws(IOException::class)
    fun initError(response: Response<out Any>) {

        // Retrofit returns a null error body for successful responses.
        val body = response.errorBody()
        if (body != null) {
            // The body can be read only once, and string() throws IOException if reading fails.
            val message = body.string()
            Log.d("RESPONSE", message)
            if (message.isEmpty()) {
                // For example, a 500 response with an empty body gives the message "500 code
                // error" with errorCode 0.
                initializeApiError(response.code().toString() + " code error")
            } else {

                // A non-JSON body falls back to the status message, as an empty one does.
                try {
                    // Gson fills APIError fields by name from the JSON, and fields missing from
                    // the JSON keep their defaults.
                    apiErrorResponse.value = Event(Gson().fromJson(message, APIError::class.java))
                } catch (e: JsonSyntaxException) {
                    initializeApiError(response.code().toString() + " code error")
                }
            }

        } else {
            initializeApiError(response.code().toString() + " code error")
        }
    }

    companion object {
        /** The error text for a failed request that brings no message of its own. */
        const val SOMETHING_WENT_WRONG = "Something Went Wrong. Please try again later"
    }
}
