package com.fendarex.android.common;

import com.fendarex.android.model.Data;

/**
 * Process-wide holder: the running application, the test data last loaded for the saved state,
 * type and language, and the flag that tells open screens the saved state changed.
 */
public class Application extends android.app.Application {

    /**
     * Set in onCreate, before any activity is created.
     */
    public static Application instance;

    /**
     * True after the saved state changed, until a screen that reloads clears it.
     */
    private boolean updateState = false;

    /**
     * Null until a load succeeds.
     */
    private Data currentData;

    /**
     * Video ad player id from the server's primisid; empty when the server sends none.
     */
    private String primisID = "";

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here, not in a field initializer, so the instance is published only once the
        // app is created. CommonUtils reads preferences through it and would fail on null before
        // this line runs.
        instance = this;
    }

    public boolean getUpdateState() {
        return updateState;
    }

    public void setUpdateState(boolean updateState) {
        this.updateState = updateState;
    }

    public Data getCurrentData() {
        return currentData;
    }

    /**
     * Passing null returns the app to the state before any load.
     */
    public void setCurrentData(Data currentData) {
        this.currentData = currentData;
    }

    public String getPrimisID() {
        return primisID;
    }

    public void setPrimisID(String primisID) {
        this.primisID = primisID;
    }
}
