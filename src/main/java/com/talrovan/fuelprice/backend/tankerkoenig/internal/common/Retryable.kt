/*
 * Retries a supplier call with a random pause between attempts. Callers configure it fluently
 * through of, retryOnExceptions, maxRetries and delay, then call execute. Only failures whose
 * class is listed are retried, until the attempt limit is reached.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.internal.common

import kotlin.random.Random

class Retryable<T> {

    lateinit var supplier: RetryableSupplier<T>
    var exceptions: List<Class<out Exception>>? = null

    var maxRetries: Int = 5
    var delayInMsMin: Long = 0
    var delayInMsMax: Long = 1

    @Throws(Exception::class)
    fun execute(): T {
        return execute(1)
    }

    @Throws(Exception::class)
    private fun execute(iteration: Int): T {
        try {
            return supplier.get()
        } catch (e: Exception) {
            // The match is on the exact class, so subclasses are not retried. retryOnExceptions
            // must be called first or this throws NullPointerException. Since iteration starts at
            // 1, maxRetries 5 allows at most five calls in total.
            if (exceptions!!.contains(e.javaClass) && iteration < maxRetries) {
                delay()
                return execute(iteration + 1)
            } else {
                throw e
            }
        }
    }

    fun of(supplier: RetryableSupplier<T>): Retryable<T> {
        this.supplier = supplier
        return this
    }

    fun retryOnExceptions(exceptions: Class<out Exception>): Retryable<T> {
        this.exceptions = listOf(exceptions)
        return this
    }

    fun maxRetries(maxRetries: Int): Retryable<T> {
        this.maxRetries = maxRetries
        return this
    }

    fun delay(delayInMsMin: Long, delayInMsMax: Long): Retryable<T> {
        this.delayInMsMin = delayInMsMin
        this.delayInMsMax = delayInMsMax
        return this
    }

    @Throws(InterruptedException::class)
    private fun delay() {
        // The pause is drawn from min inclusive to max exclusive, so max must exceed min; the
        // defaults 0 and 1 always give 0.
        Thread.sleep(Random.nextLong(delayInMsMin, delayInMsMax))
    }

    fun interface RetryableSupplier<T> {

        @Throws(Exception::class)
        fun get(): T
    }
}
