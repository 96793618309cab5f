package com.talrovan.fuelprice.frontend.control.repositories.station.detail

/**
 * The fuel-up recommendation could not be produced because an error occurred.
 */
object RecommendationErrorOccurred : FuelUpRecommendationResults()
