/*
 * Converts a stations response into domain stations for one chosen fuel type. Each station's fuels
 * go through MapFuelDTOsToPriceMap and its opening times through MapOpeningTimesDTOToOpeningTime.
 * The street is split into name and house number, and the opens and closes timestamps are parsed.
 * The distance to the search point is computed when both search coordinates are given. The chosen
 * fuel type picks which price becomes the station's primary price, and the full price map is
 * passed along as well.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.GasStationDTO
import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.GasStationsResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.lib.Mapper
import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.fasterxml.jackson.core.JsonProcessingException
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import org.apache.commons.lang3.StringUtils
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * Instances hold one search context, so a different fuel type or search point needs a new mapper.
 */
class MapGasStationsResponseDTOToBackendGasStations(private val fuelType: FuelType, private val searchLat: Double?, private val searchLng: Double?) : Function<GasStationsResponseDTO, List<BackendGasStation>> {
    @Throws(JsonProcessingException::class)
    override fun apply(input: GasStationsResponseDTO): List<BackendGasStation> {
        return input.stations.map {
            // A station without fuels still gets an empty price map.
            val priceByFuelType = MapFuelDTOsToPriceMap().apply(it.fuels ?: emptyList())
            val openingTimes = Mapper.map(it.openingTimes, MapOpeningTimesDTOToOpeningTime())
            val distance = if (searchLat != null && searchLng != null) {
                // SphericalUtil returns metres, and dividing by 1000 gives kilometres, e.g. 2500 m
                // becomes 2.5.
                SphericalUtil.computeDistanceBetween(LatLng(searchLat, searchLng),
                                                     LatLng(it.coords!!.lat!!, it.coords!!.lng!!)) / 1000
            } else {
                0.0
            }

            // The arguments are positional, so their order must match the BackendGasStation
            // constructor. Missing coordinates throw, and a missing postal code becomes 0. The
            // last-change value is the newest timestamp across all prices: changes at 1000 and
            // 3000 give 3000, and 0 when none is known.
            BackendGasStation(
                    it.id!!,
                    getStationTitle(it),
                    it.name,
                    getStreetWithoutHouseNumber(it.street),
                    getHouseNumberWithoutStreet(it.street),
                    it.postalCode?.toInt() ?: 0,
                    it.place,
                    null,
                    it.brand,
                    it.coords!!.lat!!,
                    it.coords!!.lng!!,
                    distance,
                    it.isOpen,
                    openingTimes == null || openingTimes.isEmpty(),
                    priceByFuelType[fuelType],
                    priceByFuelType,
                    priceByFuelType.values.mapNotNull { it.lastChangeTimeStamp }.maxOrNull() ?: 0L,
                    null,
                    openingTimes,
                    it.volatility,
                    it.opensAt?.let(::parseTimestamp),
                    it.closesAt?.let(::parseTimestamp))
        }
    }

    /**
     * Expects a local date-time followed by an offset of hours, or hours and minutes, such as +02
     * or +02:00. Any failure prints a stack trace and yields null instead of failing the station.
     */
    private fun parseTimestamp(input: String): DateTime? {
        return try {
            val formatter = DateTimeFormatterBuilder()
                    .appendPattern("yyyy-MM-dd'T'HH:mm:ss") // Year, month, day and time part
                    .appendTimeZoneOffset(null, true, 1, 2) // Time zone offset, e.g. +02:00
                    .toFormatter()
            formatter.parseDateTime(input)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Null or blank input yields null. Otherwise the trailing house number is cut off, e.g. "Main
     * Street 12-14b" becomes "Main Street".
     */
    private fun getStreetWithoutHouseNumber(streetWithHouseNumber: String?): String? {
        return if (StringUtils.isNotBlank(streetWithHouseNumber)) {
            streetWithHouseNumber!!.trim().replace(PATTERN_HOUSENUMBER.toRegex(), "").trim()
        } else null
    }

    private fun getHouseNumberWithoutStreet(streetWithHouseNumber: String?): String? {
        // The number is recovered by deleting the street part from the original: "Main Street 12a"
        // minus "Main Street" leaves "12a". Without a number the result is empty.
        val streetWithoutHouseNumber = getStreetWithoutHouseNumber(streetWithHouseNumber) ?: return null
        return streetWithHouseNumber?.replace(streetWithoutHouseNumber, "")?.trim()
    }

    /**
     * Prefers a non-blank brand, then a non-blank name, and otherwise an empty title.
     */
    private fun getStationTitle(input: GasStationDTO): String {
        if (StringUtils.isNotBlank(input.brand)) {
            return input.brand!!
        }
        return if (StringUtils.isNotBlank(input.name)) input.name!! else ""
    }

    companion object {
        /**
         * The pattern is anchored at the end, so only a number at the end of the street matches. A
         * street with no trailing number is kept whole.
         */
        private const val PATTERN_HOUSENUMBER = "[0-9-]+[a-zA-Z]*$"
    }
}
