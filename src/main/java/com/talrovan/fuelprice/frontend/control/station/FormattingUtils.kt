/*
 * Formats station data for display: prices are truncated to two decimals with a comma, the third
 * decimal is read out separately, and addresses are joined as "street number, place" and
 * capitalized word by word through formatString.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.GasStation

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import org.apache.commons.lang3.StringUtils
import org.apache.commons.text.WordUtils

object FormattingUtils {

    /**
     * FLOOR truncates instead of rounding, so 1.459 prints as 1,45 and the 9 is left for
     * getThirdDigit.
     */
    private val FORMATTER_TWO_DIGITS = DecimalFormat("0.00").apply {
        roundingMode = RoundingMode.FLOOR
    }

    /**
     * Takes the third character after the dot in the float's text, so "1.459" gives "9", while
     * shorter text such as "1.45" gives "0".
     */
    fun getThirdDigit(price: BigDecimal): String {
        val stringPrice = price.toFloat().toString()

        val dotIndex = stringPrice.indexOf('.')
        if (dotIndex == -1) {
            return "0"
        }

        val thirdDigitIndex = dotIndex + 2 + 1
        if (stringPrice.length > thirdDigitIndex) {
            return stringPrice[thirdDigitIndex].toString()
        }
        return "0"
    }

    @JvmStatic
    fun formatPrice(price: BigDecimal): String {
        return FORMATTER_TWO_DIGITS.format(price)
                .replace("\\.".toRegex(), ",")
    }

    @JvmStatic
    fun formatString(input: String?): String {
        // Lowercases the text, then capitalizes the letter after each space or hyphen, so
        // "MAIN-STREET" becomes "Main-Street".
        return WordUtils.capitalizeFully(input, ' ', '-')
    }

    @JvmStatic
    fun formatAddress(station: GasStation): String {
        val streetBuilder = StringBuilder()

        val street = station.street?.trim()
        streetBuilder.append(street)

        // A blank house number is skipped, so no stray space is added before the comma.
        val hasHouseNumber = StringUtils.isNotBlank(station.houseNumber)
        if (hasHouseNumber) {
            val houseNumber = station.houseNumber?.trim()
            streetBuilder.append(" ").append(houseNumber)
        }

        val place = station.place?.trim()
        streetBuilder.append(", ").append(place)

        return formatString(streetBuilder.toString())
    }

    /**
     * Builds the address the same way as the GasStation overload, for a BackendGasStation.
     */
    @JvmStatic
    fun formatAddress(station: BackendGasStation): String {
        val streetBuilder = StringBuilder()

        val street = station.street?.trim()
        streetBuilder.append(street)

        val hasHouseNumber = StringUtils.isNotBlank(station.houseNumber)
        if (hasHouseNumber) {
            val houseNumber = station.houseNumber?.trim()
            streetBuilder.append(" ").append(houseNumber)
        }

        val place = station.place?.trim()
        streetBuilder.append(", ").append(place)

        return formatString(streetBuilder.toString())
    }

}
