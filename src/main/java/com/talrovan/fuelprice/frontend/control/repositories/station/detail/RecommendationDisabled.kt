package com.talrovan.fuelprice.frontend.control.repositories.station.detail

/**
 * The fuel-up recommendation has been disabled.
 */
object RecommendationDisabled : FuelUpRecommendationResults()
