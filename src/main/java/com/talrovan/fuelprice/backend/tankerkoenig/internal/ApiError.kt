package com.talrovan.fuelprice.backend.tankerkoenig.internal

internal object ApiError {
    /*
    Only the API errors handled explicitly are listed here. All other errors
    lead to an UnexpectedAdapterException.
    */
    const val STATION_NOT_FOUND = "Station nicht vorhanden oder geschlossen"
}
