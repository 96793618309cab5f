/*
 * Relays purchase updates from the billing library to a listener attached later through
 * setDelegate. Each call to setDelegate replaces the previous listener.
 */
package com.talrovan.fuelprice.backend.googleplay.internal

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

internal class PurchasesUpdatedListenerDelegate : PurchasesUpdatedListener {

    private var listener: PurchasesUpdatedListener? = null

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Updates that arrive before any delegate is set are dropped, not queued.
        listener?.onPurchasesUpdated(billingResult, purchases)
    }

    fun setDelegate(listener: PurchasesUpdatedListener) {
        this.listener = listener
    }
}
