/*
 * Turns one station DTO into a GasStation domain object. Each price string that converts becomes a
 * Price keyed by fuel type, with its change value scaled down by 1000 and its seconds timestamp
 * turned into milliseconds. The generic price field is filed under the configured fuel type. The
 * map supplies the headline price and the newest update time. The street text is split into street
 * and house number with one trailing-number pattern, and the number part is trimmed by hand.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.internal.mapper.ConversionUtils.Companion.convertPriceChange
import com.talrovan.fuelprice.backend.tankerkoenig.internal.mapper.ConversionUtils.Companion.toJavaTimeStamp
import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.GasStationDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.toBigDecimal
import org.apache.commons.lang3.StringUtils

/**
 * The configured fuel type decides the map key for the generic price and which entry becomes the
 * headline price.
 */
internal class MapGasStationDTOToGasStation(private val configuredFuelType: FuelType)
    : Function<GasStationDTO, GasStation> {

    companion object {
        /**
         * Matches a space, then digits or hyphens, then optional letters at the end, e.g. " 12a"
         * in "Main Street 12a" or " 3-5".
         */
        private const val PATTERN_STREET = " [0-9-]+[a-zA-Z]*$"
    }

    override fun apply(input: GasStationDTO): GasStation = this.applyInternal(input)

    /**
     * This is public so the detail mapper can reuse it with its DTO subclass.
     */
    fun applyInternal(input: GasStationDTO): GasStation {
        val priceMap = HashMap<FuelType, Price>()

        // A fuel enters the map only when toBigDecimal gives a non-null value; otherwise that fuel
        // is left out.
        input.price
                ?.toBigDecimal()
                ?.let {
                    priceMap[configuredFuelType] = Price(
                            it,
                            convertPriceChange(input.price_ch),
                            toJavaTimeStamp(input.price_ts))
                }

        // The specific fuels are written after the generic price. If the configured type is E5,
        // E10 or diesel and both fields are present, the specific field's Price replaces the
        // generic one.
        input.e5
                ?.toBigDecimal()
                ?.let {
                    priceMap[FuelType.PETROL_E5] = Price(
                            it,
                            convertPriceChange(input.e5_ch),
                            toJavaTimeStamp(input.e5_ts))
                }

        input.e10
                ?.toBigDecimal()
                ?.let {
                    priceMap[FuelType.PETROL_E10] = Price(
                            it,
                            convertPriceChange(input.e10_ch),
                            toJavaTimeStamp(input.e10_ts))
                }

        input.diesel
                ?.toBigDecimal()
                ?.let {
                    priceMap[FuelType.DIESEL] = Price(
                            it,
                            convertPriceChange(input.diesel_ch),
                            toJavaTimeStamp(input.diesel_ts))
                }

        // The headline price is null when the configured fuel has no entry, and a missing id
        // becomes "unknown".
        return GasStation(
                id = input.id ?: "unknown",
                title = getStationTitle(input),
                subTitle = input.name,
                street = getStreetWithoutHouseNumber(input.street),
                houseNumber = getHouseNumberWithoutStreet(input),
                postCode = input.postCode,
                place = input.place,
                brand = input.brand,
                lat = input.lat,
                lng = input.lng,
                stationDistance = input.dist,
                isOpen = input.isOpen,
                price = priceMap[configuredFuelType],
                priceMap = priceMap,
                latestPriceUpdateTimeStamp = getLatestPriceChange(priceMap))
    }

    /**
     * Brand wins over name, and blank values in both give an empty title.
     */
    private fun getStationTitle(input: GasStationDTO): String {
        return when {
            StringUtils.isNotBlank(input.brand) -> input.brand!!
            StringUtils.isNotBlank(input.name) -> input.name!!
            else -> ""
        }
    }

    /**
     * Returns -1 when no price carries a timestamp, including an empty map.
     */
    private fun getLatestPriceChange(pricesMap: Map<FuelType, Price>): Long {
        var result = -1L
        for (price in pricesMap.values) {
            val timeStamp = price.lastChangeTimeStamp
            if (timeStamp != null && timeStamp > result) {
                result = timeStamp
            }
        }
        return result
    }

    private fun getStreetWithoutHouseNumber(street: String?): String? {
        return if (StringUtils.isNotBlank(street)) {
            // For example, "Main Street 12a" becomes "Main Street"; a street without a trailing
            // number stays unchanged.
            street!!.replace(PATTERN_STREET.toRegex(), "")
        } else null
    }

    /**
     * An explicit house number wins; otherwise the number is taken from the end of the street, and
     * null is returned when both are blank.
     */
    private fun getHouseNumberWithoutStreet(input: GasStationDTO): String? {
        if (StringUtils.isNotBlank(input.houseNumber)) {
            return input.houseNumber
        }
        val street = input.street
        if (StringUtils.isNotBlank(street)) {
            val streetWithoutHouseNumber = getStreetWithoutHouseNumber(street)!!
            // The pattern removes only a suffix, so the stripped street is a prefix of the
            // original and its length marks where the number starts: "Main Street 12a" gives "
            // 12a". With no trailing number this is "", so endIndex starts at -1, the loop is
            // skipped and an empty string is returned, not null.
            val houseNumberWithoutStreet = street!!.substring(streetWithoutHouseNumber.length, street.length)
            var startIndex = 0
            var endIndex = houseNumberWithoutStreet.length - 1
            var startFound = false
            // Drops characters at or below ' ' from both ends. For " 12a", startIndex moves to 1,
            // then the 'a' at index 3 stops the end scan, giving "12a". An all-space string ends
            // with startIndex one past endIndex, which yields "".
            while (startIndex <= endIndex) {
                // Evaluate from the start until the first real character is found, then from the end
                val charToEvaluate = if (startFound) endIndex else startIndex
                // Check if the character is a space
                val charIsSpace = houseNumberWithoutStreet[charToEvaluate] <= ' '

                if (!startFound) {
                    if (!charIsSpace) {
                        // For the first real character, stop incrementing the startIndex
                        // Only if the first real character is found, starting trimming spaces at the end
                        startFound = true
                    } else {
                        // Increment the startIndex while not all characters are evaluated and the current character
                        // is a space to remove the space at the start
                        startIndex++
                    }
                } else {
                    if (!charIsSpace) {
                        // End trimming if there is a character which is not a space
                        break
                    } else {
                        // Decrement the endIndex while not all characters are evaluated and the current character
                        // is a space to remove the space at the end
                        endIndex--
                    }
                }
            }
            return houseNumberWithoutStreet.subSequence(startIndex, endIndex + 1).toString()
        }
        return null
    }

}
