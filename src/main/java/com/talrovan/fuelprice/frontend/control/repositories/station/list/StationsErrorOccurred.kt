/*
 * Result of a search whose service call threw an exception.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

object StationsErrorOccurred : StationsResults() {
}
