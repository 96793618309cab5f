/*
 * Sealed root of route outcomes, so a when over its subclasses can be exhaustive.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

sealed class RouteResult
