/*
 * Image failure outcome, returned after the exception has been reported.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.detail

object ImageErrorOccurred : DetailImageResults()
