package com.fendarex.android.ui.base

/**
 * Wraps a value that must be handled once, such as an error to show.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content the first time, then null.
     */
    fun getContentIfNotHandled(): T? {
        // Later callers, such as an observer attached again, get null. A null content looks the
        // same as handled.
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }
}
