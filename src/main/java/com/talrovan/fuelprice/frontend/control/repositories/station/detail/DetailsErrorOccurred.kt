/*
 * Single failure outcome for station details, carrying no error information.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

object DetailsErrorOccurred : DetailResults()
