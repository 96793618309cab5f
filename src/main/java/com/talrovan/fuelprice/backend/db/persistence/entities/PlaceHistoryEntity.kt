/*
 * Stores one place from the search history as a Room row keyed by placeId, with display texts,
 * coordinates and a creation timestamp. Rows are built with chained with* setters and turned back
 * into the domain object by toPlaceHistory.
 */
package com.talrovan.fuelprice.backend.db.persistence.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory

@Entity
class PlaceHistoryEntity {
    @PrimaryKey
    var placeId = ""

    var primaryText: String? = ""

    var secondaryText: String? = ""

    var lat = 0.0

    var lng = 0.0

    var creationDate: Long = 0

    fun withLat(lat: Double): PlaceHistoryEntity {
        this.lat = lat
        return this
    }

    fun withLng(lng: Double): PlaceHistoryEntity {
        this.lng = lng
        return this
    }

    fun withId(placeId: String): PlaceHistoryEntity {
        this.placeId = placeId
        return this
    }

    fun withPrimaryText(primaryText: String): PlaceHistoryEntity {
        this.primaryText = primaryText
        return this
    }

    /**
     * A null argument keeps the current value, which is "" on a new instance, so this setter never
     * stores null.
     */
    fun withSecondaryText(secondaryText: String?): PlaceHistoryEntity {
        if (secondaryText != null)
            this.secondaryText = secondaryText
        return this
    }

    fun withCreationDate(creationDate: Long): PlaceHistoryEntity {
        this.creationDate = creationDate
        return this
    }

    /**
     * A null primaryText becomes "", while secondaryText is passed through as it is and may be
     * null.
     */
    fun toPlaceHistory(): PlaceHistory {
        return PlaceHistory(this.placeId, this.primaryText ?: "",
            this.secondaryText, this.lat, this.lng, this.creationDate)
    }
}
