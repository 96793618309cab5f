/*
 * Registers Koin singletons: one BillingClient builder made from the Android context, which is
 * injected into a single GooglePlayIABBackend.
 */
package com.talrovan.fuelprice.backend.googleplay.internal

import com.android.billingclient.api.BillingClient
import com.talrovan.fuelprice.backend.googleplay.GooglePlayIABBackend
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val backendGooglePlayModule = module {
    single { BillingClient.newBuilder(androidContext()) }
    single { GooglePlayIABBackend(get()) }
}
