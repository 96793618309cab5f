/*
 * Models one fuel station as the app uses it: address, coordinates, opening state, prices and
 * three user flags (favorite, ignored, best price). The companion `of` builds it from a
 * BackendGasStation by copying the backend fields in constructor order and taking the three flags
 * from the caller. The toggle methods return modified copies and never change the instance.
 * `equals` and `hashCode` compare the same fields, skipping distanceInKm, priceChangesLast7Days
 * and hasBestPrice, so stations that differ only in these count as equal.
 */
package com.talrovan.fuelprice.domain.objects.station

import com.talrovan.fuelprice.domain.objects.Location

import org.joda.time.DateTime

data class GasStation(
    val id: String,
    val title: String,
    val name: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val postCode: Int = 0,
    val place: String? = null,
    val state: String? = null,
    val brand: String? = null,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val distanceInKm: Double = 0.0,
    override val isOpen: Boolean = false,
    override val wholeDay: Boolean = false,
    val mainPrice: Price? = null,
    val prices: Map<FuelType, Price>,
    val latestPriceChangeTimeStamp: Long = 0,
    val overrides: List<String>? = null,
    val openingTimes: List<OpeningTime>? = null,
    val priceChangesLast7Days: Int? = null,
    override val opensAt: DateTime? = null,
    override val closesAt: DateTime? = null,
    val favorite: Boolean = false,
    val hasBestPrice: Boolean = false,
    val isIgnored: Boolean = false,
) : StationOpeningState {

    /**
     * Derived from isOpen on each read, so the two values can never disagree.
     */
    override val isClosed: Boolean
        get() = !isOpen

    /**
     * Besides distanceInKm, this also skips priceChangesLast7Days and hasBestPrice; any field
     * added here must also go into hashCode to keep equal objects hashing alike.
     */
    override fun equals(other: Any?): Boolean { // avoid checking for the equality of distanceInKm

        if (this === other) return true
        // Rejects null and any other class before the unchecked cast below.
        if (javaClass != other?.javaClass) return false

        other as GasStation

        if (id != other.id) return false
        if (title != other.title) return false
        if (name != other.name) return false
        if (street != other.street) return false
        if (houseNumber != other.houseNumber) return false
        if (postCode != other.postCode) return false
        if (place != other.place) return false
        if (state != other.state) return false
        if (brand != other.brand) return false
        if (lat != other.lat) return false
        if (lng != other.lng) return false
        if (isOpen != other.isOpen) return false
        if (favorite != other.favorite) return false
        if (isIgnored != other.isIgnored) return false
        if (wholeDay != other.wholeDay) return false
        if (mainPrice != other.mainPrice) return false
        if (prices != other.prices) return false
        if (latestPriceChangeTimeStamp != other.latestPriceChangeTimeStamp) return false
        if (overrides != other.overrides) return false
        if (opensAt != other.opensAt) return false
        if (closesAt != other.closesAt) return false
        if (openingTimes != other.openingTimes) return false

        return true
    }

    /**
     * Returns null when the map has no entry for this fuel type.
     */
    fun getPrice(fuelType: FuelType): Price? = prices[fuelType]

    /**
     * Returns a new instance with the flag flipped, so callers must keep the returned copy.
     */
    fun toggleFavorite() = copy(favorite = !favorite)

    /**
     * Null when the weekly change count is unknown; otherwise the count is mapped through
     * PriceVolatility.of.
     */
    fun getPriceVolatility() = priceChangesLast7Days?.let { PriceVolatility.of(it) }

    fun toggleIgnore() = copy(isIgnored = !isIgnored)

    fun getLocation() = Location(lat, lng)

    /**
     * Uses the same fields as equals. Nullable strings go through Kotlin's Any?.hashCode, which
     * yields 0 for null, so they need no explicit null check.
     */
    override fun hashCode(): Int { // removed distanceInKm so we don't check for equality by distance
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + houseNumber.hashCode()
        // postCode is already an Int and is added as is; a missing code contributes its default of
        // 0.
        result = 31 * result + postCode
        result = 31 * result + place.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + isOpen.hashCode()
        result = 31 * result + favorite.hashCode()
        result = 31 * result + isIgnored.hashCode()
        result = 31 * result + wholeDay.hashCode()
        result = 31 * result + (mainPrice?.hashCode() ?: 0)
        result = 31 * result + prices.hashCode()
        result = 31 * result + latestPriceChangeTimeStamp.hashCode()
        result = 31 * result + (overrides?.hashCode() ?: 0)
        result = 31 * result + (openingTimes?.hashCode() ?: 0)
        result = 31 * result + (opensAt?.hashCode() ?: 0)
        result = 31 * result + (closesAt?.hashCode() ?: 0)
        return result
    }

    /**
     * A postCode of 0 is the default and counts as missing. For example, a station with street,
     * house number and place but postCode 0 returns false.
     */
    fun hasAddress() = street != null && houseNumber != null && postCode != 0 && place != null

    companion object {

        /**
         * The arguments are positional and must follow the constructor's parameter order. Backend
         * dist becomes distanceInKm, and the final three values come from the caller in the order
         * favorite, hasBestPrice, isIgnored.
         */
        fun of(
            backendStation: BackendGasStation,
            hasBestPrice: Boolean,
            isFavorite: Boolean,
            isIgnored: Boolean,
        ) = GasStation(
            backendStation.id,
            backendStation.title,
            backendStation.name,
            backendStation.street,
            backendStation.houseNumber,
            backendStation.postCode,
            backendStation.place,
            backendStation.state,
            backendStation.brand,
            backendStation.lat,
            backendStation.lng,
            backendStation.dist,
            backendStation.isOpen,
            backendStation.wholeDay,
            backendStation.mainPrice,
            backendStation.prices,
            backendStation.latestPriceChangeTimeStamp,
            backendStation.overrides,
            backendStation.openingTimes,
            backendStation.priceChangesLast7Days,
            backendStation.opensAt,
            backendStation.closesAt,
            isFavorite,
            hasBestPrice,
            isIgnored
        )
    }
}
