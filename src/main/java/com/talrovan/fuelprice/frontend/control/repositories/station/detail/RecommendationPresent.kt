package com.talrovan.fuelprice.frontend.control.repositories.station.detail

import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation

/**
 * The fuel-up recommendation is present and successfully produced.
 *
 * @property recommendation the recommendation that was calculated.
 */
data class RecommendationPresent(val recommendation: FuelUpRecommendation) : FuelUpRecommendationResults()
