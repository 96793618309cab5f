/*
 * Single-method interface that receives one value and returns nothing.
 */
package com.talrovan.fuelprice.domain.lib

fun interface Consumer<T> {
    fun accept(t: T)
}
