/*
 * Returns a copy of a given Product with its status recomputed from a billing purchases result, by
 * matching the product id against that result's purchase list.
 */
package com.talrovan.fuelprice.backend.googleplay.mapper

import com.android.billingclient.api.Purchase
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.product.Product

internal class MapPurchasesResultToProduct(private val output: Product) :
        Function<Purchase.PurchasesResult, Product> {
  override fun apply(input: Purchase.PurchasesResult): Product {
    // May be null, which the status mapper treats as AVAILABLE.
    val purchasesList = input.purchasesList
    return output.copy(
      productStatus = MapPurchaseListToProductStatus(output.id).apply(purchasesList)
    )
  }
}
