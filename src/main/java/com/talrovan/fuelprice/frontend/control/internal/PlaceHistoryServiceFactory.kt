/*
 * Creates a PlaceHistoryService on the same PlaceHistoryDatabase lookup that
 * PlaceHistoryRepositoryFactory uses; whether the two share one instance depends on how the
 * database is registered.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import com.talrovan.fuelprice.frontend.control.services.PlaceHistoryService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceHistoryServiceFactory : Function2<Scope, ParametersHolder, PlaceHistoryService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceHistoryService {
        return PlaceHistoryService(scope.get<PlaceHistoryDatabase>())
    }
}
