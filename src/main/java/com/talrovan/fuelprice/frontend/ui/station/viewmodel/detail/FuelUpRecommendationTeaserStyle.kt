/*
 * Four teaser styles for a fuel-up recommendation, including one for when no recommendation is
 * available.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail

enum class FuelUpRecommendationTeaserStyle {
    FUEL_UP_NOW,
    FUEL_UP_HURRY_UP,
    FUEL_UP_LATER,
    RECOMMENDATION_UNAVAILABLE
}
