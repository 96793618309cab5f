/*
 * Creates the GasStationFavoriteRepository for Koin by combining the station service, the favorite
 * service and the exception service, all resolved from the calling scope.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.station.favorite.GasStationFavoriteRepository
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationFavoriteService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GasStationFavoriteRepositoryFactory :
    Function2<Scope, ParametersHolder, GasStationFavoriteRepository> {
    /**
     * The three arguments are positional and must stay in the GasStationFavoriteRepository
     * constructor order: stations, then favorites, then exceptions.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = GasStationFavoriteRepository(
        scope.get<GasStationService>(),
        scope.get<GasStationFavoriteService>(),
        scope.get<ExceptionService>()
    )
}
