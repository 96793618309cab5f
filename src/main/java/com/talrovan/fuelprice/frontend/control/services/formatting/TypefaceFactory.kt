/*
 * Loads the LCD typeface from the app's assets on the first request and keeps it in a field, so
 * later calls get the same instance.
 */
package com.talrovan.fuelprice.frontend.control.services.formatting

import android.content.Context
import android.graphics.Typeface

object TypefaceFactory {
    private var lcdTypeface: Typeface? = null

    @JvmStatic
    fun getLCD(context: Context): Typeface? {
        if (lcdTypeface == null) {
            lcdTypeface = Typeface.createFromAsset(context.assets, "fonts/DS-DIGI.TTF")
        }

        return lcdTypeface
    }

}
