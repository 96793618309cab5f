/*
 * Wraps a cache directory File, which get() returns unchanged.
 */
package com.talrovan.fuelprice.domain.objects.place

import java.io.File

data class CacheDir(private val dir: File) {
    fun get(): File = dir
}
