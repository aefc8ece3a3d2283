package com.fendarex.android.shared.ui.views

/**
 * Told when a cheat-sheet ad is clicked, with the kind of ad that was.
 */
interface CheatSheetAdViewListener {
    /**
     * from is the ad kind: IMAGE_LIST, YOUTUBE_VIDEO or LEGACY.
     */
    fun onOpenCheatSheetLink(from: CheatSheetAdViewType)
}
