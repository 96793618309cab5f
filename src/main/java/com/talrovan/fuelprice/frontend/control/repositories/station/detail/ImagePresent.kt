/*
 * Successful image outcome holding the loaded Android drawable.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

import android.graphics.drawable.Drawable

data class ImagePresent(val drawable: Drawable) : DetailImageResults()
