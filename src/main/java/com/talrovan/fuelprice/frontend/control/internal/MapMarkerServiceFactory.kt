/*
 * Provides a MapMarkerService to Koin. It is built only from the Android context that the Koin
 * application was started with and takes no other dependencies.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.frontend.control.services.MapMarkerService

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MapMarkerServiceFactory : Function2<Scope, ParametersHolder, MapMarkerService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = MapMarkerService(scope.androidContext())
}
