/*
 * Provides Koin with the FirebaseAnalytics instance for the Android context that the Koin
 * application was started with.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.google.firebase.analytics.FirebaseAnalytics

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebaseAnalyticsFactory : Function2<Scope, ParametersHolder, FirebaseAnalytics> {
    /**
     * androidContext() only works if Koin was started with an Android context, otherwise
     * resolution fails.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ) = FirebaseAnalytics.getInstance(scope.androidContext())
}
