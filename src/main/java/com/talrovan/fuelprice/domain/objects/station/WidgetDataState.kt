/*
 * Marks whether widget data is still loading, loaded, or failed.
 */
package com.talrovan.fuelprice.domain.objects.station

enum class WidgetDataState {
    LOADING,
    OK,
    ERROR
}
