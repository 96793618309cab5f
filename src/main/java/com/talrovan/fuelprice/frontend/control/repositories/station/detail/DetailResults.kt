/*
 * Closed set of outcomes returned when loading a station's details.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

sealed class DetailResults
