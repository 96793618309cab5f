/*
 * Lists pause lengths, each carrying a short string code such as "4h".
 */
package com.talrovan.fuelprice.domain.objects.pricealarm

enum class PauseDuration(val pauseFor: String) {

    FOUR_HOURS("4h"),
    ONE_DAY("1d"),
    SEVEN_DAYS("7d"),
    INDEFINITELY("indefinitely")

}
