/*
 * Constructs the GasStationDetailRepository for Koin from seven collaborators resolved in the
 * requesting scope. They cover station lookup, price history, price averages, remote config,
 * fuel-up recommendations, images and exception handling. Resolving them can start a chain:
 * building a FuelUpRecommendationService the way its factory here does also resolves
 * PriceAverageService, ExceptionService and Clock.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.station.detail.GasStationDetailRepository
import com.talrovan.fuelprice.frontend.control.services.ImageService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import com.talrovan.fuelprice.frontend.control.services.station.PriceHistoryService
import com.talrovan.fuelprice.frontend.control.services.station.priceaverage.PriceAverageService
import com.talrovan.fuelprice.frontend.control.services.station.recommendation.FuelUpRecommendationService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GasStationDetailRepositoryFactory :
    Function2<Scope, ParametersHolder, GasStationDetailRepository> {
    /**
     * The dependencies are passed positionally in constructor order. A missing definition for any
     * one of them makes the whole repository creation fail.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = GasStationDetailRepository(
        scope.get<GasStationService>(),
        scope.get<PriceHistoryService>(),
        scope.get<PriceAverageService>(),
        scope.get<RemoteConfigService>(),
        scope.get<FuelUpRecommendationService>(),
        scope.get<ImageService>(),
        scope.get<ExceptionService>()
    )
}
