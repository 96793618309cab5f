/*
 * Pairs a result code with the Intent a configuration screen finishes with.
 */
package com.talrovan.fuelprice.frontend.ui.widget.viewmodel

import android.content.Intent

data class ActivityResult(val resultCode: Int, val resultValue: Intent)
