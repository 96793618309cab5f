/*
 * Builds the SetupGDPRRepository from the preferences and tracking services in the Koin scope, the
 * same two types that several other factories here also request.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.setup.SetupGDPRRepository
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetupGDPRRepositoryFactory : Function2<Scope, ParametersHolder, SetupGDPRRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetupGDPRRepository {
        return SetupGDPRRepository(scope.get<PreferencesService>(), scope.get<TrackingService>())
    }
}
