/*
 * Sealed root of the error, marker-list and none-found map results.
 */
package com.talrovan.fuelprice.frontend.control.station

sealed class MapStationResults
