/*
 * Builds a Product from store SKU details, taking its id from the sku and its price string from
 * the details, with a status fixed at construction.
 */
package com.talrovan.fuelprice.backend.googleplay.mapper

import com.android.billingclient.api.SkuDetails
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.product.Product
import com.talrovan.fuelprice.domain.objects.product.ProductStatus

internal class MapSkuDetailsToProduct(private val productStatus: ProductStatus): Function<SkuDetails, Product> {
  override fun apply(input: SkuDetails): Product {
    val sku = input.sku
    val price = input.price
    return Product(sku, price, productStatus)
  }
}
