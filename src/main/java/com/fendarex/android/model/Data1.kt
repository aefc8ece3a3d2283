package com.fendarex.android.model

/**
 * The server's test data with the series keyed by the 1-based test number ("1".."N").
 */
class Data1 {
    var cheatsheeturl: String = ""
    var nbtests: Int = 0
    /**
     * Keys are text, so sorting them as strings puts "10" before "2".
     */
    var series: Map<String, Test> = mapOf()
    var primisid: String? = null
}
