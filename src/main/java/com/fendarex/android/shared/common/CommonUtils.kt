package com.fendarex.android.shared.common

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.fendarex.android.shared.application.BaseApplication
import com.fendarex.android.shared.ui.views.CheatSheetAdViewType
import kotlin.math.roundToInt

/**
 * The saved choices (type, language, flags) and small helpers. Values are kept in the
 * application's preferences and read back on every access, so a read right after a save sees the
 * new value. The state lives in BaseApplication and the data service.
 */
object CommonUtils {

    private const val CHEAT_SHEET_AD_TYPE_INDEX = "cheat_sheet_ad_type_index"

    /**
     * Looked up at each access; usable only once BaseApplication.onCreate has set the instance.
     */
    private val prefs: SharedPreferences
        get() = BaseApplication.getInstance().preferences

    /**
     * "en" or "es"; "en" until a language is saved.
     */
    fun getLang(): String {
        // A saved empty value also falls back to "en".
        return prefs.getString(BaseApplication.KEY_LANG, "").orEmpty().ifEmpty { "en" }
    }

    /**
     * An element of R.array.types, or "" until a type is saved.
     */
    fun getType(): String {
        return prefs.getString(BaseApplication.KEY_TYPE, "").orEmpty()
    }

    /**
     * The saved type for use inside a sentence: lower case ("car"; an acronym such as "CDL" stays
     * as it is), capitalized ("Car") or all capitals ("CAR").
     */
    @JvmOverloads
    fun getTypeName(context: Context, capitalized: Boolean = false, allCaps: Boolean = false): String {
        val locale = context.resources.configuration.locales[0]
        val type = getType()
        return when {
            // allCaps is checked first, so it wins when both flags are true.
            allCaps -> type.uppercase(locale)
            capitalized -> type.replaceFirstChar { it.titlecase(locale) }
            type == type.uppercase(locale) -> type
            else -> type.lowercase(locale)
        }
    }

    fun dpToPx(dp: Int): Int {
        // At density 2.625, 16 dp gives 42 px; roundToInt rounds ties up.
        return (dp * BaseApplication.getInstance().resources.displayMetrics.density).roundToInt()
    }

    /**
     * The cheat-sheet ad to show next: each call moves on to the following type, in the order
     * IMAGE_LIST, YOUTUBE_VIDEO, LEGACY, then round again. The position is saved.
     */
    fun getIncrementCheatSheetAdType(): CheatSheetAdViewType {
        val types = CheatSheetAdViewType.values()
        // The modulo keeps a saved index in range if the enum shrinks. With three types and a
        // saved 2, this returns LEGACY and saves 0.
        val index = prefs.getInt(CHEAT_SHEET_AD_TYPE_INDEX, 0) % types.size
        prefs.edit().putInt(CHEAT_SHEET_AD_TYPE_INDEX, (index + 1) % types.size).apply()
        return types[index]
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

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
