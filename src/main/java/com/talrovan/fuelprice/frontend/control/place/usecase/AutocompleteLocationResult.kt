/*
 * Sealed base for the outcomes of resolving an autocomplete suggestion to a location.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

sealed class AutocompleteLocationResult
