package com.talrovan.fuelprice.frontend.control.ads

import com.google.android.ump.ConsentInformation

/**
 * Result of a consent information update.
 */
interface ConsentUpdateListener {
    /**
     * Receives the same ConsentInformation that made the request.
     */
    fun onUpdateSuccessful(info: ConsentInformation)
    fun onUpdateFailed()
}
