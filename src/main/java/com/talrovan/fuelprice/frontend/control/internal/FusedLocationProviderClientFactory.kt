/*
 * Hands Koin a FusedLocationProviderClient from the Google Play services location API. The client
 * is created against the Android context that Koin was started with.
 */
package com.talrovan.fuelprice.frontend.control.internal

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FusedLocationProviderClientFactory :
    Function2<Scope, ParametersHolder, FusedLocationProviderClient> {
    /**
     * The explicit return type keeps this definition typed as FusedLocationProviderClient rather
     * than leaving the type to inference from the platform call.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(scope.androidContext())
}
