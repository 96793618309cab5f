/*
 * Keeps byte arrays as files under the directory that CacheDir supplies, one file per key, and
 * treats a file as expired once its last-modified time is older than the age the caller allows.
 * Writes replace any existing file, expired reads delete the file, and each suspend method does
 * its file work on Dispatchers.IO.
 */
package com.talrovan.fuelprice.backend.filesystem

import com.talrovan.fuelprice.domain.objects.place.CacheDir
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.codehaus.plexus.util.IOUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI

class DiskCacheDataSource(private val cacheDir: CacheDir) {

  suspend fun getCachedFile(fileName: String, maxAgeInMs: Long): ByteArray? {
    return withContext(Dispatchers.IO) {
      val file = getFile(fileName)
      if (file.exists()) {
        // The file counts as fresh while lastModified + maxAgeInMs is at least the current time;
        // e.g. written at 1000 with maxAgeInMs 500, a read at 1400 returns the bytes, while a read
        // at 1600 deletes the file and returns null.
        if (file.lastModified() + maxAgeInMs >= System.currentTimeMillis()) {
          return@withContext readFile(file.toURI())
        } else {
          file.delete()
        }
      }
      null
    }
  }

  suspend fun remove(fileName: String) {
    withContext(Dispatchers.IO) {
      val file = getFile(fileName)
      if (file.exists()) {
        file.delete()
      }
    }
  }

  @Throws(IOException::class)
  private fun readFile(uri: URI): ByteArray {
    BufferedInputStream(uri.toURL().openStream()).use { inputStream -> return IOUtil.toByteArray(inputStream) }
  }

  suspend fun cache(key: String, data: ByteArray?) {
    withContext(Dispatchers.IO) {
      val file = getFile(key)
      // The old file is deleted before the stream opens, so a new entry gets a fresh last-modified
      // time for the age check in getCachedFile.
      if (file.exists()) {
        file.delete()
      }
      BufferedOutputStream(FileOutputStream(file)).use { outputStream -> IOUtil.copy(data, outputStream) }
    }
  }

  fun getFile(key: String): File {
    // The key is used as a child path of the cache directory as given, so the same key always maps
    // to the same file for cache, read and remove.
    return File(cacheDir.get(), key)
  }
}
