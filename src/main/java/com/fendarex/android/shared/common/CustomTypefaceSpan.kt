package com.fendarex.android.shared.common

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws and measures the spanned text in the given typeface; a null typeface leaves the paint's
 * own.
 */
class CustomTypefaceSpan(family: String, private val newType: Typeface?) : TypefaceSpan(family) {

    /**
     * The family given to the superclass is not applied; only newType changes the paint.
     */
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }

    /**
     * Measuring uses the same typeface as drawing, so measured widths match the drawn text.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }

    private fun applyTypeface(paint: TextPaint) {
        if (newType != null) {
            paint.typeface = newType
        }
    }
}
