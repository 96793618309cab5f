/*
 * Turns raw values into the text and string resources the screens show. Epoch-millisecond
 * timestamps become German-locale date and time text, or a "changed X ago" resource picked by the
 * largest unit that fits. Prices and consumption become comma-decimal numbers, and station address
 * fields become capitalized address lines. The number and date formatters are shared fields of the
 * object, and the init block at the end sets their rounding and German symbols once, before any
 * method can run. Both address methods build a raw line and pass it through formatString for
 * capitalization.
 */
package com.talrovan.fuelprice.frontend.control.services.formatting

import com.talrovan.fuelprice.domain.R
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.station.GasStation
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import org.apache.commons.text.WordUtils

object FormattingUtils {
    /**
     * Price formatter with exactly two fraction digits and, from init, FLOOR rounding, so 1.799
     * becomes "1,79" and -0.011 becomes "-0,02". formatPriceChange adds "+" only for values above
     * zero; a negative value keeps the formatter's minus sign and zero gets no sign.
     */
    private val FORMATTER_TWO_DIGITS = DecimalFormat("0.00")
    /**
     * Consumption formatter with one fraction digit. Init gives it German symbols but leaves
     * DecimalFormat's default HALF_EVEN rounding, so 6.48 becomes "6,5".
     */
    private val FORMATTER_ONE_DIGIT = DecimalFormat("0.0")
    private val FORMATTER_NO_DIGITS = DecimalFormat("0.0")
    /**
     * Both date formatters use German month names and the JVM default time zone. Their format call
     * receives a Long, which SimpleDateFormat treats as epoch milliseconds.
     */
    private val FORMATTER_DATE_TIME = SimpleDateFormat("dd. MMM HH:mm", Locale.GERMANY)
    private val FORMATTER_TIME = SimpleDateFormat("HH:mm", Locale.GERMANY)

    @JvmStatic
    fun formatDateTime(date: Long): String = FORMATTER_DATE_TIME.format(date)

    @JvmStatic
    fun formatTime(date: Long): String = FORMATTER_TIME.format(date)

