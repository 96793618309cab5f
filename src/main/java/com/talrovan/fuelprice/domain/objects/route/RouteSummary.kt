/*
 * Carries a route's distance and traffic time as two Int values, serializable with the route.
 */
package com.talrovan.fuelprice.domain.objects.route

import java.io.Serializable

data class RouteSummary(
    val distanceInM: Int,
    val trafficTimeInS: Int
) : Serializable
