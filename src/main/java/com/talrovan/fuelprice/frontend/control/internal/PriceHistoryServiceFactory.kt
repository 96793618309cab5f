/*
 * Creates the PriceHistoryService for Koin, connecting the PriceHistoryBackend with the
 * TrackingService. Both are resolved from the requesting scope when the service is created.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackend
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.station.PriceHistoryService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceHistoryServiceFactory :
    Function2<Scope, ParametersHolder, PriceHistoryService> {
    /**
     * Argument order follows the constructor: the backend first, then tracking.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = PriceHistoryService(
        scope.get<PriceHistoryBackend>(),
        scope.get<TrackingService>()
    )
}
