/*
 * Constructs the PriceHistoryDetailRepository for Koin from the PriceHistoryService and the
 * ExceptionService found in the calling scope.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.station.history.PriceHistoryDetailRepository
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.PriceHistoryService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PriceHistoryDetailRepositoryFactory :
    Function2<Scope, ParametersHolder, PriceHistoryDetailRepository> {
    /**
     * GasStationDetailRepositoryFactory requests the same PriceHistoryService type. Whether the
     * two repositories share one instance depends on how that definition is registered.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = PriceHistoryDetailRepository(
        scope.get<PriceHistoryService>(),
        scope.get<ExceptionService>()
    )
}
