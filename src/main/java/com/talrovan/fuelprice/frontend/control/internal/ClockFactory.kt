/*
 * Supplies a Clock to Koin: each invoke constructs a new Clock and needs nothing from the scope.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.talrovan.fuelprice.domain.objects.time.Clock

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClockFactory : Function2<Scope, ParametersHolder, Clock> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = Clock()
}
