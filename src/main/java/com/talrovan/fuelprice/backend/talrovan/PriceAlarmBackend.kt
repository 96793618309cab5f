/*
 * Reads and writes an installation's alarm settings and station alarm, pauses notifications and
 * updates the push token over HTTP. Every call builds its address with getURL from the
 * installation id and a path. Writes send a JSON body made by toJSON together with JSON_HEADERS,
 * and reads map the JSON answer into the response classes.
 */
package com.talrovan.fuelprice.backend.talrovan

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.domain.objects.pricealarm.AlarmSettings
import com.talrovan.fuelprice.domain.objects.pricealarm.PushMode
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.math.BigDecimal
import java.time.LocalDateTime
import java.util.UUID

/**
 * Price alarm settings and the station alarm, stored on the backend per installation id. A GET
 * with an empty answer means nothing is stored yet.
 */
class PriceAlarmBackend(private val httpService: HttpService) {

    /**
     * Serialized by toJSON into the PUT body, so its property names become the JSON keys.
     */
    data class AlarmSettingsRequest(
        val enabled: Boolean,
        val pushToken: String,
        val language: String,
        val pushMode: String
    )

    data class CreateStationAlarmRequest(
        val fuelType: FuelType,
        val priceThreshold: BigDecimal,
        val stationUuids: List<UUID>
    )

    /**
     * pausedUntil is an ISO local date-time, e.g. "2024-03-01T18:00:00".
     */
    data class AlarmSettingsResponse(
        val enabled: Boolean,
        val pushMode: PushMode,
        val pausedUntil: String? = null
    )

    /**
     * Station ids arrive under stationIds, while CreateStationAlarmRequest sends them as
     * stationUuids.
     */
    data class StationAlarmResponse(
        val fuelType: FuelType,
        val priceThreshold: BigDecimal,
        val stationIds: List<UUID>
    )

    /**
     * A null answer from doGetOrNull yields null; otherwise pausedUntil, when present, goes
     * through LocalDateTime.parse, which throws on text not in ISO form.
     */
    fun getSettings(installationId: UUID): AlarmSettings? =
        httpService.doGetOrNull(getURL(installationId, "settings"), AlarmSettingsResponse::class.java, mapOf())
            ?.let { AlarmSettings(it.enabled, it.pushMode, it.pausedUntil?.let(LocalDateTime::parse)) }

    fun saveSettings(installationId: UUID, settings: AlarmSettingsRequest) {
        httpService.doPut(getURL(installationId, "settings"), toJSON(settings), JSON_HEADERS)
    }

    fun getStationAlarm(installationId: UUID): StationAlarmResponse? =
        httpService.doGetOrNull(getURL(installationId, "station-alarm"), StationAlarmResponse::class.java, mapOf())

    fun saveStationAlarm(installationId: UUID, alarm: CreateStationAlarmRequest) {
        httpService.doPut(getURL(installationId, "station-alarm"), toJSON(alarm), JSON_HEADERS)
    }

    /**
     * The duration is a short code such as "4h" or "7d".
     */
    fun pauseNotificationsFor(installationId: UUID, duration: String) {
        // The duration becomes the last path segment, e.g. "4h" gives pause/4h, and the body is an
        // empty string.
        httpService.doPost(getURL(installationId, "pause/$duration"), "", JSON_HEADERS)
    }

    fun updatePushToken(installationId: UUID, pushToken: String) {
        // The body is a one-key object, e.g. {"pushToken":"abc"}.
        httpService.doPut(getURL(installationId, "push-token"), toJSON(mapOf("pushToken" to pushToken)), JSON_HEADERS)
    }

    private fun getURL(installationId: UUID, path: String) = "$BACKEND_URL/installations/$installationId/$path"

    /**
     * A Kotlin-aware mapper is created on each call, so data class properties are written by name.
     */
    private fun toJSON(value: Any): String = jacksonObjectMapper().writeValueAsString(value)

    private companion object {
        const val BACKEND_URL = "https://api.fuel-backend.example/v2"
        val JSON_HEADERS = mapOf("Content-Type" to "application/json")
    }
}
