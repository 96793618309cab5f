/*
 * Search-mode result for a last search made at the current location.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

object CurrentLocationSearch : SearchModeResults() {
}
