/*
 * Builds an AppRatingService for Koin from the PreferencesService and RemoteConfigService resolved
 * in the requesting scope. Because the object is a plain two-argument function, it can be passed
 * directly where Koin expects a definition lambda.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.services.AppRatingService
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.RemoteConfigService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppRatingServiceFactory : Function2<Scope, ParametersHolder, AppRatingService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = AppRatingService(
        scope.get<PreferencesService>(),
        scope.get<RemoteConfigService>()
    )
}
