/*
 * Sealed base for favorites-widget outcomes, so a when over it can be exhaustive.
 */
package com.talrovan.fuelprice.frontend.control.station

sealed class WidgetFavoriteResults
