/*
 * Small stream helpers: reading a whole InputStream into a String and closing a Closeable while
 * ignoring IOException.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.internal.common

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.util.Scanner

object IOUtils {

    @JvmStatic
    fun toString(input: InputStream): String {
        // The \A delimiter matches only the start of input, so one next() returns the entire
        // stream.
        val scanner = Scanner(input).useDelimiter("\\A")
        return if (scanner.hasNext()) scanner.next() else ""
    }

    @JvmStatic
    fun closeQuietly(c: Closeable?) {
        // A null argument does nothing.
        c?.let {
            try {
                it.close()
            } catch (e: IOException) {
                // ignore
            }
        }
    }
}
