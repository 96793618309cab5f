/*
 * A shared listener for callers that need no reaction; onFormLoading keeps the interface's empty
 * default.
 */
package com.talrovan.fuelprice.frontend.control.ads

/**
 * Ignores every form outcome.
 */
object NoOpPrivacyFormListener : PrivacyFormListener {
    override fun onAdsCanBeShown() = Unit
    override fun onAdsRejected() = Unit
}
