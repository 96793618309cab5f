/*
 * Stores image bytes as files named by key under a cache directory and returns them while they are
 * fresh. cacheImage writes and getCachedImage reads, and both find the file through getFile. A
 * file found stale on read is deleted, so later lookups return null until the image is cached
 * again.
 */
package com.talrovan.fuelprice.frontend.control.services

import com.talrovan.fuelprice.domain.objects.place.CacheDir
import org.codehaus.plexus.util.IOUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI

class ImageCachingService(private val cacheDir: CacheDir) {

    @Throws(IOException::class)
    fun getCachedImage(key: String): ByteArray? {
        val file = getFile(key)
        if (file.exists()) {
            // cached images expire after 28 days
            if (file.lastModified() + 28L * 24 * 3600 * 1000 >= System.currentTimeMillis()) {
                return readFile(file.toURI())
            }
            file.delete()
        }
        return null
    }

    @Throws(IOException::class)
    private fun readFile(uri: URI): ByteArray {
        BufferedInputStream(uri.toURL().openStream()).use { inputStream -> return IOUtil.toByteArray(inputStream) }
    }

    @Throws(IOException::class)
    fun cacheImage(key: String, data: ByteArray?) {
        val file = getFile(key)
        if (file.exists()) {
            file.delete()
        }
        BufferedOutputStream(FileOutputStream(file)).use { outputStream -> IOUtil.copy(data, outputStream) }
    }

    fun getFile(key: String): File {
        return File(cacheDir.get(), key)
    }
}
