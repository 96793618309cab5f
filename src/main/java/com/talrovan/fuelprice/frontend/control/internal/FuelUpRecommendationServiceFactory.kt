/*
 * Assembles a FuelUpRecommendationService for Koin from three collaborators resolved in the
 * requesting scope: the price-average service, the exception service and a Clock.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.domain.objects.time.Clock
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.priceaverage.PriceAverageService
import com.talrovan.fuelprice.frontend.control.services.station.recommendation.FuelUpRecommendationService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FuelUpRecommendationServiceFactory :
    Function2<Scope, ParametersHolder, FuelUpRecommendationService> {
    /**
     * The arguments are positional, so they must follow the constructor order; each get throws if
     * its type has no Koin definition reachable from this scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        FuelUpRecommendationService(
            scope.get<PriceAverageService>(),
            scope.get<ExceptionService>(),
            scope.get<Clock>()
        )
}
