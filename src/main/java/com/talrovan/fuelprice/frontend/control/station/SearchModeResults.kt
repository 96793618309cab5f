/*
 * Sealed base for search-mode outcomes, so a when over it can be exhaustive.
 */
package com.talrovan.fuelprice.frontend.control.station

sealed class SearchModeResults
