/*
 * Registers both backends as Koin singletons, and get() resolves the HttpService that each one
 * needs.
 */
package com.talrovan.fuelprice.backend.talrovan.internal

import com.talrovan.fuelprice.backend.talrovan.VoucherBackend
import com.talrovan.fuelprice.backend.talrovan.WannTankenBackend
import org.koin.dsl.module

val backendTalrovanModule = module {
    single { VoucherBackend(get()) }
    single { WannTankenBackend(get()) }
}
