/*
 * Carries one complaint about a station id; the correction defaults to null.
 */
package com.talrovan.fuelprice.domain.objects.station.complaint

data class ComplaintRequest(val id: String, val type: ComplaintType, val correction: String? = null)
