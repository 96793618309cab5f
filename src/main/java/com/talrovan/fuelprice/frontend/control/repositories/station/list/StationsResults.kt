/*
 * Closed set of outcomes returned by both getStationsNear overloads.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

sealed class StationsResults {
}
