/*
 * Holds one place suggestion: an identifier, display title, optional subtitle and location.
 */
package com.talrovan.fuelprice.domain.objects.place

import com.talrovan.fuelprice.domain.objects.Location

data class AutosuggestResult(
    val id: String,
    val title: String,
    val subTitle: String?,
    val position: Location
)
