/*
 * Decides whether a product was bought by scanning a purchase list for its id. A match yields
 * PURCHASED; no match, an empty list or null yields AVAILABLE.
 */
package com.talrovan.fuelprice.backend.googleplay.mapper

import com.android.billingclient.api.Purchase
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.product.ProductStatus
import org.apache.commons.collections4.CollectionUtils

internal class MapPurchaseListToProductStatus(private val productId: String) :
        Function<List<Purchase>?, ProductStatus> {
  override fun apply(input: List<Purchase>?): ProductStatus {
    if (CollectionUtils.isNotEmpty(input)) {
      for (purchase in input!!) {
        // Only each purchase's first sku is compared, ignoring case, so "Pro" matches "pro".
        if (productId.equals(purchase.skus[0], ignoreCase = true)) {
          return ProductStatus.PURCHASED
        }
      }
    }
    return ProductStatus.AVAILABLE
  }
}