    /**
     * Turns the time since date into a resource id plus a count, stepping up through seconds,
     * minutes, hours and days with integer division, so each unit is truncated. For example, 119 s
     * gives minute with 1, 150 s gives minutes with 2, 3,700 s gives 61 minutes and so hour with
     * 1, and 25 h gives day with 1. Counts of 0 or 1 pick the singular resource. A date in the
     * future gives a negative elapsed time, which lands on the singular second resource with a
     * negative count.
     */
    @JvmStatic
    fun formatLastUpdate(date: Long): StringRes =
        (System.currentTimeMillis() - date).let { elapsed ->
            (elapsed / 1000).let { seconds ->
                when {
                    seconds <= 1 -> StringRes(R.string.gas_station_details_price_last_change_second, seconds.toInt())
                    seconds < 60 -> StringRes(R.string.gas_station_details_price_last_change_seconds, seconds.toInt())
                    else -> (seconds / 60).let { minutes ->
                        when {
                            minutes <= 1 -> StringRes(
                                R.string.gas_station_details_price_last_change_minute,
                                minutes.toInt()
                            )
                            minutes < 60 -> StringRes(
                                R.string.gas_station_details_price_last_change_minutes,
                                minutes.toInt()
                            )
                            else -> (minutes / 60).let { hours ->
                                when {
                                    hours <= 1 -> StringRes(
                                        R.string.gas_station_details_price_last_change_hour,
                                        hours.toInt()
                                    )
                                    hours < 24 -> StringRes(
                                        R.string.gas_station_details_price_last_change_hours,
                                        hours.toInt()
                                    )
                                    else -> (hours / 24).let { days ->
                                        when {
                                            days <= 1 -> StringRes(
                                                R.string.gas_station_details_price_last_change_day,
                                                days.toInt()
                                            )
                                            else -> StringRes(
                                                R.string.gas_station_details_price_last_change_days,
                                                days.toInt()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

    /**
     * Uses the same unit steps and thresholds as formatLastUpdate but returns the
     * gas_station_list_last_change resources instead of the details ones.
     */
    @JvmStatic
    fun formatLastUpdateShort(date: Long): StringRes =
        (System.currentTimeMillis() - date).let { elapsed ->
            (elapsed / 1000).let { seconds ->
                when {
                    seconds <= 1 -> StringRes(
                        R.string.gas_station_list_last_change_second,
                        seconds.toInt()
                    )
                    seconds < 60 -> StringRes(
                        R.string.gas_station_list_last_change_seconds,
                        seconds.toInt()
                    )
                    else -> (seconds / 60).let { minutes ->
                        when {
                            minutes <= 1 -> StringRes(
                                R.string.gas_station_list_last_change_minute,
                                minutes.toInt()
                            )
                            minutes < 60 -> StringRes(
                                R.string.gas_station_list_last_change_minutes,
                                minutes.toInt()
                            )
                            else -> (minutes / 60).let { hours ->
                                when {
                                    hours <= 1 -> StringRes(
                                        R.string.gas_station_list_last_change_hour,
                                        hours.toInt()
                                    )
                                    hours < 24 -> StringRes(
                                        R.string.gas_station_list_last_change_hours,
                                        hours.toInt()
                                    )
                                    else -> (hours / 24).let { days ->
                                        when {
                                            days <= 1 -> StringRes(
                                                R.string.gas_station_list_last_change_day,
                                                days.toInt()
                                            )
                                            else -> StringRes(
                                                R.string.gas_station_list_last_change_days,
                                                days.toInt()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

    /**
     * Truncate after 2 digits
     */
    @JvmStatic
    fun formatPriceChange(priceChange: BigDecimal): String =
        (if (priceChange > BigDecimal.ZERO) "+" else "") + formatPrice(priceChange)

    /**
     * Truncate after 2 digits
     */
    @JvmStatic
    fun formatPrice(price: BigDecimal): String =
        FORMATTER_TWO_DIGITS.format(price).replace("\\.".toRegex(), ",")

    /**
     * The pattern has no grouping, so large values stay unbroken: 1234.56 becomes "1234,6".
     */
    @JvmStatic
    fun formatConsumption(consumption: Double): String =
        FORMATTER_ONE_DIGIT.format(consumption).replace("\\.".toRegex(), ",")

    /**
     * The house number and its leading space are added only when StringUtils.isNotBlank accepts
     * them. A null, empty or whitespace-only number therefore yields "street, place" with no
     * double space.
     */
    @JvmStatic
    fun formatAddress(station: GasStation): String {
        return formatString(
            StringBuilder().apply {
                append(station.street)

                if (StringUtils.isNotBlank(station.houseNumber)) {
                    append(" ")
                    append(station.houseNumber)
                }

                append(", ")
                append(station.place)
            }.toString()
        )
    }

    /**
     * Same steps as formatAddress, but the post code goes between the comma and the place, e.g.
     * "Main Street 12a, 12345 Neu-Stadt".
     */
    @JvmStatic
    fun formatAddressWithPostCode(station: GasStation): String {
        return formatString(
            StringBuilder().apply {
                append(station.street)

                if (StringUtils.isNotBlank(station.houseNumber)) {
                    append(" ")
                    append(station.houseNumber)
                }

                append(", ")
                append(station.postCode)
                append(" ")
                append(station.place)
            }.toString()
        )
    }

    /**
     * String.format with the German locale writes a decimal comma and keeps one digit, so 3.14
     * gives "3,1 km".
     */
    @JvmStatic
    fun formatDistance(distanceInKm: Double): String = "${String.format(Locale.GERMANY, "%.1f", distanceInKm)} km"

    /**
     * capitalizeFully lowercases everything, then uppercases the first letter after each space or
     * hyphen, so "MAIN STREET 12A, NEU-STADT" becomes "Main Street 12a, Neu-Stadt". The comma is
     * not a delimiter.
     */
    @JvmStatic
    fun formatString(input: String): String = WordUtils.capitalizeFully(input, ' ', '-')

    /**
     * Runs once when the object is first used, after the property initializers above it. Every
     * formatter therefore already carries its rounding mode and decimal comma on its first use.
     */
    init {
        FORMATTER_NO_DIGITS.roundingMode = RoundingMode.FLOOR
        FORMATTER_NO_DIGITS.decimalFormatSymbols = DecimalFormatSymbols(Locale.GERMANY)

        FORMATTER_TWO_DIGITS.roundingMode = RoundingMode.FLOOR
        FORMATTER_TWO_DIGITS.decimalFormatSymbols = DecimalFormatSymbols(Locale.GERMANY)

        FORMATTER_ONE_DIGIT.decimalFormatSymbols = DecimalFormatSymbols(Locale.GERMANY)
    }

}
