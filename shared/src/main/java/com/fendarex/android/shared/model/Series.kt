package com.fendarex.android.shared.model

/**
 * One test (series). The pass mark is questions.size - nberrors; calculation_type 2 and 3 also
 * count misses on sign questions against nberrors_sign.
 */
class Series {
    var title: String = ""
    var short_title: String = ""
    /**
     * The number of misses allowed. For example, 20 questions with nberrors 4 give a pass mark of
     * 16.
     */
    var nberrors: Int = 0
    /**
     * Used only when calculation_type is 2 or 3.
     */
    var nberrors_sign: Int = 0
    var calculation_type: Int = 0
    var questions: List<Question> = listOf()

    /**
     * The short title, or the title when the short one is blank.
     */
    val bestShortTitle: String
        get() = short_title.ifBlank { title }
}
