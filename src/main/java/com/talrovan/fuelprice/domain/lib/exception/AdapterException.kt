/*
 * Exception carrying an AdapterError code, which stays UNKNOWN unless the constructor taking an
 * error and a message sets it.
 */
package com.talrovan.fuelprice.domain.lib.exception

class AdapterException : Exception {
    var error = AdapterError.UNKNOWN
        private set

    constructor()
    constructor(s: String?) : super(s)
    constructor(throwable: Throwable?) : super(throwable)
    constructor(error: AdapterError, s: String?) : this(s) {
        this.error = error
    }
}
