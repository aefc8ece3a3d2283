package com.fendarex.android.common

/**
 * An error to show: either text (message, with error from a server error body) or a string
 * resource id. Gson fills it from bodies such as {"message": "...", "error": "..."}.
 */
class APIError {
    var message: String? = null
    var error: String = ""
    /**
     * 0 is never a valid resource id, so 0 means no resource and the text fields apply.
     */
    var messageResource: Int = 0
    private var errorCode: Int = 0

    /**
     * Stores the code only; no getter is declared, so other classes cannot read it back.
     */
    fun setErrorCode(errorCode: Int) {
        this.errorCode = errorCode
    }
}
