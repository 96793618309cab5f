/*
 * Sealed root of map search modes, keeping when-branches exhaustive.
 */
package com.talrovan.fuelprice.frontend.control.station

sealed class MapSearchModeResults
