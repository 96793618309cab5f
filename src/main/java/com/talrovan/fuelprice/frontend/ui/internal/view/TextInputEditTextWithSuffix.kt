/*
 * Draws a fixed text suffix right after the typed text of a Material text field. The two
 * constructors that take an attribute set read the suffix and its gap from styled attributes. Once
 * inflation finishes, the paint copies the field's text color and size. Every onDraw then measures
 * the current text with that paint and draws the suffix behind it.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import com.talrovan.fuelprice.frontend.ui.R
import com.google.android.material.textfield.TextInputEditText
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.StringUtils.EMPTY

/**
 * An extended [TextInputEditText] which is able to add a fixed suffix to the input.
 */
open class TextInputEditTextWithSuffix : TextInputEditText {
    private var suffix: String = EMPTY
    private var suffixPadding: Float = 0f
    private var textPaint: TextPaint = TextPaint()

    /**
     * No attributes are read here, so the suffix stays empty.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        getAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        getAttributes(context, attrs, defStyleAttr)
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        val currentText = text.toString()
        // An empty or blank field draws no suffix.
        if (StringUtils.isNotBlank(currentText)) {
            // The suffix starts at the text's pixel width plus the padding, e.g. text 40 px wide
            // with the default padding of 5 gives x = 45, on the field's text baseline.
            c.drawText(suffix, textPaint.measureText(currentText) + suffixPadding, baseline.toFloat(), textPaint)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs only after inflation from layout XML, so a view built in code keeps the paint's
        // defaults.
        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.LEFT
    }

    private fun getAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputEditTextWithSuffix, defStyleAttr, 0)
        suffix = typedArray.getString(0) ?: EMPTY
        // getDimension returns pixels; 5 is used when the attribute is absent.
        suffixPadding = typedArray.getDimension(1, 5f)
        // A TypedArray must be recycled once its values have been read.
        typedArray.recycle()
    }
}
