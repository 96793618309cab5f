/*
 * Exception with constructors for a message, a cause, or both, each passed to Exception.
 */
package com.talrovan.fuelprice.domain.lib.exception

class UnexpectedAdapterException : Exception {
    constructor(s: String?) : super(s)
    constructor(s: String?, throwable: Throwable?) : super(s, throwable)
    constructor(throwable: Throwable?) : super(throwable)
}
