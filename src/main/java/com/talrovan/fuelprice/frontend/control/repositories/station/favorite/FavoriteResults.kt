/*
 * Sealed root for favorite-loading outcomes, so callers can match exhaustively.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.favorite

sealed class FavoriteResults
