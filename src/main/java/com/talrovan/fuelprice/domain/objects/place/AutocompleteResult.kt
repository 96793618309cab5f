/*
 * A place suggestion with an id, a title and an optional subtitle.
 */
package com.talrovan.fuelprice.domain.objects.place

data class AutocompleteResult(val id: String, val title: String, val subTitle: String?)
