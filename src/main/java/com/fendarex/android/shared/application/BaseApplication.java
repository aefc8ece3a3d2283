package com.fendarex.android.shared.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.fendarex.android.shared.R;
import com.fendarex.android.shared.common.CommonUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * The host application: a process-wide holder of the services the screens use, the saved state
 * and what this host allows (every state and every test type). Everything is reached through
 * BaseApplication.instance, set in onCreate before any activity exists.
 */
public class BaseApplication extends Application {

    /**
     * Name of the preferences file holding the saved choices, flags and settings.
     */
    public static final String PREFERENCES = "fendarex";

    /**
     * Saved state: its full name, an element of R.array.states.
     */
    public static final String KEY_STATE = "state";

    /**
     * Saved test type: an element of R.array.types.
     */
    public static final String KEY_TYPE = "type";

    /**
     * Saved language: "en" or "es".
     */
    public static final String KEY_LANG = "lang";

    // No ad is served by this build's ad service, so the unit ids are placeholders.
    private static final String INTERSTITIAL_AD_ID = "interstitial-ad-unit";
    private static final String BANNER_AD_ID = "banner-ad-unit";

    /**
     * Public and static; null until onCreate runs, then set once per process.
     */
    public static BaseApplication instance;

    /**
     * Created on first use, so the first load reads the state, type and server address saved
     * by then.
     */
    private DataService dataService;
    private KeyStoreService keyStoreService;
    private SplitTestService splitTestService;
    private AdService adService;
    private AnalyticService analyticService;
    private AdIdBundle adIdBundle;
    private AppType appType;

    /**
     * True after the saved state changed on a screen of its own, until an open screen that shows
     * the state clears it. Nothing in this host sets it.
     */
    private boolean updateState = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else: applySavedLanguage reads the language through CommonUtils,
        // which reaches the preferences through this instance.
        instance = this;
        // The language picked earlier is applied again, since a configuration change does not
        // outlive the process.
        applySavedLanguage();
        // The key store is built before the split-test service, which reads its overrides.
        keyStoreService = new KeyStoreService(getPreferences());
        splitTestService = new SplitTestService(keyStoreService);
        adService = new AdService(this);
        analyticService = new AnalyticService();
        adIdBundle = new AdIdBundle(INTERSTITIAL_AD_ID, BANNER_AD_ID);
        appType = new AppType(true, true);
    }

    public SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }

    public DataService getDataService() {
        // Created lazily; its constructor starts a load, so the first call sends requests when a
        // state and a type are saved.
        if (dataService == null) {
            dataService = new DataService(this);
        }
        return dataService;
    }

    public KeyStoreService getKeyStoreService() {
        return keyStoreService;
    }

    public SplitTestService getSplitTestService() {
        return splitTestService;
    }

    public AdService getAdService() {
        return adService;
    }

    public AnalyticService getAnalyticService() {
        return analyticService;
    }

    public AdIdBundle getAdIdBundle() {
        return adIdBundle;
    }

    public AppType getAppType() {
        return appType;
    }

    /**
     * Full name of the saved state, or "" when none is saved.
     */
    public String getStateName() {
        return getPreferences().getString(KEY_STATE, "");
    }

    /**
     * Short id of the saved state ("CA"): the entry of R.array.state_ids at the state's position
     * in R.array.states; "" when no known state is saved.
     */
    public String getStateShortId() {
        Resources res = getResources();
        // Positions must line up: if a name is at position 4 of R.array.states, its id is
        // state_ids[4]. A name not in the list, "" included, gives -1 and so "".
        int index = Arrays.asList(res.getStringArray(R.array.states)).indexOf(getStateName());
        return index == -1 ? "" : res.getStringArray(R.array.state_ids)[index];
    }

    /**
     * Icon of the one state an app fixed to a state shows; null, since this host lets the user
     * pick any state.
     */
    @Nullable
    public Integer getStateIconResource() {
        return null;
    }

    /**
     * The app's square icon, shown in the top bar of the tablet layouts.
     */
    public int squareIconResource() {
        return R.drawable.icon_app_square;
    }

    public boolean getUpdateState() {
        return updateState;
    }

    public void setUpdateState(boolean updateState) {
        this.updateState = updateState;
    }

    public String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * Rebuilds the app in the saved language: the data is loaded again in that language and the
     * launcher screen starts in a cleared task, which closes every open screen.
     */
    public void resetApp(Activity activity) {
        // The configuration is updated before the screens restart, so they are built in the saved
        // language.
        applySavedLanguage();
        getDataService().loadData();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // CLEAR_TASK takes effect only together with NEW_TASK; the two clear every screen of the
        // task before the launcher screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private void applySavedLanguage() {
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // getLang falls back to "en", so a locale is always set.
        conf.setLocale(new Locale(CommonUtils.INSTANCE.getLang()));
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
