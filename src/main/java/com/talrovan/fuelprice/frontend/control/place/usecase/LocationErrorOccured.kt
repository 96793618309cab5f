/*
 * Wraps an Exception as a case of the AutocompleteLocationResult hierarchy.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

data class LocationErrorOccured(val exception: Exception) : AutocompleteLocationResult()
