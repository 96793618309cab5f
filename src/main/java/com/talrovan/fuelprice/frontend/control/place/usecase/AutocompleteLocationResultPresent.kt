/*
 * Success outcome carrying the Location resolved for an autocomplete suggestion.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

import com.talrovan.fuelprice.domain.objects.Location

data class AutocompleteLocationResultPresent(val result: Location) : AutocompleteLocationResult()
