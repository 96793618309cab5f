/*
 * Failure outcome of an autocomplete query, keeping the exception that was caught.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

data class ErrorOccured(val exception: Exception) : AutocompleteResults()
