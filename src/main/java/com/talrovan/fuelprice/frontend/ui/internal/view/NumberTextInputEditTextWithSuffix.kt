/*
 * Numeric variant of the suffix text field: every constructor installs a key listener that accepts
 * only the digits 0 to 9, comma and period, while drawing the suffix is left unchanged to the
 * parent.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

class NumberTextInputEditTextWithSuffix : TextInputEditTextWithSuffix {

    constructor(context: Context?) : super(context) {
        keyListener = DigitsKeyListener.getInstance("0123456789,.")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        keyListener = DigitsKeyListener.getInstance("0123456789,.")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        keyListener = DigitsKeyListener.getInstance("0123456789,.")
    }
}
