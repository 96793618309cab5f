/*
 * Wraps the cause when no push token can be obtained, for exception tracking.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel

class PushTokenAcquisitionFailed(e: Throwable) : RuntimeException(e)
