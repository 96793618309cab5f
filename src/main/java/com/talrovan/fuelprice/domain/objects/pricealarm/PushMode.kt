/*
 * Chooses between notifying on every price change or on reductions only.
 */
package com.talrovan.fuelprice.domain.objects.pricealarm

enum class PushMode {

    ALL_CHANGES, PRICE_REDUCTION_ONLY

}
