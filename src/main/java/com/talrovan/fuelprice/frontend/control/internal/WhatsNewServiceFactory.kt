/*
 * Provides the WhatsNewService to Koin, backed by the PreferencesService resolved from the calling
 * scope, the same type that AppRatingServiceFactory requests.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.WhatsNewService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WhatsNewServiceFactory : Function2<Scope, ParametersHolder, WhatsNewService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = WhatsNewService(scope.get<PreferencesService>())
}
