/*
 * Builds the GasStationFavoriteService for Koin on top of the backend DatabaseService taken from
 * the requesting scope. A DatabaseService definition must therefore exist before favorites are
 * first requested.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.db.DatabaseService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationFavoriteService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GasStationFavoriteServiceFactory :
    Function2<Scope, ParametersHolder, GasStationFavoriteService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = GasStationFavoriteService(scope.get<DatabaseService>())
}
