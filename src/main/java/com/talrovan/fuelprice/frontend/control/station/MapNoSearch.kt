/*
 * Map search mode result with no data, unlike MapLocationSearch.
 */
package com.talrovan.fuelprice.frontend.control.station

object MapNoSearch: MapSearchModeResults()
