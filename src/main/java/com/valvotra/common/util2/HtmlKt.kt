/*
 * Parses an HTML string into styled text using HtmlCompat's legacy mode.
 */
package com.valvotra.common.util2

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY

fun fromHtml(html: String): Spanned{
    return HtmlCompat.fromHtml(html,FROM_HTML_MODE_LEGACY)
}
