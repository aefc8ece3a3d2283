package com.fendarex.android.common

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.fendarex.android.R
import kotlin.math.roundToInt

/**
 * The saved choices (state, type, language, flags) and small helpers. Values are kept in the
 * app's SharedPreferences, reached through Application.instance, and read back on every access,
 * so a read right after a save sees the new value. An unset choice reads as "".
 */
object CommonUtils {

    /**
     * Looked up on every access rather than cached, so Application.instance must already be set.
     * The same name and mode always return the same preferences.
     */
    internal val prefs: SharedPreferences
        get() = Application.instance.getSharedPreferences("fendarex", Context.MODE_PRIVATE)

    /**
     * Full state name, an element of R.array.states.
     */
    val state: String
        get() = prefs.getString("state", "") ?: ""

    /**
     * Short id of the saved state: the entry of R.array.state_ids at the state's position in
     * R.array.states; "" when no known state is saved.
     */
    val stateID: String
        get() {
            // indexOf compares whole strings and gives -1 for an empty or unknown saved state.
            val index = Application.instance.resources.getStringArray(R.array.states).indexOf(state)
            // state_ids must have an entry at every index of states, in the same order. For
            // example, the third state maps to the third id.
            return if (index == -1) "" else Application.instance.resources.getStringArray(R.array.state_ids)[index]
        }

    /**
     * An element of R.array.types.
     */
    val type: String
        get() = prefs.getString("type", "") ?: ""

    /**
     * "en" or "es".
     */
    val lang: String
        get() = prefs.getString("lang", "") ?: ""

    fun saveState(state: String) {
        // apply writes to disk in the background, and reads through prefs see the new value at
        // once.
        prefs.edit().putString("state", state).apply()
    }

    fun saveType(type: String) {
        prefs.edit().putString("type", type).apply()
    }

    fun saveLang(lang: String) {
        prefs.edit().putString("lang", lang).apply()
    }

    /**
     * False when the key was never saved.
     */
    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    fun saveBooleanValue(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel. For example, 10 dp at density 1.5 gives 15 px, and 3 dp
        // gives 4.5, which rounds to 5.
        return (dp * Application.instance.resources.displayMetrics.density).roundToInt()
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reports false when there is no active network. Reading network info needs the
        // ACCESS_NETWORK_STATE permission.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
