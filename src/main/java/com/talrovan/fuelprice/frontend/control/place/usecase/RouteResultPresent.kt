/*
 * Success case of RouteResult, though the carried route may still be null.
 */
package com.talrovan.fuelprice.frontend.control.place.usecase

import com.talrovan.fuelprice.domain.objects.route.Route

data class RouteResultPresent(val route: Route?) : RouteResult()
