/*
 * Closed set of outcomes for a nearby map station lookup.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

sealed class StationMapResults
