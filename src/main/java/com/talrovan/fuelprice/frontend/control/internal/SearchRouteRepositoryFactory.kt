/*
 * Wires a SearchRouteRepository from the route search, tracking, image and exception services
 * found in the Koin scope.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.place.SearchRouteRepository
import com.talrovan.fuelprice.frontend.control.services.ImageService
import com.talrovan.fuelprice.frontend.control.services.SearchRouteService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchRouteRepositoryFactory : Function2<Scope, ParametersHolder, SearchRouteRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchRouteRepository {
        // SearchRouteService is itself a Koin lookup, so resolving this repository also runs
        // whatever definition supplies that service and its own dependencies.
        return SearchRouteRepository(scope.get<SearchRouteService>(), scope.get<TrackingService>(), scope.get<ImageService>(), scope.get<ExceptionService>())
    }
}
