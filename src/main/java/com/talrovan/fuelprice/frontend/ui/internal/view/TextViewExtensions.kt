/*
 * Extensions that feed string resource wrappers into text views and toolbars, and that detect taps
 * on a text view's right compound drawable.
 */
package com.talrovan.fuelprice.frontend.ui.internal.view

import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talrovan.fuelprice.domain.objects.StringRes

fun TextView.setText(text: StringRes?) {
	if (text != null) {
		// The resolved string is parsed as HTML in legacy mode; a null wrapper clears the text.
		setText(Html.fromHtml(text.resolve(context), Html.FROM_HTML_MODE_LEGACY))
	} else {
		setText(null)
	}
}

fun TextView.setOnRightDrawableClickListener(listener: View.OnClickListener) {
	setOnTouchListener { _, event ->
		if (event.action == MotionEvent.ACTION_UP) {
			// Index 2 of compoundDrawables is the right drawable; a release within its width from
			// the right edge counts as a click.
			if (event.x >= (this.width - this.compoundDrawables[2].bounds.width())) {
				listener.onClick(this)
			}
		}
		// Returning true consumes every touch event on this view.
		true
	}
}

fun Toolbar.setSubtitleText(text: StringRes?) {
	if (text != null) {
		subtitle = text.resolve(context)
	} else {
		subtitle = null
	}
}
