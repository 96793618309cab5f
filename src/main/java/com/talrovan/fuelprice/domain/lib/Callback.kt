/*
 * Result listener; onSuccess must be implemented, while onError defaults to doing nothing.
 */
package com.talrovan.fuelprice.domain.lib

interface Callback<T> {
    fun onSuccess(result: T)
    fun onError(throwable: Throwable?) {}
}
