/*
 * Produces a SearchPlaceRepository from the HERE place autocomplete backend plus the tracking and
 * exception services, all looked up in the Koin scope when the definition runs.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.here.autocomplete.HEREPlaceAutocompleteBackend
import com.talrovan.fuelprice.frontend.control.repositories.place.SearchPlaceRepository
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchPlaceRepositoryFactory : Function2<Scope, ParametersHolder, SearchPlaceRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchPlaceRepository {
        // Each get names its type explicitly, so a missing definition for any of the three shows
        // up only at resolution time, not at compile time.
        return SearchPlaceRepository(scope.get<HEREPlaceAutocompleteBackend>(), scope.get<TrackingService>(), scope.get<ExceptionService>())
    }
}
