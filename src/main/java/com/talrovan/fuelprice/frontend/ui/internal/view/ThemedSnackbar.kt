/*
 * Creates Material Snackbars coloured from the theme attributes of the root view's context, so
 * callers get consistent styling from a single call.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import android.view.View
import androidx.annotation.StringRes
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class ThemedSnackbar {

    companion object {
        fun make(
            root: View,
            @StringRes textRes: Int,
            @BaseTransientBottomBar.Duration length: Int
        ): Snackbar {
            // The colours are swapped: the theme's text colour becomes the bar background and its
            // background colour becomes the text. The bar therefore appears inverted against the
            // screen.
            val backgroundColor = ThemeUtils.getAttrValue(root.context, R.attr.colorText)
            val textColor = ThemeUtils.getAttrValue(root.context, R.attr.colorBackground)
            val snackbar = Snackbar.make(root, textRes, length)
            snackbar.setBackgroundTint(backgroundColor)
            snackbar.setTextColor(textColor)
            return snackbar
        }
    }
}
