/*
 * Assembles a GasStationService from the tankerkoenig station backend and the preferences,
 * tracking and favorites services, each fetched from the Koin scope when the definition runs.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationFavoriteService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GasStationServiceFactory : Function2<Scope, ParametersHolder, GasStationService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GasStationService {
        // Arguments are evaluated left to right, so if one type has no definition, Koin throws at
        // that lookup and the later lookups never run.
        return GasStationService(scope.get<GasStationBackend>(), scope.get<PreferencesService>(), scope.get<TrackingService>(), scope.get<GasStationFavoriteService>())
    }
}
