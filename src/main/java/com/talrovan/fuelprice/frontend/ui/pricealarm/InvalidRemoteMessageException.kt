/*
 * An unchecked RuntimeException that carries only a message, so callers need not declare it.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm

internal class InvalidRemoteMessageException(message: String) : RuntimeException(message)
