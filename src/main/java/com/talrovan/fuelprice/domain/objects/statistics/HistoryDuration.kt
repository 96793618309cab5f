/*
 * Lists the selectable history lengths, from fourteen days up to five years.
 */
package com.talrovan.fuelprice.domain.objects.statistics

enum class HistoryDuration {
    DAYS_14, DAYS_30, YEARS_1, YEARS_2, YEARS_5
}
