// Stand-in for Firebase Remote Config (Google's service, not used here): an in-memory store whose
// values are the defaults the caller sets; a fetch finds no remote values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Completes with false: no remote values were fetched, so nothing new was activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The value for the key, or "" when there is none. */
    public String getString(String key) {
        return value(key).asString();
    }

    /** True for "1", "true", "t", "yes", "y" and "on" (any case); otherwise, or with no value, false. */
    public boolean getBoolean(String key) {
        return value(key).asBoolean();
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : values.keySet()) {
            all.put(key, value(key));
        }
        return all;
    }

    private FirebaseRemoteConfigValue value(String key) {
        String value = values.containsKey(key) ? values.get(key) : "";
        return new FirebaseRemoteConfigValue() {
            @Override
            public String asString() {
                return value;
            }

            @Override
            public boolean asBoolean() {
                // Any other set value gives false in this stub, whereas the SDK's asBoolean throws
                // IllegalArgumentException for a value it cannot convert.
                return TRUE_VALUES.contains(value.toLowerCase(Locale.ROOT));
            }
        };
    }
}
