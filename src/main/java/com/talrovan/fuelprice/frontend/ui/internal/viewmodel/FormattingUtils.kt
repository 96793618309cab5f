package com.talrovan.fuelprice.frontend.ui.internal.viewmodel

import android.text.format.DateUtils
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.ui.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.text.WordUtils
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * Numbers use German symbols (comma for decimals, dot for grouping), whatever the device locale
 * is.
 */
object FormattingUtils {
	private val GERMANY_SYMBOLS: DecimalFormatSymbols = DecimalFormatSymbols(Locale.GERMANY)
	private val FORMATTER_TWO_DIGITS: DecimalFormat = DecimalFormat("#,##0.00", GERMANY_SYMBOLS)
	private val FORMATTER_FOUR_DIGITS: DecimalFormat = DecimalFormat("0.0000", GERMANY_SYMBOLS)
	private val FORMATTER_ONE_DIGIT: DecimalFormat = DecimalFormat("#,##0.0", GERMANY_SYMBOLS)
	private val FORMATTER_NO_DIGITS: DecimalFormat = DecimalFormat("0.0", GERMANY_SYMBOLS)
	private val FORMATTER_DATE: SimpleDateFormat = SimpleDateFormat("dd. MMMM yyyy", Locale.GERMANY)
	private val FORMATTER_DATE_TIME: SimpleDateFormat = SimpleDateFormat("dd. MMM HH:mm", Locale.GERMANY)
	private val FORMATTER_TIME: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.GERMANY)

	/**
	 * Prices are cut down, not rounded: FLOOR turns 1.799 into "1,79", and DOWN truncates toward
	 * zero.
	 */
	init {
		FORMATTER_NO_DIGITS.roundingMode = RoundingMode.FLOOR
		FORMATTER_TWO_DIGITS.roundingMode = RoundingMode.FLOOR
		FORMATTER_FOUR_DIGITS.roundingMode = RoundingMode.DOWN
	}

	/**
	 * Formats a unix timestamp to date and time
	 *
	 * @param date the unix timestamp
	 * @return the formatted date
	 */
	@JvmStatic
	fun formatDateTime(date: Long): String {
		// The Long is read as epoch milliseconds. SimpleDateFormat is not thread-safe, so these
		// shared formatters must only be used from one thread.
		return FORMATTER_DATE_TIME.format(date)
	}

	/**
	 * Formats a unix timestamp to date
	 *
	 * @param date the unix timestamp
	 * @return the formatted date
	 */
	@JvmStatic
	fun formatDate(date: Long): String {
		return FORMATTER_DATE.format(date)
	}

	/**
	 * Formats a joda date to date
	 *
	 * @param date the date
	 * @return the formatted date
	 */
	@JvmStatic
	fun formatDate(date: DateTime): String {
		return date.toString(DateTimeFormat.forPattern("dd. MMMM yyyy"))
	}

	/**
	 * Formats a joda date to date in short form
	 *
	 * @param date the date
	 * @return the formatted date
	 */
	@JvmStatic
	fun formatDateShort(date: DateTime): String {
		return date.toString(DateTimeFormat.forPattern("dd.MM.yy"))
	}

	/**
	 * Formats a unix time to HH:mm
	 *
	 * @param date the unix time
	 * @return the formatted time
	 */
	@JvmStatic
	fun formatTime(date: Long): String {
		return FORMATTER_TIME.format(date)
	}

	/**
	 * Formats a time
	 * @param time the joda time
	 * @return the formatted time
	 */
	@JvmStatic
	fun formatTime(time: LocalTime): String {
		return time.toString("HH:mm")
	}

	/**
	 * Formats the time elapsed between "now" and a certain date as string
	 *
	 * @param date the date in unix format
	 * @return the formatted date
	 */
	@JvmStatic
	fun formatLastUpdate(date: Long): StringRes {
		// Times in the future give the "unknown" text, for example when the device clock is
		// behind.
		val delta = System.currentTimeMillis() - date

		// if delta is negative, return unknown
		if (delta < 0) {
			return StringRes(R.string.gas_station_details_price_last_change_unknown)
		}

		// Units are floored at each step, so 119 seconds becomes 1 minute and 47 hours becomes 1
		// day.
		val deltaSecond = delta / DateUtils.SECOND_IN_MILLIS

		// 0 and 1 both pick the singular resource; the count is passed along either way.
		if (deltaSecond <= 1L) {
			return StringRes(R.string.gas_station_details_price_last_change_second, deltaSecond.toInt())
		}

		if (deltaSecond < 60L) {
			return StringRes(R.string.gas_station_details_price_last_change_seconds, deltaSecond.toInt())
		}

		val deltaMinutes = deltaSecond / 60L

		if (deltaMinutes <= 1L) {
			return StringRes(R.string.gas_station_details_price_last_change_minute, deltaMinutes.toInt())
		}

		if (deltaMinutes < 60L) {
			return StringRes(R.string.gas_station_details_price_last_change_minutes, deltaMinutes.toInt())
		}

		val deltaHours = deltaMinutes / 60L

		if (deltaHours <= 1L) {
			return StringRes(R.string.gas_station_details_price_last_change_hour, deltaHours.toInt())
		}

		if (deltaHours < 24L) {
			return StringRes(R.string.gas_station_details_price_last_change_hours, deltaHours.toInt())
		}

		val deltaDays = deltaHours / 24L

		if (deltaDays <= 1L) {
			return StringRes(R.string.gas_station_details_price_last_change_day, deltaDays.toInt())
		}

		return StringRes(R.string.gas_station_details_price_last_change_days, deltaDays.toInt())
	}

	/**
	 * Formats the time elapsed between "now" and a certain date as string
	 *
	 * @param date the date in unix format
	 * @return the formatted date
	 */
	@JvmStatic
	fun formatLastUpdateShort(date: Long): StringRes {
		// Same thresholds as formatLastUpdate, but using the shorter list strings.
		val delta = System.currentTimeMillis() - date

		if (delta < 0) {
			return StringRes(R.string.gas_station_list_last_change_unknown)
		}

		val deltaSecond = delta / DateUtils.SECOND_IN_MILLIS

		if (deltaSecond <= 1L) {
			return StringRes(R.string.gas_station_list_last_change_second, deltaSecond.toInt())
		}

		if (deltaSecond < 60L) {
			return StringRes(R.string.gas_station_list_last_change_seconds, deltaSecond.toInt())
		}

		val deltaMinutes = deltaSecond / 60L

		if (deltaMinutes <= 1L) {
			return StringRes(R.string.gas_station_list_last_change_minute, deltaMinutes.toInt())
		}

		if (deltaMinutes < 60L) {
			return StringRes(R.string.gas_station_list_last_change_minutes, deltaMinutes.toInt())
		}

		val deltaHours = deltaMinutes / 60L

		if (deltaHours <= 1L) {
			return StringRes(R.string.gas_station_list_last_change_hour, deltaHours.toInt())
		}

		if (deltaHours < 24L) {
			return StringRes(R.string.gas_station_list_last_change_hours, deltaHours.toInt())
		}

		val deltaDays = deltaHours / 24L

		if (deltaDays <= 1L) {
			return StringRes(R.string.gas_station_list_last_change_day, deltaDays.toInt())
		}

		return StringRes(R.string.gas_station_list_last_change_days, deltaDays.toInt())
	}

	/**
	 * Formats a price change
	 */
	@JvmStatic
	fun formatPriceChange(priceChange: BigDecimal): String {
		// Only positive changes get a plus sign; negative values already have a minus and zero
		// gets no sign.
		val sign = if (priceChange > BigDecimal.ZERO) "+" else ""
		return sign + formatPrice(priceChange)
	}

	/**
	 * Formats a three digit price
	 *
	 * @param price the price to format as priceBigDecimal
	 * @return the formatted value
	 */
	@JvmStatic
	fun formatPrice(price: BigDecimal): String {
		return FORMATTER_TWO_DIGITS.format(price)
	}

	fun getThirdDigit(price: BigDecimal): String {
		// Goes through Float, so precision can be lost; 1.789 gives "1.789" and the third decimal
		// "9". Missing digits give "0".
		val priceAsString = price.toFloat().toString()
		val index = priceAsString.indexOf('.')
		if (index == -1) {
			return "0"
		}

		return if (priceAsString.length > index + 3) priceAsString[index + 3].toString() else "0"

	}

	/**
	 * Formats consumption
	 *
	 * @param consumption the consumption to format
	 * @return the formatted value
	 */
	@JvmStatic
	fun formatConsumption(consumption: Double): String {
		// Values above 50 are capped at the text "> 50", for example 63.2 becomes "> 50".
		if (consumption > 50.0) {
			return "> 50"
		}
		return FORMATTER_ONE_DIGIT.format(consumption)
	}

	/**
	 * Formats total consumption
	 *
	 * @param consumption the consumption
	 * @return the formatted string
	 */
	@JvmStatic
	fun formatTotalConsumption(consumption: Double): String {
		return FORMATTER_ONE_DIGIT.format(consumption)
	}

	/**
	 * Formats a single liter or distance value
	 *
	 * @param value the distance or value
	 * @return the formatted string
	 */
	@JvmStatic
	fun formatLiterOrDistance(value: Double): String {
		return FORMATTER_ONE_DIGIT.format(value)
	}

	/**
	 * Formats the gas station address to the form [STREET] [HOUSE_NUMBER], [PLACE]
	 *
	 * @param station the gas station
	 * @return the formatted address
	 */
	@JvmStatic
	fun formatAddress(station: GasStation): String {
		val sb = StringBuilder()

		// A null street or place is appended as "null" before being capitalised.
		sb.append(station.street?.trim())
		if (StringUtils.isNotBlank(station.houseNumber)) {
			sb.append(" ").append(station.houseNumber?.trim())
		}

		// capitalizeFully lowercases everything and then capitalises after spaces and hyphens, so
		// "HAUPTSTR. 5, BAD-HOMBURG" becomes "Hauptstr. 5, Bad-Homburg".
		return formatString(sb.append(", ").append(station.place?.trim()).toString())
	}

	/**
	 * Formats the gas station address to the form [STREET] [HOUSE_NUMBER], [POSTCODE] [PLACE]
	 *
	 * @param station the gas station
	 * @return the formatted address
	 */
	@JvmStatic
	fun formatAddressWithPostCode(station: GasStation): String {
		val sb = StringBuilder()
		sb.append(station.street)
		if (StringUtils.isNotBlank(station.houseNumber)) {
			sb.append(" ").append(station.houseNumber)
		}
		return formatString(sb.append(", ")
			.append(station.postCode)
			.append(" ")
			.append(station.place)
			.toString())
	}

	/**
	 * Formats a distance
	 *
	 * @param distanceInKm the distance in km
	 * @param postfix      optional, the postfix. Default is km
	 * @return the formatted distance
	 */
	@JvmStatic
	fun formatDistance(distanceInKm: Double, postfix: String = " km"): String {
		// Unlike the other formatters this uses the device locale, so the decimal separator
		// changes with the system language; for example 2.345 gives "2,3 km" in German.
		val numberFormat = NumberFormat.getInstance()
		numberFormat.maximumFractionDigits = 1
		return numberFormat.format(distanceInKm) + postfix
	}

	@JvmStatic
	fun formatString(input: String?): String {
		return WordUtils.capitalizeFully(input, ' ', '-')
	}
}

// Extension forms that the fill-up form calls. What they put into its inputs is read back by the
// form's parser, which knows ',' as the only separator, so those values carry no grouping.
private val FORMATTER_INPUT: DecimalFormat = DecimalFormat("0.0##", DecimalFormatSymbols(Locale.GERMANY))
private val FORMATTER_INPUT_PRICE: DecimalFormat = DecimalFormat("0.00##", DecimalFormatSymbols(Locale.GERMANY))

fun Double.formatLiterOrDistance(): String = FORMATTER_INPUT.format(this)

fun BigDecimal.formatPrice(): String = FORMATTER_INPUT_PRICE.format(this)

fun Double.formatDistance(postfix: String = " km"): String = FormattingUtils.formatDistance(this, postfix)

fun Double.formatConsumption(): String = FormattingUtils.formatConsumption(this)
