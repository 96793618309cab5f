/*
 * Models one gas station with its address, coordinates, distance, open flags, prices keyed by
 * FuelType and opening times, and gives every property a default except id, title and prices. It
 * implements StationOpeningState: close and reopen info come from that interface's default
 * methods, and isClosed is read only from isOpen. Hand-written equals and hashCode replace the
 * generated data-class versions and cover every constructor property except priceChangesLast7Days,
 * so copy and toString still carry that field while equality ignores it.
 */
package com.talrovan.fuelprice.domain.objects.station

import org.joda.time.DateTime

data class BackendGasStation(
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
    val dist: Double = 0.0,
    override val isOpen: Boolean = false,
    override val wholeDay: Boolean = false,
    val mainPrice: Price? = null,
    val prices: Map<FuelType, Price>,
    val latestPriceChangeTimeStamp: Long = 0L,
    val overrides: List<String>? = null,
    val openingTimes: List<OpeningTime>? = null,
    val priceChangesLast7Days: Int? = null,
    override val opensAt: DateTime? = null,
    override val closesAt: DateTime? = null
) : StationOpeningState {

    /**
     * This override and the next pass straight to the StationOpeningState default implementations,
     * so their results depend on that interface's logic and on this station's open-state
     * properties.
     */
    override fun getCloseInfo(time: DateTime) = super.getCloseInfo(time)

    override fun getReopenInfo(time: DateTime) = super.getReopenInfo(time)

    /**
     * Uses only the isOpen flag, so opensAt, closesAt and wholeDay play no part; isOpen = false
     * gives isClosed = true.
     */
    override val isClosed: Boolean get() {
        return !isOpen
    }

    // priceChangesLast7Days is not part of equality
    override fun equals(other: Any?): Boolean {
        // Identity and exact class checks come first, so null or any object of another class
        // returns false.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BackendGasStation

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
        if (dist != other.dist) return false
        if (isOpen != other.isOpen) return false
        if (wholeDay != other.wholeDay) return false
        if (mainPrice != other.mainPrice) return false
        if (prices != other.prices) return false
        if (latestPriceChangeTimeStamp != other.latestPriceChangeTimeStamp) return false
        if (overrides != other.overrides) return false
        if (closesAt != other.closesAt) return false
        if (opensAt != other.opensAt) return false
        return openingTimes == other.openingTimes
    }

    /**
     * Combines the same properties as equals in a 31-multiplier chain, with null fields adding 0,
     * so two stations that differ only in priceChangesLast7Days, say 3 versus 5, are equal and
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (houseNumber?.hashCode() ?: 0)
        // postCode is already an Int, so it is added directly, and its default 0 adds nothing
        // beyond the multiply.
        result = 31 * result + postCode
        result = 31 * result + (place?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + dist.hashCode()
        result = 31 * result + isOpen.hashCode()
        result = 31 * result + wholeDay.hashCode()
        result = 31 * result + (mainPrice?.hashCode() ?: 0)
        result = 31 * result + prices.hashCode()
        result = 31 * result + latestPriceChangeTimeStamp.hashCode()
        result = 31 * result + (overrides?.hashCode() ?: 0)
        result = 31 * result + (openingTimes?.hashCode() ?: 0)
        result = 31 * result + (closesAt?.hashCode() ?: 0)
        result = 31 * result + (opensAt?.hashCode() ?: 0)
        return result
    }
}
