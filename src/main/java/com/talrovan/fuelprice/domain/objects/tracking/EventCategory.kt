/*
 * Tracking categories, each carrying a text id, e.g. ACTION has "Action".
 */
package com.talrovan.fuelprice.domain.objects.tracking

enum class EventCategory(val id: String) {
    REQUEST("Request"),
    SCREEN("Screen"),
    ACTION("Action"),
    EVENT("Event")
}
