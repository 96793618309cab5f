/*
 * Builds an entity from a PlaceHistory by chaining setters, so a null secondaryText leaves the
 * entity's default "".
 */
@file:JvmName("PlaceHistoryEntityKt")

package com.talrovan.fuelprice.backend.db.persistence.entities

import com.talrovan.fuelprice.domain.objects.place.PlaceHistory

fun PlaceHistory.toEntity(): PlaceHistoryEntity {
    return PlaceHistoryEntity()
        .withId(this.placeId)
        .withPrimaryText(this.primaryText)
        .withSecondaryText(this.secondaryText)
        .withLat(this.lat)
        .withLng(this.lng)
        .withCreationDate(creationDate)
}
