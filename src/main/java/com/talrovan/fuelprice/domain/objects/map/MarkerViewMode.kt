package com.talrovan.fuelprice.domain.objects.map

/**
 * How a marker is shown: not at all, as a circle, or in full.
 */
enum class MarkerViewMode {
    /**
     * NONE hides the marker entirely.
     */
    NONE,
    FULL,
    CIRCLE
}
