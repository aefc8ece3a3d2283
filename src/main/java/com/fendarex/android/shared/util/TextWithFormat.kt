package com.fendarex.android.shared.util

import android.content.Context
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

/**
 * The string resource formatted with args, read as HTML, so its tags (links, bold) become spans.
 * Tags in the resource must be escaped (&lt;a href=...&gt;) to reach this point.
 */
fun Context.getTextWithFormat(@StringRes id: Int, vararg args: Any): Spanned {
    // Args are put in before parsing, so HTML in an arg is read as markup too.
    return HtmlCompat.fromHtml(getString(id, *args), HtmlCompat.FROM_HTML_MODE_LEGACY)
}
