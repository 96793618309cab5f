package com.talrovan.fuelprice.frontend.control.ads

/**
 * Outcome of showing a consent or privacy options form.
 */
interface PrivacyFormListener {
    /**
     * Has a default body, so an implementation overrides it only when it shows loading.
     */
    fun onFormLoading() = Unit
    fun onAdsCanBeShown()
    fun onAdsRejected()
}
