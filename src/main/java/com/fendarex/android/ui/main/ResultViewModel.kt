/*
 * Loads the cheat sheet and the test data for the result screen, with CommonUtils.type choosing
 * between two API shapes. For "CDL" the getData response is already a Data and is stored as it is.
 * Any other type fetches Data1 and rebuilds it into a Data with an ordered series list. Both paths
 * replace Application.instance.currentData before posting "success" to dataResponse. Every request
 * raises isLoading on subscribe and lowers it on completion or error.
 */
package com.fendarex.android.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.model.Data
import com.fendarex.android.model.Data1
import com.fendarex.android.model.Test
import com.fendarex.android.ui.base.BaseViewModel

class ResultViewModel : BaseViewModel() {

    var cheatResponse = MutableLiveData<String>()
    var dataResponse = MutableLiveData<String>()


    fun getCheatSheet() {

        mCompositeDisposable.add(getApiManager().getCheatSheet()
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

                        cheatResponse.value = it.body() ?: "0"

                        // The body is also written to the error log under the tag RESPONSE. An
                        // empty body is published as "0" and logged as "Response".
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

        // The comparison is exact and case-sensitive, so every value other than "CDL" takes the
        // Data1 path.
        if (CommonUtils.type=="CDL") {
            mCompositeDisposable.add(getApiManager().getData()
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

                            // The body is cast directly to Data, without the conversion the other
                            // branch performs.
                            Application.instance.currentData = it.body() as Data
                            dataResponse.value = "success"

                        } else {
                            initializeApiError(SOMETHING_WENT_WRONG)
                        }

                    }, {
                        initializeApiError(it.message ?: SOMETHING_WENT_WRONG)
                        isLoading().value = 0
                    }))
        }else{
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

                            // A null body posts nothing and reports no error.
                            it.body()?.let { data1: Data1 ->

                                val data:Data=Data()

                                data.cheatsheeturl=data1.cheatsheeturl

                                data.nbtests=data1.nbtests

                                var tests:ArrayList<Test> = arrayListOf()

                                // series is keyed by the 1-based test number
                                for (k:Int in 0..data1.nbtests-1){
                                    // Looks up "1" through nbtests in order and skips absent keys,
                                    // so series can be shorter than nbtests. For example, nbtests
                                    // = 2 with only "2" present gives one entry.
                                    if (data1.series[(k+1).toString()]!=null) {
                                        tests.add(data1.series[(k + 1).toString()]!!)
                                    }
                                }

                                data.series=tests.toList()

                                // Unlike MainViewModel and TestViewModel, this path leaves
                                // Application.instance.primisID unchanged.
                                Application.instance.currentData = data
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
}
