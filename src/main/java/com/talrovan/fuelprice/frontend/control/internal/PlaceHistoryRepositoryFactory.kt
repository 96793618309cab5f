/*
 * Supplies Koin with a PlaceHistoryRepository that wraps the PlaceHistoryDatabase resolved from
 * the same scope, so that database must be defined wherever this factory is used.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import com.talrovan.fuelprice.frontend.control.repositories.place.PlaceHistoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceHistoryRepositoryFactory : Function2<Scope, ParametersHolder, PlaceHistoryRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceHistoryRepository {
        return PlaceHistoryRepository(scope.get<PlaceHistoryDatabase>())
    }
}
