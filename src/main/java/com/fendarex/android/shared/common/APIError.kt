package com.fendarex.android.shared.common

/**
 * An error to show as "message error". Gson fills it from server error bodies such as
 * {"message": "...", "error": "..."}.
 */
class APIError {
    /**
     * Gson matches fields by name; a field missing from the body stays null.
     */
    var message: String? = null
    var error: String? = null
}
