/*
 * Registers the three HERE backends as Koin singletons, each built with a constructor dependency
 * that Koin resolves through get().
 */
package com.talrovan.fuelprice.backend.here.internal

import com.talrovan.fuelprice.backend.here.autocomplete.HEREPlaceAutocompleteBackend
import com.talrovan.fuelprice.backend.here.image.HEREImageBackend
import com.talrovan.fuelprice.backend.here.route.HERERouteBackend
import org.koin.dsl.module

val backendHereModule = module {

    single { HEREImageBackend(get()) }

    single { HERERouteBackend(get()) }

    single { HEREPlaceAutocompleteBackend(get()) }
}
