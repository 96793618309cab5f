package com.talrovan.fuelprice.domain.objects.log

/**
 * Does nothing here, so messages passed in are dropped.
 */
fun logDebugVariantOnly(message: String) {
    // No-op in this build variant.
}
