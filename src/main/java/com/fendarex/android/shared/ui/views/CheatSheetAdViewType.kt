package com.fendarex.android.shared.ui.views

/**
 * The cheat-sheet ads the result screen rotates through.
 */
enum class CheatSheetAdViewType {
    IMAGE_LIST,
    YOUTUBE_VIDEO,
    LEGACY;

    /**
     * UTM content of the cheat-sheet link opened from this ad.
     */
    fun getUTMSource(): String {
        // YOUTUBE_VIDEO gives "result_youtube_video". Renaming a constant changes the tag sent.
        return "result_" + name.lowercase()
    }
}
