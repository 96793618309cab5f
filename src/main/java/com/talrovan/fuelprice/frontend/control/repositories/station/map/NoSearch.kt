/*
 * Outcome when neither a stored place nor a location exists.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

object NoSearch : MapSearchModeResults()
