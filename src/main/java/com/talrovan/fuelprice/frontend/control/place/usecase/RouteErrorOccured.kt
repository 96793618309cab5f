/*
 * Wraps an Exception as the error case of the sealed RouteResult hierarchy.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

data class RouteErrorOccured(val exception: Exception) : RouteResult()
