/*
 * Closing the screen only runs the injected DisableWhatsNewScreen use case.
 */
package com.talrovan.fuelprice.frontend.ui.whatsnew.viewmodel

import androidx.lifecycle.ViewModel

import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.DisableWhatsNewScreen

class WhatsNewViewModel(
    private val disableWhatsNewScreen: DisableWhatsNewScreen
) : ViewModel() {

    fun close() {
        disableWhatsNewScreen()
    }
}
