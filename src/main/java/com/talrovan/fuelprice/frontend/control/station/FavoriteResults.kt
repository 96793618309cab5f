package com.talrovan.fuelprice.frontend.control.station

/**
 * Control-layer class for possible outcomes of a favorite station retrieval.
 */
sealed class FavoriteResults
