package com.talrovan.fuelprice.frontend.ui.internal.view

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher whose three callbacks all do nothing, so subclasses override only the callback they
 * need instead of implementing all three.
 */
open class TextWatcherAdapter : TextWatcher {
	override fun beforeTextChanged(s: CharSequence,
								   start: Int,
								   count: Int,
								   after: Int) { /* do nothing */
	}

	override fun onTextChanged(s: CharSequence,
							   start: Int,
							   before: Int,
							   count: Int) { /* do nothing */
	}

	override fun afterTextChanged(text: Editable) { /* do nothing */
	}
}
