package com.fendarex.android.shared.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The plain cheat-sheet ad: whatever the layout puts inside it, clickable as a whole.
 */
class CheatSheetLegacyAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: CheatSheetAdViewListener? = null

    init {
        // The whole view is one click target. Clicks before setListener do nothing.
        setOnClickListener {
            listener?.onOpenCheatSheetLink(CheatSheetAdViewType.LEGACY)
        }
    }

    /**
     * Replaces any earlier listener.
     */
    fun setListener(listener: CheatSheetAdViewListener) {
        this.listener = listener
    }
}
