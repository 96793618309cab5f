/*
 * Describes a product by id, with price and status defaulting to null when not given.
 */
package com.talrovan.fuelprice.domain.objects.product

data class Product(
    val id: String,
    val price: String? = null,
    val status: ProductStatus? = null
)
