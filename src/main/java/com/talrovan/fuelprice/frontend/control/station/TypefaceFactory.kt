/*
 * Loads the LCD-style font from app assets on the first request, then returns that cached
 * Typeface.
 */
package com.talrovan.fuelprice.frontend.control.station

import android.content.Context
import android.graphics.Typeface

object TypefaceFactory {

    private lateinit var lcdTypeface: Typeface

    @JvmStatic
    fun getLCD(context: Context): Typeface {
        // The context is used only on the first call, and contexts passed later are ignored.
        if (::lcdTypeface.isInitialized.not()) {
            lcdTypeface = Typeface.createFromAsset(context.assets, "fonts/DS-DIGI.TTF")
        }
        return lcdTypeface
    }
}
