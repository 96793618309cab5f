/*
 * Builds the GasStationListRepository for Koin from the exception service, the stored preferences
 * and two station sources: the general GasStationService and the RouteGasStationService.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.station.list.GasStationListRepository
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import com.talrovan.fuelprice.frontend.control.services.station.RouteGasStationService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GasStationListRepositoryFactory : Function2<Scope, ParametersHolder, GasStationListRepository> {
    /**
     * Unlike the other repository factories in this package, this one passes the exception service
     * first, matching this constructor. Keep the order aligned with the constructor rather than
     * copying a sibling factory.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = GasStationListRepository(
        scope.get<ExceptionService>(),
        scope.get<PreferencesService>(),
        scope.get<GasStationService>(),
        scope.get<RouteGasStationService>()
    )
}
