/*
 * Sealed base for the outcomes of an autocomplete query: suggestions found or an error.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

sealed class AutocompleteResults
