/*
 * Gives Koin a SetupRepository whose sole dependency is the PreferencesService resolved from the
 * current scope at the moment the definition is invoked.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.repositories.setup.SetupRepository
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetupRepositoryFactory : Function2<Scope, ParametersHolder, SetupRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetupRepository {
        return SetupRepository(scope.get<PreferencesService>())
    }
}
