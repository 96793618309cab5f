/*
 * Builds the price-alarm view for this installation by loading alarm settings and the station
 * alarm from the backend, filling gaps with defaults, and merging the alarm's stations with the
 * user's favorite stations. All work runs on the IO dispatcher. Favorites come first, then alarm
 * stations missing from favorites are fetched one at a time. Each station is marked checked when
 * the alarm lists its id.
 */
package com.talrovan.fuelprice.frontend.control.pricealarm.usecase

import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend
import com.talrovan.fuelprice.domain.objects.pricealarm.AlarmSettings
import com.talrovan.fuelprice.domain.objects.pricealarm.PushMode
import com.talrovan.fuelprice.domain.objects.pricealarm.StationPriceAlarm
import com.talrovan.fuelprice.domain.objects.pricealarm.StationPriceAlarmStation
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.FavoritesEmpty
import com.talrovan.fuelprice.frontend.control.station.FavoritesErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.FavoritesPresent
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGasStations
import com.talrovan.fuelprice.frontend.control.station.usecase.GetGasStation
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.UUID

class GetPriceAlarm(
    private val getInstallationId: GetInstallationId,
    private val getFavoriteGasStations: GetFavoriteGasStations,
    private val preferencesRepository: PreferencesRepository,
    private val priceAlarmBackend: PriceAlarmBackend,
    private val getGasStation: GetGasStation,
    private val trackException: TrackException
) {

    sealed class GetPriceAlarmResults
    data class Succeeded(
        val settings: AlarmSettings,
        val stationAlarm: StationPriceAlarm
    ): GetPriceAlarmResults()

    data class ErrorOccurred(
        val exception: Exception
    ): GetPriceAlarmResults()

    suspend operator fun invoke(): GetPriceAlarmResults = withContext(Dispatchers.IO) {
        try {
            val installationId = getInstallationId()

            // A null result means no settings are stored, so a default is used: enabled,
            // reduction-only pushes, no pause.
            val settings = priceAlarmBackend.getSettings(installationId)
                ?: AlarmSettings(
                    enabled = true,
                    pushMode = PushMode.PRICE_REDUCTION_ONLY,
                    pausedUntil = null
                )

            val stationAlarmDTO = priceAlarmBackend.getStationAlarm(installationId)
            // The alarm's stored fuel type wins; the saved preference is used only when no alarm
            // exists.
            val fuelType = stationAlarmDTO?.fuelType ?: preferencesRepository.getFuelType()

            val stations: MutableList<GasStation>
            // A favorites error returns ErrorOccurred directly, so trackException is not called
            // for it, unlike thrown exceptions.
            when (val favoritesResults = getFavoriteGasStations()) {
                is FavoritesEmpty -> {
                    stations = mutableListOf()
                }
                is FavoritesErrorOccurred -> return@withContext ErrorOccurred(favoritesResults.exception)
                is FavoritesPresent -> {
                    // Each favorite holds several stations, which are flattened; a station in two
                    // favorites stays duplicated.
                    stations = favoritesResults.favorites.flatMap { it.stations }.toMutableList()
                }
            }
            // Alarm stations that are not among the favorites have to be loaded one by one
            val unknownStationIds =
                stationAlarmDTO?.stationIds?.minus(stations.map { UUID.fromString(it.id) })

            // Ids that getStation cannot resolve are dropped, and with no alarm nothing is
            // fetched; a malformed station id makes UUID.fromString throw into the catch below.
            val addedStations = unknownStationIds?.mapNotNull { uuid ->
                getGasStation.getStation(uuid.toString())
            } ?: emptyList()

            val priceThreshold =
                stationAlarmDTO?.priceThreshold ?: DEFAULT_PRICE_THRESHOLD
            // Example: alarm ids {A, B} and favorites {B, C} give the list B, C, A, where B and A
            // are checked and C is not.
            val alarm = StationPriceAlarm(
                fuelType = fuelType,
                priceThreshold = priceThreshold,
                stations = (stations + addedStations).map { station ->
                    StationPriceAlarmStation(
                        station = station,
                        isChecked = stationAlarmDTO?.stationIds?.contains(UUID.fromString(station.id)) ?: false
                    )
                }
            )

            Succeeded(
                settings = settings,
                stationAlarm = alarm
            )
        } catch (exception: Exception) {
            // Thrown exceptions are reported before being wrapped, so the caller gets a result
            // instead of an exception.
            trackException(exception)
            ErrorOccurred(exception)
        }
    }

    companion object {
        /**
         * Applies when the alarm has no threshold. BigDecimal.valueOf(double) goes through the
         * double's string form, so this is exactly 1.7.
         */
        private val DEFAULT_PRICE_THRESHOLD = BigDecimal.valueOf(1.7)
    }

}
