/*
 * Wraps a value that may be null, and a null value counts as absent, so of(null) behaves like
 * empty().
 */
package com.talrovan.fuelprice.domain.lib

class Optional<T> private constructor(private val value: T?) {

    companion object {
        @JvmStatic
        fun <T> of(value: T): Optional<T> = Optional(value)

        fun <T> empty(): Optional<T> = Optional(null)
    }

    fun isPresent(): Boolean = value != null

    fun get(): T? = value

    /**
     * Calls the consumer only when the value is non-null.
     */
    fun ifPresent(consumer: Consumer<T>) {
        if (isPresent()) {
            consumer.accept(value!!)
        }
    }
}
