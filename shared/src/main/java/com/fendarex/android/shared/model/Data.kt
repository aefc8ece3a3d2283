package com.fendarex.android.shared.model

import com.google.gson.annotations.SerializedName

/**
 * Test data for one state, type and language, as the quiz server's /data sends it. Gson fills it
 * through the no-argument constructor, so a key missing from the JSON keeps its default; the
 * cheat-sheet media and the state name are sent only for some states and stay null otherwise.
 */
class Data {
    /**
     * Cheat sheet link; it already holds a query string.
     */
    @SerializedName("cheatsheeturl")
    var cheatSheetUrl: String = ""
    /**
     * Used as sent; it is not checked against the size of seriesList.
     */
    var nbtests: Int = 0
    @SerializedName("series")
    var seriesList: List<Series> = listOf()
    var statename: String? = null
    /**
     * Image URLs of the cheat sheet's pages.
     */
    var cheatSheetImages: List<String>? = null
    /**
     * Unlike seriesList, which defaults to empty, these media lists stay null when not sent.
     */
    var cheatSheetYoutubeVideos: List<CheatSheetYoutubeVideo>? = null
}
