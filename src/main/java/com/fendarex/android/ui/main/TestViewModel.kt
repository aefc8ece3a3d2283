/*
 * Fetches the cheat sheet and the test data for the test screen. Both requests raise isLoading on
 * subscribe and lower it on completion or error, and failures go to initializeApiError. getData
 * rebuilds the Data1 response into a Data with an ordered series list. It stores that Data with
 * the primis ID on Application.instance, then posts "success".
 */
package com.fendarex.android.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fendarex.android.common.Application
import com.fendarex.android.model.Data
import com.fendarex.android.model.Data1
import com.fendarex.android.model.Test
import com.fendarex.android.ui.base.BaseViewModel

class TestViewModel : BaseViewModel() {

    var dataResponse = MutableLiveData<String>()
    var cheatResponse = MutableLiveData<String>()

    fun getCheatSheet() {

        mCompositeDisposable.add(getApiManager().getCheatSheet()
                .doOnSubscribe {  isLoading().value = 1 }
                .doOnComplete {  isLoading().value = 0 }
                .doOnError { isLoading().value = 0 }
                .subscribe({
                    if (it.isSuccessful) {

                        cheatResponse.value = it.body() ?: "0"

                        // Logs the raw body under the tag RESPONSE, falling back to "Response"
                        // when there is none.
                        Log.e("RESPONSE", it.body() ?: "Response")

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
                .doOnSubscribe { isLoading().value = 1 }
                .doOnComplete { isLoading().value = 0 }
                .doOnError { isLoading().value = 0 }
                .subscribe({
                    if (it.isSuccessful) {

                        // A null body leaves all state untouched and posts neither success nor an
                        // error.
                        it.body()?.let { data1: Data1 ->

                            val data: Data = Data()

                            data.cheatsheeturl = data1.cheatsheeturl

                            data.nbtests = data1.nbtests

                            val tests: ArrayList<Test> = arrayListOf()

                            // series is keyed by the 1-based test number
                            for (k: Int in 0..data1.nbtests - 1) {
                                // Test numbers run from "1" to nbtests and gaps are skipped. For
                                // example, nbtests = 4 with keys "1", "2" and "4" yields three
                                // tests in that order.
                                if (data1.series[(k + 1).toString()] != null) {
                                    tests.add(data1.series[(k + 1).toString()]!!)
                                }
                            }

                            data.series = tests.toList()

                            Application.instance.currentData = data

                            // primisID is overwritten on every successful load, and a missing
                            // value becomes an empty string.
                            Application.instance.primisID = data1.primisid ?: ""

                            dataResponse.value = "success"

                        }



                    } else {
                        initializeApiError(SOMETHING_WENT_WRONG)
                    }

                }, {
                    // The stack trace is printed before the message is passed on, and a null
                    // message falls back to SOMETHING_WENT_WRONG.
                    it.printStackTrace()
                    initializeApiError(it.message ?: SOMETHING_WENT_WRONG)
                    isLoading().value = 0
                }))

    }

}
