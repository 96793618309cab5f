/*
 * Replaces every comma with a dot, so "1,459" becomes "1.459".
 */
@file:JvmName("ComplaintTypeKt")

package com.talrovan.fuelprice.domain.objects.station.complaint

internal fun String.toParseableDouble(): String = replace(",", ".")
