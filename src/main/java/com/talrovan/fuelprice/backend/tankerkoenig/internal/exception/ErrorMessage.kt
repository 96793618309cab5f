/*
 * Holds a status and message pair whose toString prints both quoted.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.internal.exception

class ErrorMessage(val status: String, val message: String) {

    override fun toString(): String {
        return "ErrorMessage{status='$status', message='$message'}"
    }

}
