package com.talrovan.fuelprice.frontend.control.repositories.station.detail

/**
 * The results of creating a fuel-up recommendation.
 */
sealed class FuelUpRecommendationResults
