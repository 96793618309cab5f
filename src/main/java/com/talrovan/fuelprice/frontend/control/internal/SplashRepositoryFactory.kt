/*
 * Builds the SplashRepository from five scope lookups: the preferences, startup, remote config,
 * what's-new and tracking services.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.splash.SplashRepository
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService
import com.talrovan.fuelprice.frontend.control.services.StartupService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.WhatsNewService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashRepositoryFactory : Function2<Scope, ParametersHolder, SplashRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplashRepository {
        // Because StartupService is fetched from Koin as well, its own dependencies must resolve
        // before this constructor can run, and a failure deep in that chain surfaces here.
        return SplashRepository(scope.get<PreferencesService>(), scope.get<StartupService>(), scope.get<RemoteConfigService>(), scope.get<WhatsNewService>(), scope.get<TrackingService>())
    }
}
