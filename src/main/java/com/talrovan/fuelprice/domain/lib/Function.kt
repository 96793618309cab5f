/*
 * Single-method mapping interface whose apply may throw Jackson's JsonProcessingException.
 */
package com.talrovan.fuelprice.domain.lib

import com.fasterxml.jackson.core.JsonProcessingException

fun interface Function<T, R> {
    @Throws(JsonProcessingException::class)
    fun apply(input: T): R
}
