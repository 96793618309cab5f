/*
 * Assembles a ShopRepository from the GooglePlayIABBackend, the voucher backend and the tracking
 * and exception services, all pulled from the Koin scope.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.talrovan.VoucherBackend
import com.talrovan.fuelprice.backend.googleplay.GooglePlayIABBackend
import com.talrovan.fuelprice.frontend.control.repositories.shop.ShopRepository
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * StartupServiceFactory also requests ShopRepository, so the lifetime the module gives this
 * definition decides whether startup and other users share one instance.
 */
internal object ShopRepositoryFactory : Function2<Scope, ParametersHolder, ShopRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShopRepository {
        return ShopRepository(scope.get<GooglePlayIABBackend>(), scope.get<VoucherBackend>(), scope.get<TrackingService>(), scope.get<ExceptionService>())
    }
}
