package com.fendarex.android.network

import com.fendarex.android.R
import com.fendarex.android.common.Application
import com.fendarex.android.common.CommonUtils
import com.fendarex.android.model.Data
import com.fendarex.android.model.Data1
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Calls to the quiz server for the saved state, type and language. Each request is built from
 * CommonUtils when it is made, runs on the io scheduler and delivers on the main thread. The
 * server address is the "server_url" preference when set, else R.string.server_url.
 */
class ApiManager {

    /**
     * Responses are wrapped in Response, so non-2xx replies arrive as normal items. Only network
     * and parsing failures reach onError.
     */
    interface Api {
        /**
         * The paths are relative, so the base URL must end with "/", or Retrofit rejects it when
         * building.
         */
        @GET("cheatsheet")
        fun getCheatSheet(@Query("state") state: String, @Query("type") type: String, @Query("lang") lang: String): Observable<Response<String>>

        @GET("data1")
        fun getData1(@Query("state") state: String, @Query("type") type: String, @Query("lang") lang: String): Observable<Response<Data1>>

        @GET("data")
        fun getData(@Query("state") state: String, @Query("type") type: String, @Query("lang") lang: String): Observable<Response<Data>>
    }

    // Scalars comes first so that String bodies are not parsed as JSON.
    private val api: Api = Retrofit.Builder()
        .baseUrl(CommonUtils.prefs.getString("server_url", null) ?: Application.instance.getString(R.string.server_url))
        .client(client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Api::class.java)

    /**
     * Body "1" when the cheat sheet is on, "0" when off.
     */
    fun getCheatSheet(): Observable<Response<String>> {
        // stateID is "" when no known state is saved, and the request then sends an empty state
        // parameter.
        return api.getCheatSheet(CommonUtils.stateID, CommonUtils.type, CommonUtils.lang)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getData1(): Observable<Response<Data1>> {
        return api.getData1(CommonUtils.stateID, CommonUtils.type, CommonUtils.lang)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getData(): Observable<Response<Data>> {
        return api.getData(CommonUtils.stateID, CommonUtils.type, CommonUtils.lang)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * One client is shared by all instances. The base URL, however, is read when each ApiManager
     * is built, so a changed server_url affects only instances created afterwards.
     */
    private companion object {
        // One HTTP client (connection pool and threads) for every view model's ApiManager.
        val client = OkHttpClient()
    }
}
