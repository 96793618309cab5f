/*
 * Single-method value provider whose get may throw any exception.
 */
package com.talrovan.fuelprice.domain.lib

fun interface Supplier<R> {

    @Throws(Exception::class)
    fun get(): R
}
