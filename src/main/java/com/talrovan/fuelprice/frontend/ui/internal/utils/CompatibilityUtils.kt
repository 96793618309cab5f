/*
 * Turns an HTML string into a Spanned, calling the flag-taking Html.fromHtml on Android N and
 * later and the deprecated one-argument form on older versions.
 */
package com.talrovan.fuelprice.frontend.ui.internal.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

object CompatibilityUtils {
    @Suppress("DEPRECATION")
    fun fromHtml(source: String?): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }
}
