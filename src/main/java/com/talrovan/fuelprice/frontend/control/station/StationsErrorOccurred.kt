/*
 * Singleton outcome for a failed station load, carrying no error detail.
 */
package com.talrovan.fuelprice.frontend.control.station

object StationsErrorOccurred: StationsResults()
