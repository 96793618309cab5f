/*
 * Lists three product states: purchased, available, or pending.
 */
package com.talrovan.fuelprice.domain.objects.product

enum class ProductStatus {
    PURCHASED, AVAILABLE, PENDING
}
