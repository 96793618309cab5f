/*
 * Maps each element of a list through a Function and keeps the input order.
 */
package com.talrovan.fuelprice.domain.lib

import com.fasterxml.jackson.core.JsonProcessingException

import java.util.LinkedList

object Mapper {
    @JvmStatic
    @Throws(JsonProcessingException::class)
    fun <I, O> map(input: List<I>?, mapper: Function<I, O>): List<O>? {
        // A null list yields null, not an empty list; an exception from apply stops the loop and
        // propagates.
        if (input == null) return null
        val result: MutableList<O> = LinkedList<O>()
        for (item in input) {
            result.add(mapper.apply(item))
        }
        return result
    }
}
