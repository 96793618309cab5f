/*
 * Builds the ExceptionService for Koin on top of the TrackingService it looks up in the calling
 * scope.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExceptionServiceFactory :
    Function2<Scope, ParametersHolder, ExceptionService> {
    /**
     * The lookup happens at invoke time, so a TrackingService definition must be reachable before
     * an ExceptionService is first requested.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = ExceptionService(scope.get<TrackingService>())
}
