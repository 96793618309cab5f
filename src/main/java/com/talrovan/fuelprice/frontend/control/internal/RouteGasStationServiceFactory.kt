/*
 * Builds a RouteGasStationService whose only constructor argument is the GasStationService the
 * Koin scope resolves, so it gets whatever instance the module registered for that type.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import com.talrovan.fuelprice.frontend.control.services.station.RouteGasStationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteGasStationServiceFactory : Function2<Scope, ParametersHolder, RouteGasStationService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RouteGasStationService {
        return RouteGasStationService(scope.get<GasStationService>())
    }
}
