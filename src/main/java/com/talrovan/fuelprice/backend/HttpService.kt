/*
 * Wraps jsoup to send GET, POST, PUT and DELETE requests that share default headers, and uses
 * Jackson to turn JSON replies into objects. Each public method builds a Connection through
 * buildRequest and executes it. It then returns the body as text, parses the body into the
 * requested class, or returns only the status code. When jsoup raises an HttpStatusException with
 * a status of 400 or more, it becomes a BackendOutageException; lower statuses are rethrown
 * unchanged.
 */
package com.talrovan.fuelprice.backend

import com.talrovan.fuelprice.domain.lib.exception.BackendOutageException
import com.talrovan.fuelprice.domain.objects.config.AppInfo
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException
import java.io.UncheckedIOException
import org.jsoup.Connection
import org.jsoup.HttpStatusException
import org.jsoup.Jsoup

/**
 * Service for making HTTP requests
 */
class HttpService(private val appInfo: AppInfo) {

    companion object {
        private const val HTTP_LOG_TAG = "FuelPrice-HTTP"
    }

    /**
     * Built once per instance from appInfo, so the User-Agent is, for example, packageName "a.b"
     * with versionCode 12 giving "a.b_version-12".
     */
    private val defaultHeaders: Map<String, String> = mapOf(
        "Accept" to "application/json",
        "Accept-Language" to "de",
        "User-Agent" to buildUserAgent(),
    )

    fun doGet(url: String): String {
        try {
            val request = buildRequest(url = url)
            return getResponseAsString(request.logAndExecute())
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    /**
     * The given headers are applied after the defaults, so a header with the same name, such as
     * Accept, replaces the default value.
     */
    fun doGet(url: String, httpHeaders: Map<String, String>): String {
        try {
            var request = buildRequest(url = url)
            request = request.headers(httpHeaders)
            return getResponseAsString(request.logAndExecute())
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    /**
     * Delegates with an empty map, so only the default headers are sent.
     */
    fun <T> doGet(
        url: String,
        responseClass: Class<T>
    ): T {
        try {
            return doGet(url, responseClass, mapOf())
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    fun <T> doGet(
        url: String,
        responseClass: Class<T>,
        httpHeaders: Map<String, String>
    ): T {
        try {
            return createObjectMapper().readValue(doGet(url, httpHeaders), responseClass)
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    /**
     * A blank body, such as an empty success reply, yields null instead of failing in Jackson.
     */
    fun <T> doGetOrNull(
        url: String,
        responseClass: Class<T>,
        httpHeaders: Map<String, String>
    ): T? {
        try {
            val result = doGet(url, httpHeaders)

            return if (result.isBlank()) {
                null
            } else {
                createObjectMapper().readValue(result, responseClass)
            }
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    fun <T> doPost(url: String, data: String, responseClass: Class<T>): T {
        try {
            val request = buildRequest(Connection.Method.POST, url, data)
            val response = request.logAndExecute()
            return createObjectMapper().readValue(getResponseAsString(response), responseClass)
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    /**
     * Only the status code is returned; the response body is never parsed.
     */
    fun doPost(url: String, data: String, httpHeaders: Map<String, String>): Int {
        try {
            var request = buildRequest(Connection.Method.POST, url, data)
            request = request.headers(httpHeaders)
            val response = request.logAndExecute()
            logResponse(response)
            return response.statusCode()
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    fun doPut(url: String, data: String, httpHeaders: Map<String, String>): Int {
        try {
            var request = buildRequest(Connection.Method.PUT, url, data)
            request = request.headers(httpHeaders)
            val response = request.logAndExecute()
            logResponse(response)
            return response.statusCode()
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    fun doDelete(url: String, httpHeaders: Map<String, String>): Int {
        try {
            val request = buildRequest(httpMethod = Connection.Method.DELETE, url = url)
            request.headers(httpHeaders)
            val response = request.logAndExecute()
            logResponse(response)
            return response.statusCode()
        } catch (e: HttpStatusException) {
            throw handleHttpStatusException(e)
        }
    }

    /**
     * Rewraps the UncheckedIOException that body() can throw as a checked IOException, which
     * callers see as an ordinary IO failure.
     */
    private fun getResponseAsString(response: Connection.Response): String {
        return try {
            logResponse(response)
            response.body()
        } catch (e: UncheckedIOException) {
            throw IOException(e)
        }
    }

    private fun Connection.logAndExecute(): Connection.Response {
        return this.execute()
    }

    private fun logResponse(response: Connection.Response) {
    }


    /**
     * The regex replaces only the scheme and host (with any port) at the start of the URL, so the
     * path and query are kept when the system property redirects traffic. maxBodySize(0) removes
     * jsoup's body size limit. ignoreContentType(true) lets jsoup accept JSON replies.
     */
    private fun buildRequest(
        httpMethod: Connection.Method = Connection.Method.GET,
        url: String,
        data: String? = null
    ): Connection {
        // -Dfuelprice.backend.url=http://localhost:8123 sends every request to that server instead.
        var request = Jsoup.connect(System.getProperty("fuelprice.backend.url")?.let { url.replaceFirst(Regex("^[a-z]+://[^/]+"), it) } ?: url)
            .method(httpMethod)
            .maxBodySize(0)
            .timeout(60000) // 60 sec
            .ignoreContentType(true)
            .headers(defaultHeaders)

        // Only POST and PUT pass data, so GET and DELETE requests go out without a body.
        data?.let {
            request = request.requestBody(data)
        }

        return request
    }

    private fun buildUserAgent(): String {
        return appInfo.packageName + "_version-" + appInfo.versionCode
    }

    /**
     * Example: a 503 becomes BackendOutageException(message), while a status below 400 that
     * reaches here is returned as it is for the caller to throw.
     */
    private fun handleHttpStatusException(exception: HttpStatusException): Exception {
        return if (exception.statusCode >= 400) {
            BackendOutageException(exception.message)
        } else {
            exception
        }
    }

    /**
     * A new mapper is created on each call. Unknown JSON fields are ignored, so extra properties
     * from the backend do not break parsing into the DTO classes.
     */
    private fun createObjectMapper(): ObjectMapper {
        val objectMapper = jacksonObjectMapper()
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        return objectMapper
    }

}
