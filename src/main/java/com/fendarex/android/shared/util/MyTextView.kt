package com.fendarex.android.shared.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view for the answer rows of the test layout.
 */
class MyTextView : AppCompatTextView {
    /**
     * The two-argument constructor is the one layout inflation calls. The first is for creating it
     * in code.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
