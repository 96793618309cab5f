/*
 * Closed set of outcomes for loading a station's location image.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

sealed class DetailImageResults
