/*
 * Builds the PriceAverageService for Koin from five collaborators resolved in the requesting
 * scope: the WannTankenBackend and the tracking, exception, remote-config and caching services.
 * Both the recommendation factory and the detail-repository factory in this package request this
 * type, so changing how it is built affects both.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.talrovan.WannTankenBackend
import com.talrovan.fuelprice.frontend.control.services.CachingService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.priceaverage.PriceAverageService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceAverageServiceFactory :
    Function2<Scope, ParametersHolder, PriceAverageService> {
    /**
     * The five arguments are positional and must follow the constructor order. Each get throws
     * when no matching definition is reachable from the scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = PriceAverageService(
        scope.get<WannTankenBackend>(),
        scope.get<TrackingService>(),
        scope.get<ExceptionService>(),
        scope.get<RemoteConfigService>(),
        scope.get<CachingService>()
    )
}
