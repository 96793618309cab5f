package com.talrovan.fuelprice.frontend.control.ads

/**
 * A consent form error other than "still loading", reported to tracking.
 */
class AdConsentException(message: String) : Exception(message)
