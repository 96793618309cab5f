/*
 * Creates the SearchRouteService by handing it the HERERouteBackend resolved from Koin, the only
 * collaborator this service receives.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.here.route.HERERouteBackend
import com.talrovan.fuelprice.frontend.control.services.SearchRouteService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchRouteServiceFactory : Function2<Scope, ParametersHolder, SearchRouteService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchRouteService {
        return SearchRouteService(scope.get<HERERouteBackend>())
    }
}
