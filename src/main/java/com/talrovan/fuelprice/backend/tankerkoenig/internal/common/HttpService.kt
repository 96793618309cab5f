/*
 * Fetches HTTPS resources and decodes their JSON bodies into a requested class with Jackson. Both
 * public calls pass a connection-building lambda to one private reader. That reader opens the
 * response stream, reads it fully as text, then closes the stream and disconnects in a finally
 * block before mapping the text. The post path writes its body while the connection is built, so
 * the body is sent before the response is requested. Every connection gets the same User-Agent and
 * timeouts.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.internal.common

import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class HttpService {

    private val userAgent = "com.talrovan.fuelprice"
    private val connectTimeoutMS: Long = 20000
    private val readTimeoutMS: Long = 60000

    @Throws(IOException::class)
    operator fun <T> get(url: String, responseClass: Class<T>): T =
            get({ createConnection(url) }, responseClass)

    @Throws(IOException::class)
    fun <T> post(url: String, data: String, responseClass: Class<T>): T =
            get({ createConnection(url, data) }, responseClass)

    /**
     * The supplier builds the connection and, for post, also sends the body, so all network setup
     * happens inside the try.
     */
    @Throws(IOException::class)
    private fun <T> get(logic: SupplierWithException<HttpsURLConnection>, responseClass: Class<T>): T {
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        val responseBody: String;
        try {
            // If the supplier throws, connection stays null and only the stream close runs.
            connection = logic.get()
            stream = connection.inputStream
            responseBody = IOUtils.toString(stream)
        } finally {
            IOUtils.closeQuietly(stream)
            connection?.disconnect()
        }
        // Decoding runs after the finally block, so the connection is already released; a body
        // that does not fit the class makes Jackson throw an IOException subtype.
        return ObjectMapper().readValue(responseBody, responseClass)
    }

    @Throws(IOException::class)
    private fun createConnection(location: String): HttpsURLConnection {
        // The URL must be https, or this cast fails.
        val connection = URL(location).openConnection() as HttpsURLConnection
        connection.setRequestProperty("User-Agent", userAgent)
        // A value of -1 keeps the JDK default; with the fixed 20 s and 60 s values, both timeouts
        // are always set.
        if (connectTimeoutMS != -1L) {
            connection.connectTimeout = connectTimeoutMS.toInt()
        }
        if (readTimeoutMS != -1L) {
            connection.readTimeout = readTimeoutMS.toInt()
        }
        return connection
    }

    @Throws(IOException::class)
    private fun createConnection(location: String, data: String): HttpsURLConnection {
        val connection = createConnection(location)
        connection.doOutput = true
        // Closing the writer also closes the connection's output stream, completing the request
        // body before the response is read.
        val writer = OutputStreamWriter(connection.outputStream)
        writer.write(data)
        writer.flush()
        IOUtils.closeQuietly(writer)
        return connection
    }

    @FunctionalInterface
    private fun interface SupplierWithException<R> {
        @Throws(IOException::class)
        fun get(): R
    }

}
