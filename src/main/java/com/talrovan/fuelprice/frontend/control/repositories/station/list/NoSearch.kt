/*
 * Search-mode result meaning no search is restored from preferences.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

object NoSearch : SearchModeResults() {
}
