// Stand-in for MPAndroidChart's Utils (a renderer, not served here): nothing to set up.
package com.github.mikephil.charting.utils

import android.content.Context

object Utils {
    /**
     * Does nothing here; MPAndroidChart reads display metrics from the context.
     */
    @JvmStatic
    fun init(context: Context) = Unit
}
