/*
 * Error codes an AdapterException can carry; UNKNOWN is its default.
 */
package com.talrovan.fuelprice.domain.lib.exception

enum class AdapterError {
    STATION_NOT_FOUND,
    UNKNOWN,
}
