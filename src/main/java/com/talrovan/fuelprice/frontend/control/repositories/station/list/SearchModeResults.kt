/*
 * Closed set of results that getLastSearchMode returns, so when checks can be exhaustive.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

sealed class SearchModeResults {
}
