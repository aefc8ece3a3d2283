package com.fendarex.android.shared.model

/**
 * One question. answer is the correct letter "A".."D"; an empty or null answer text hides that
 * row, and an empty image means the question has none.
 */
class Question {
    var question: String = ""
    var image: String = ""
    /**
     * Compared as a letter from "A" to "D". It stays "" when the JSON omits it.
     */
    var answer: String = ""
    var explanation: String? = null
    var answerA: String? = null
    var answerB: String? = null
    var answerC: String? = null
    var answerD: String? = null
    /**
     * The snake-case name matches the JSON key.
     */
    var is_sign: Boolean = false
}
