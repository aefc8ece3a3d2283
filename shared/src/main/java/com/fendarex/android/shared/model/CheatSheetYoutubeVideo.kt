package com.fendarex.android.shared.model

/**
 * A cheat-sheet video: its YouTube video id and the quote shown under it.
 */
class CheatSheetYoutubeVideo {
    /**
     * Keeps "" when the JSON omits the key.
     */
    var id: String = ""
    var quote: String = ""
}
