/*
 * Creates the StartupService from the place history service, the shop repository and the feature
 * and exception services resolved through Koin, so it depends on a repository as well as on
 * services.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.shop.ShopRepository
import com.talrovan.fuelprice.frontend.control.services.FeatureService
import com.talrovan.fuelprice.frontend.control.services.PlaceHistoryService
import com.talrovan.fuelprice.frontend.control.services.StartupService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StartupServiceFactory : Function2<Scope, ParametersHolder, StartupService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartupService {
        // ShopRepository is looked up here, so its Google Play and voucher backends must also be
        // resolvable before startup can be built.
        return StartupService(scope.get<PlaceHistoryService>(), scope.get<ShopRepository>(), scope.get<FeatureService>(), scope.get<ExceptionService>())
    }
}
