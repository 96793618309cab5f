/*
 * Sort orders whose string form is the short id, so DISTANCE prints as dist.
 */
package com.talrovan.fuelprice.domain.objects.station

enum class Order(val internalId: String) {

    PRICE(internalId = "price"),
    DISTANCE(internalId = "dist");

    override fun toString(): String = internalId
}
