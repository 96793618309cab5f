/*
 * Wraps the cause of a failed background push token update.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

internal class BackgroundPushTokenUpdateFailed(e: Throwable) :
    RuntimeException(e)
