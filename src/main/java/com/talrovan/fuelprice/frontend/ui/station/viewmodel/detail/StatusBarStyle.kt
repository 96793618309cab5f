/*
 * Two status bar styles, light or dark; no third option exists.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail

enum class StatusBarStyle {
    LIGHT,
    DARK,
}
