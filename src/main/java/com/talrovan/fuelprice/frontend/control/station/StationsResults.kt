/*
 * Base for station-loading outcomes; a when over its subclasses needs no else.
 */
package com.talrovan.fuelprice.frontend.control.station

sealed class StationsResults
