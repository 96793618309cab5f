/*
 * Backs a debug screen: it holds LiveData flags for which categories are visible, fills test
 * consumption data into the database or wipes it, resets several one-time UI counters and exposes
 * the widget refresh log. Database work runs on the IO dispatcher inside viewModelScope, so it is
 * cancelled when the ViewModel is cleared. onCreate expects an Activity, because both ad consent
 * forms are shown against one and are given NoOpPrivacyFormListener as their listener.
 */
package com.talrovan.fuelprice.frontend.ui.internal.debug

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.control.ads.NoOpPrivacyFormListener
import com.talrovan.fuelprice.frontend.control.ads.usecase.ShowAdConsentPrivacyOptionsForm
import com.talrovan.fuelprice.frontend.control.ads.usecase.ShowAdConsentPrivacyOptionsFormIfRequired
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.rating.usecase.ResetAppRatingCounter
import com.talrovan.fuelprice.frontend.control.station.usecase.ResetMapMarkerColorRefreshCounter
import com.talrovan.fuelprice.frontend.control.station.usecase.ResetPriceHistoryShowcase
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.ResetWhatsNewScreen
import java.math.BigDecimal
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class DebugViewModel(
    private val consumptionDatabase: ConsumptionDatabase,
    private val preferencesRepository: PreferencesRepository,
    private val resetWhatsNewScreen: ResetWhatsNewScreen,
    private val resetAppRatingCounter: ResetAppRatingCounter,
    private val resetMapMarkerColorRefreshCounter: ResetMapMarkerColorRefreshCounter,
    private val resetPriceHistoryShowcase: ResetPriceHistoryShowcase,
    private val showAdConsentPrivacyOptionsForm: ShowAdConsentPrivacyOptionsForm,
    private val showAdConsentPrivacyOptionsFormIfRequired: ShowAdConsentPrivacyOptionsFormIfRequired,
) : ViewModel() {

    /**
     * Empty until onCreate sets it; it holds "n/a" when the repository has no installation id.
     */
    val priceAlarmInstallationId: MutableLiveData<String> = MutableLiveData()
    /**
     * Only the widget category starts visible; the other three flags start hidden.
     */
    val showWidgetCategory: MutableLiveData<Boolean> = MutableLiveData(true)
    val showAdsPrivacyCategory: MutableLiveData<Boolean> = MutableLiveData(false)
    val showTestCasesCategory: MutableLiveData<Boolean> = MutableLiveData(false)
    val showMiscCategory: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Adds given amount of consumption entries to database (just for testing purpose).
     */
    fun addConsumptionEntries(amountOfEntriesToAdd: Int): Job = viewModelScope.launch(Dispatchers.IO) {
        // Yields null on an empty table, which makes the steps below fall back to now and a random
        // mileage.
        val oldestConsumptionEntry = consumptionDatabase.selectAll().minByOrNull {
            it.date
        }

        // The start date is re-created in UTC, so every generated date is in UTC even if the
        // stored one was not.
        var date = DateTime(oldestConsumptionEntry?.date ?: DateTime.now(), DateTimeZone.UTC)
        // The mileage only decreases in the loop, so going back in time matches a lower odometer
        // reading.
        var mileage = oldestConsumptionEntry?.mileage ?: Random.nextDouble(50_000.0, 150_000.0)

        repeat(amountOfEntriesToAdd) {
            // each new entry lies further in the past than the previous one
            date = date.minusDays(Random.nextInt(5, 14))
            mileage -= Random.nextDouble(300.0, 800.0)
            val fuelConsumption = Random.nextDouble(3.0, 40.0)
            val distance = Random.nextDouble(150.0, 500.0)
            // Building the BigDecimal from the string keeps the printed decimal digits instead of
            // the full binary expansion of the double.
            val price = BigDecimal(Random.nextDouble(25.0, 130.0).toString())

            // The consumption is litres per 100 km: for example, 30 litres over 400 km gives 100 ×
            // 30 / 400 = 7.5.
            consumptionDatabase.insert(
                Consumption(
                    date = date,
                    liter = fuelConsumption,
                    distanceInKm = distance,
                    calculatedConsumption = 100.0 * fuelConsumption / distance,
                    mileage = mileage,
                    price = price,
                )
            )
        }
    }

    /**
     * Runs the four reset use cases one after another on the calling thread.
     */
    fun onResetTogglesClicked() {
        resetWhatsNewScreen()
        resetAppRatingCounter()
        resetMapMarkerColorRefreshCounter()
        resetPriceHistoryShowcase()
    }

    /**
     * Removes all consumption entries from database (just for testing purpose).
     */
    fun removeAllConsumptionEntries(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Loads every entry first, then deletes each one with its own call, so a large table means
        // as many delete calls as rows.
        consumptionDatabase.selectAll().forEach {
            consumptionDatabase.delete(it)
        }
    }

    /**
     * Each log line becomes one text line; an empty log gives an empty string.
     */
    fun getWidgetRefreshLog(): String = preferencesRepository.getWidgetRefreshLog()
        .joinToString(separator = "\n")

    fun clearWidgetRefreshLog() {
        preferencesRepository.clearWidgetRefreshLog()
    }

    fun onAdConsentClicked(activity: Activity) {
        showAdConsentPrivacyOptionsForm(activity, NoOpPrivacyFormListener)
    }

    fun onCreate(activity: Activity) {
        // The installation id is read synchronously on the calling thread, since value is set
        // directly rather than posted.
        priceAlarmInstallationId.value = preferencesRepository.getInstallationId()?.toString() ?: "n/a"
        showAdConsentPrivacyOptionsFormIfRequired(activity, NoOpPrivacyFormListener)
    }
}
