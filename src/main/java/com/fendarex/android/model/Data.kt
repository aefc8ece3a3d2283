package com.fendarex.android.model

/**
 * Test data for one state, type and language, with the series as a list. Gson fills it through
 * the no-argument constructor, so a key missing from the JSON keeps its default.
 */
class Data {
    /**
     * Cheat sheet link; it already holds a query string.
     */
    var cheatsheeturl: String = ""
    var nbtests: Int = 0
    /**
     * Stays empty when the key is absent from the JSON.
     */
    var series: List<Test> = listOf()
}
