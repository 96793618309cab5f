/*
 * Reads one theme attribute as a color through a one-element TypedArray, returning 0 when it is
 * unset, and recycles the array afterwards.
 */
package com.talrovan.fuelprice.frontend.ui.internal.utils

import android.content.Context

object ThemeUtils {
    fun getAttrValue(context: Context, attr: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attr))
        val value = typedArray.getColor(0, 0)
        typedArray.recycle()
        return value
    }
}
