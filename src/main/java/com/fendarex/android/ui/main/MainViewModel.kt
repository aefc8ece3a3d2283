/*
 * Loads the cheat sheet and the test data for the main screen through the API manager, adding each
 * subscription to mCompositeDisposable and sending failures to initializeApiError. getData
 * rebuilds the Data1 response into a Data with an ordered series list. It stores that Data and the
 * primis ID on Application.instance, then posts "success" to dataResponse.
 */
package com.fendarex.android.ui.main

import androidx.lifecycle.MutableLiveData
import com.fendarex.android.common.Application
import com.fendarex.android.model.Data
import com.fendarex.android.model.Data1
import com.fendarex.android.model.Test
import com.fendarex.android.ui.base.BaseViewModel

class MainViewModel : BaseViewModel() {

    var dataResponse = MutableLiveData<String>()
    var cheatResponse = MutableLiveData<String>()

    /**
     * Unlike getData, this request never raises isLoading; it is only reset to 0 when the request
     * fails.
     */
    fun getCheatSheet() {

        mCompositeDisposable.add(getApiManager().getCheatSheet()
                .doOnSubscribe { }
                .doOnComplete { }
                .doOnError { }
                .subscribe({
                    if (it.isSuccessful) {

                        cheatResponse.value = it.body() ?: "0"

                    } else {
                        initializeApiError(SOMETHING_WENT_WRONG)
                    }
                }, {
                    initializeApiError(it.message ?: SOMETHING_WENT_WRONG)
                    isLoading().value = 0
                }))

    }

    fun getData() {

        mCompositeDisposable.add(getApiManager().getData1()
                .doOnSubscribe {
                    isLoading().value = 1
                }
                .doOnComplete {
                    isLoading().value = 0
                }
                .doOnError {
                    isLoading().value = 0
                }
                .subscribe({
                    if (it.isSuccessful) {

                        // A successful response with a null body falls through silently: nothing
                        // is stored, and neither dataResponse nor an error is posted.
                        it.body()?.let { data1: Data1 ->

                            val data: Data = Data()

                            data.cheatsheeturl = data1.cheatsheeturl

                            data.nbtests = data1.nbtests

                            val tests: ArrayList<Test> = arrayListOf()

                            // series is keyed by the 1-based test number
                            for (k: Int in 0..data1.nbtests - 1) {
                                // Keys "1" to nbtests are looked up in order and missing ones are
                                // skipped. For example, nbtests = 3 with only keys "1" and "3"
                                // gives a two-item list while data.nbtests stays 3. An nbtests of
                                // 0 or less gives an empty list.
                                if (data1.series[(k + 1).toString()] != null) {
                                    tests.add(data1.series[(k + 1).toString()]!!)
                                }
                            }

                            data.series = tests.toList()

                            // Stored before dataResponse is set, so observers reacting to
                            // "success" find the new data.
                            Application.instance.currentData = data

                            Application.instance.primisID = data1.primisid ?: ""

                            dataResponse.value = "success"

                        }


                    } else {
                        initializeApiError(SOMETHING_WENT_WRONG)
                    }

                }, {
                    initializeApiError(it.message ?: SOMETHING_WENT_WRONG)
                    isLoading().value = 0
                }))

    }

}
