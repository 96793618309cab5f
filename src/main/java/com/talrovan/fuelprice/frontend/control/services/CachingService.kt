/*
 * Stores byte arrays as files named by key inside the cache directory and reads them back while
 * they are fresh enough. Freshness is judged from the file's last-modified time, so reading a
 * stale entry deletes the file and returns null.
 */
package com.talrovan.fuelprice.frontend.control.services

import com.talrovan.fuelprice.domain.objects.place.CacheDir

import java.io.File
import java.net.URI

import org.codehaus.plexus.util.IOUtil

/**
 * For caching data.
 */
class CachingService(
    private val cacheDir: CacheDir
) {

    fun getCachedFile(key: String, maxAgeInMs: Long): ByteArray? {
        val file = getFile(key)
        if (file.exists()) {
            // An entry exactly maxAgeInMs old still counts as fresh: a file written at t=1000 with
            // a max age of 500 can be read up to t=1500.
            if (file.lastModified() + maxAgeInMs >= System.currentTimeMillis()) {
                return readFile(file.toURI())
            } else {
                file.delete()
            }
        }
        return null
    }

    fun remove(key: String) {
        val file = getFile(key)
        if (file.exists()) {
            file.delete()
        }
    }

    private fun readFile(uri: URI): ByteArray =
        uri.toURL().openStream().buffered().use { inputStream ->
            IOUtil.toByteArray(inputStream)
        }

    fun cache(key: String, data: ByteArray?) {
        val file = getFile(key)
        if (file.exists()) {
            file.delete()
        }
        file.outputStream().buffered().use { outputStream ->
            IOUtil.copy(data, outputStream)
        }
    }

    fun getFile(key: String): File = File(cacheDir.get(), key)
}
