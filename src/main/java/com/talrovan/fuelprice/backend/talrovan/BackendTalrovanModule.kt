/*
 * Registers one shared VoucherBackend in Koin, resolving its constructor argument through get().
 */
package com.talrovan.fuelprice.backend.talrovan

import org.koin.dsl.module

val backendTalrovanModule = module {
    single { VoucherBackend(get()) }
}
