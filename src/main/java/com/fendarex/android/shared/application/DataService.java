package com.fendarex.android.shared.application;

import androidx.lifecycle.MutableLiveData;

import com.fendarex.android.shared.R;
import com.fendarex.android.shared.common.APIError;
import com.fendarex.android.shared.common.CommonUtils;
import com.fendarex.android.shared.model.Data;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The test data of the saved state, type and language, loaded from the quiz server. There is one
 * LiveData per field for the whole process: every view model holds these same instances, and each
 * load posts into them on the main thread. The server address is the "server_url" preference when
 * set, else R.string.server_url, read at each load.
 */
public class DataService {

    /**
     * Paths are relative to the base URL, so that URL must end in "/" or Retrofit rejects it.
     */
    interface Api {
        /**
         * Body "1" when the cheat sheet is on, "0" when off.
         */
        @GET("cheatsheet")
        Observable<Response<String>> getCheatSheet(@Query("state") String state, @Query("type") String type, @Query("lang") String lang);

        @GET("data")
        Observable<Response<Data>> getData(@Query("state") String state, @Query("type") String type, @Query("lang") String lang);
    }

    private final BaseApplication application;

    /**
     * One HTTP client for every load; only the server address is read again each time.
     */
    private final OkHttpClient client = new OkHttpClient();

    private final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
    private final MutableLiveData<APIError> apiErrorResponse = new MutableLiveData<>();
    /**
     * Null until a load succeeds, and again after a load that found no data.
     */
    private final MutableLiveData<Data> currentData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> allowCheatSheet = new MutableLiveData<>();

    /**
     * The requests of the latest load; a new load drops the replies of the one before.
     */
    private final CompositeDisposable loads = new CompositeDisposable();

    /**
     * Starts loading the data saved earlier, if a state and a type are saved.
     */
    DataService(BaseApplication application) {
        // Set before loadData, which reads the preferences through it.
        this.application = application;
        loadData();
    }

    public MutableLiveData<Boolean> isLoadingData() {
        return loadingData;
    }

    public MutableLiveData<APIError> getApiErrorResponse() {
        return apiErrorResponse;
    }

    public MutableLiveData<Data> getCurrentData() {
        return currentData;
    }

    public MutableLiveData<Boolean> getAllowCheatSheet() {
        return allowCheatSheet;
    }

    /**
     * Saves the state (a full name from R.array.states), then loads its data.
     */
    public void setStateString(String state) {
        application.getPreferences().edit().putString(BaseApplication.KEY_STATE, state).apply();
        loadData();
    }

    /**
     * Saves the test type (an element of R.array.types), then loads its data.
     */
    public void setTestTypeString(String type) {
        application.getPreferences().edit().putString(BaseApplication.KEY_TYPE, type).apply();
        loadData();
    }

    /**
     * Saves the language; resetApp, which always follows, loads the data in it.
     */
    public void setLanguageString(String lang) {
        application.getPreferences().edit().putString(BaseApplication.KEY_LANG, lang).apply();
    }

    /**
     * Loads the data and the cheat-sheet flag of the saved state, type and language. Nothing is
     * loaded until both a state and a type are saved.
     */
    void loadData() {
        String state = application.getStateShortId();
        String type = CommonUtils.INSTANCE.getType();
        String lang = CommonUtils.INSTANCE.getLang();
        // With either id empty nothing is sent: the LiveData keep their last values and earlier
        // requests are not dropped.
        if (state.isEmpty() || type.isEmpty()) {
            return;
        }
        // Disposing the previous requests first keeps a slow earlier reply from overwriting the
        // data of this load.
        loads.clear();
        // Built per load, so a changed server_url preference applies to this load.
        Api api = api();
        // setValue, not postValue: loadData must be called on the main thread.
        loadingData.setValue(true);
        loads.add(api.getData(state, type, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared on every reply, success or failure, so loadingData never stays true
                    // after a request completes.
                    loadingData.setValue(false);
                    // A success with an empty body counts as an error too, with the data cleared.
                    if (response.isSuccessful() && response.body() != null) {
                        currentData.setValue(response.body());
                    } else {
                        // Data is cleared before the error is set, so an error observer never sees
                        // the old data.
                        currentData.setValue(null);
                        apiErrorResponse.setValue(errorOf(response));
                    }
                }, error -> {
                    loadingData.setValue(false);
                    currentData.setValue(null);
                    // Failures without an HTTP reply, such as no connection, a timeout or a body
                    // Gson cannot parse, arrive here.
                    APIError apiError = new APIError();
                    apiError.setMessage("Connection Error");
                    apiError.setError(error.getMessage());
                    apiErrorResponse.setValue(apiError);
                }));
        // Independent of the data request; any failure, or a body other than "1", turns the cheat
        // sheet off.
        loads.add(api.getCheatSheet(state, type, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> allowCheatSheet.setValue(response.isSuccessful() && "1".equals(response.body())),
                        error -> allowCheatSheet.setValue(false)));
    }

    // Scalars comes first so that String bodies are not parsed as JSON.
    private Api api() {
        // Null when the preference was never saved; the preference, when present, wins over the
        // resource.
        String serverUrl = application.getPreferences().getString("server_url", null);
        return new Retrofit.Builder()
                .baseUrl(serverUrl != null ? serverUrl : application.getString(R.string.server_url))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * The server's error body {"message", "error"}, or the HTTP status when the body is not one.
     */
    private static APIError errorOf(Response<?> response) {
        APIError apiError = null;
        try {
            // The error body can be read only once. Gson returns null for a null or empty body,
            // which the fallback below handles; malformed JSON throws and is ignored.
            apiError = new Gson().fromJson(response.errorBody() != null ? response.errorBody().string() : null, APIError.class);
        } catch (Exception ignored) {
        }
        if (apiError == null) {
            apiError = new APIError();
            apiError.setMessage("Something Went Wrong.");
            // A 404 with an HTML body gives "Something Went Wrong." and "HTTP 404".
            apiError.setError("HTTP " + response.code());
        }
        return apiError;
    }
}
