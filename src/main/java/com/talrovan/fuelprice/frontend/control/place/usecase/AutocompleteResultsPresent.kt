/*
 * Success outcome of an autocomplete query, holding the suggestion list exactly as the backend
 * returned it.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult

data class AutocompleteResultsPresent(val results: List<AutocompleteResult>) : AutocompleteResults()
