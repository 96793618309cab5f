/*
 * Builds a GasStationMapRepository for Koin by looking up its five collaborators in the resolving
 * scope and passing them positionally to the constructor.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.station.map.GasStationMapRepository
import com.talrovan.fuelprice.frontend.control.services.LastKnownLocationService
import com.talrovan.fuelprice.frontend.control.services.MapMarkerService
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 of Scope and ParametersHolder, this object matches Koin's definition shape, so a
 * module can pass it directly where a definition lambda would go.
 */
internal object GasStationMapRepositoryFactory : Function2<Scope, ParametersHolder, GasStationMapRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GasStationMapRepository {
        return GasStationMapRepository(scope.get<LastKnownLocationService>(), scope.get<PreferencesService>(), scope.get<GasStationService>(), scope.get<MapMarkerService>(), scope.get<ExceptionService>())
    }
}
