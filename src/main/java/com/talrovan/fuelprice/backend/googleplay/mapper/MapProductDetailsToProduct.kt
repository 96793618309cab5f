/*
 * Turns billing product details into domain products. Every result gets the single status passed
 * in at construction, whatever the details say.
 */
package com.talrovan.fuelprice.backend.googleplay.mapper

import com.android.billingclient.api.ProductDetails
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.product.Product
import com.talrovan.fuelprice.domain.objects.product.ProductStatus

internal class MapProductDetailsToProduct(
    private val productStatus: ProductStatus
) : Function<ProductDetails, Product> {

    override fun apply(input: ProductDetails): Product {
        // The price is null when the details carry no one-time purchase offer.
        return Product(
            id = input.productId,
            price = input.oneTimePurchaseOfferDetails?.formattedPrice,
            status = productStatus
        )
    }
}
