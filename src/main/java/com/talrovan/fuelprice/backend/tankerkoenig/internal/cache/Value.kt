/*
 * Holds a value of any type with a mutable Long date; both can be reassigned.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.internal.cache

class Value<T>(var date: Long, var value: T)
