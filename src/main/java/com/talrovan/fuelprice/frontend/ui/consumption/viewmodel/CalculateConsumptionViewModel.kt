/*
 * Backs a screen for entering or editing a fuel fill-up. Raw text from each field is parsed into
 * nullable numbers, and each change handler validates its input and recalculates the
 * litres-per-100-km preview. It then updates the error, preview and button LiveData. init must run
 * first, because it sets the lateinit mode and either loads the edited entry through the same
 * handlers or starts the lookup of the previous mileage. Saving and deleting run in viewModelScope
 * and report the outcome through closeActivity.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.domain.objects.consumption.ConsumptionCommentSanitizer
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.formatConsumption
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.formatDistance
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.formatLiterOrDistance
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.formatPrice
import java.math.BigDecimal
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class CalculateConsumptionViewModel(
    private val consumptionDatabase: ConsumptionDatabase,
    private val trackEvent: TrackEvent
) : ViewModel() {

    var liter: Double? = null
    private var mileage: Double? = null
    /**
     * Set only by loadLatestConsumptionAfterSelectedDate, from the result of
     * selectLatestWithMileageAfter for the current date; it stays null when nothing is found.
     */
    private var previousMileage: Double? = null
    /**
     * An explicitly entered distance takes precedence over one derived from mileage in
     * calculateConsumption.
     */
    private var distance: Double? = null
    var price: Double? = null
    var date: DateTime = DateTime.now()
    var comment: String? = null
    private var consumptionToEdit: Consumption? = null

    val showLiter: SingleLiveData<String> = SingleLiveData()
    val showLiterError: MutableLiveData<StringRes?> = MutableLiveData()
    val showMileage: SingleLiveData<String> = SingleLiveData()
    val showMileageError: MutableLiveData<StringRes?> = MutableLiveData()
    val mileageHelperText: MutableLiveData<StringRes?> = MutableLiveData()
    val showDistance: SingleLiveData<String> = SingleLiveData()
    val mileageDistance: MutableLiveData<StringRes?> = MutableLiveData()
    val showDistanceError: MutableLiveData<StringRes?> = MutableLiveData()
    val showPrice: SingleLiveData<String> = SingleLiveData()
    val showPriceError: MutableLiveData<StringRes?> = MutableLiveData()
    val showComment: SingleLiveData<String> = SingleLiveData()
    val selectedDateFormatted: MutableLiveData<StringRes?> =
        MutableLiveData(StringRes(R.string.consumption_date_today))
    val reEnterMileage: SingleLiveEvent = SingleLiveEvent()
    val showDatePicker: SingleLiveEvent = SingleLiveEvent()
    val buttonEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val calculatedConsumption: MutableLiveData<StringRes?> = MutableLiveData()
    val deleteButtonVisible: MutableLiveData<Boolean> = MutableLiveData()
    val closeActivity = SingleLiveData<Consumption?>()
    /**
     * Assigned only in init; onSaveClicked reads it, so calling save before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mode: Mode

    enum class Mode {
        EDIT,
        CREATE
    }

    fun init(consumption: Consumption?) {
        if (consumption != null) {
            mode = Mode.EDIT
            consumptionToEdit = consumption

            // Besides updating the date label, this starts the asynchronous previous-mileage
            // lookup, so the mileage check below may still run against the earlier
            // previousMileage; reEnterMileage is sent once the lookup finishes.
            onDateSelected(consumption.date)
            // Zero values are skipped because parseDouble rejects anything not greater than zero,
            // which would show an error for stored data.
            if (consumption.liter > 0) {
                onLiterChanged(consumption.liter.toString())
                // Pushed after the handler so the field shows the formatted value rather than the
                // raw toString text used for parsing.
                showLiter.value = consumption.liter.formatLiterOrDistance()
            }
            if (consumption.distanceInKm > 0) {
                onDistanceChanged(consumption.distanceInKm.toString())
                showDistance.value = consumption.distanceInKm.formatLiterOrDistance()
            }
            if (consumption.mileage != null) {
                onMileageChanged(consumption.mileage.toString())
                showMileage.value = consumption.mileage!!.formatLiterOrDistance()
            }
            if (consumption.price != null) {
                onPriceChanged(consumption.price.toString())
                showPrice.value = consumption.price!!.formatPrice()
            }
            if (consumption.comment != null) {
                onCommentChanged(consumption.comment ?: "")
                showComment.value = consumption.comment
            }
        } else {
            mode = Mode.CREATE

            loadLatestConsumptionAfterSelectedDate()
        }
        deleteButtonVisible.value = consumption != null
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            // In edit mode the stored entry is deleted and a new one inserted, so an edit replaces
            // the row instead of updating it.
            if (mode == Mode.EDIT && consumptionToEdit != null) {
                consumptionDatabase.delete(consumptionToEdit!!)
            }
            // calculateConsumption returns null without litres and a distance; buttonEnabled is
            // only true when it returned a value.
            val consumption = calculateConsumption()!!
            consumptionDatabase.insert(consumption)
            closeActivity.value = consumption
            trackEvent(Event.ACTION_CALCULATE_CONSUMPTION)
        }
    }

    fun onDateClicked() {
        showDatePicker.send()
    }

    /**
     * Unlike mileage and price, blank litres text counts as invalid, since parseDouble returns
     * null for it.
     */
    fun onLiterChanged(liter: String) {
        this.liter = liter.parseDouble()
        if (this.liter == null) {
            showLiterError.value = StringRes(R.string.consumption_calculator_input_invalid)
        } else {
            showLiterError.value = null
        }
        validateInputsAndCalculateConsumption()
    }

    fun onMileageChanged(mileage: String) {
        // Mileage is optional, so clearing it removes both the value and any error.
        if (mileage.isBlank()) {
            this.mileage = null
            showMileageError.value = null
            validateInputsAndCalculateConsumption()
            return
        }

        val parsedMileage = mileage.parseDouble()
        if (parsedMileage == null) {
            this.mileage = null
            showMileageError.value =
                StringRes(R.string.consumption_calculator_input_invalid)
            validateInputsAndCalculateConsumption()
            return
        }

        // Mileage must exceed the previous one: with previous 12000, an entry of 11950 or 12000 is
        // rejected and mileage stays null.
        previousMileage?.let { previous ->
            if (parsedMileage <= previous) {
                this.mileage = null
                showMileageError.value = StringRes(
                    R.string.consumption_calculator_mileage_invalid,
                    previous.formatDistance()
                )
                validateInputsAndCalculateConsumption()
                return
            }
        }

        this.mileage = parsedMileage
        showMileageError.value = null

        // Only when no distance was typed is the derived distance shown, e.g. previous 12000 and
        // entry 12450 give 450; without a previous mileage the mileage itself is shown.
        if (distance == null) {
            val distance = if (previousMileage != null) {
                parsedMileage - previousMileage!!
            } else {
                parsedMileage
            }
            mileageDistance.value = StringRes(R.string.placeholder, distance.formatDistance(""))
            // The derived distance now stands in for the distance field, so its error is cleared.
            showDistanceError.value = null
        }

        validateInputsAndCalculateConsumption()
    }

    fun onDistanceChanged(distance: String) {
        // Blank text also raises an error here, because parseDouble returns null for it.
        val parsedDistance = distance.parseDouble()
        if (parsedDistance == null) {
            this.distance = null
            showDistanceError.value = StringRes(R.string.consumption_calculator_input_invalid)
        } else {
            this.distance = parsedDistance
            showDistanceError.value = null
        }
        validateInputsAndCalculateConsumption()
    }

    fun onPriceChanged(price: String) {
        val parsedPrice = price.parseDouble()
        // Price is optional: a blank entry clears it without an error, and only non-blank
        // unparsable text is flagged. Like the other handlers this one recalculates, so the
        // button state follows the price error.
        if (parsedPrice == null && price.isNotBlank()) {
            this.price = null
            showPriceError.value = StringRes(R.string.consumption_calculator_input_invalid)
        } else {
            this.price = parsedPrice
            showPriceError.value = null
        }
        validateInputsAndCalculateConsumption()
    }

    fun onDateSelected(date: DateTime) {
        this.date = date
        // Comparing basicDate strings (yyyyMMdd) checks for the same calendar day while ignoring
        // the time of day.
        if (date.toString(ISODateTimeFormat.basicDate()) == DateTime.now()
                .toString(ISODateTimeFormat.basicDate())
        ) {
            selectedDateFormatted.value = StringRes(R.string.consumption_date_today)
        } else {
            selectedDateFormatted.value =
                StringRes(R.string.placeholder, this.date.toString("dd.MM.yyyy"))
        }
        // A different date can change which earlier mileage applies, so the previous mileage is
        // reloaded.
        loadLatestConsumptionAfterSelectedDate()
    }

    /**
     * The comment does not affect the calculation or button state, so no recalculation is
     * triggered; only the sanitized text is kept.
     */
    fun onCommentChanged(comment: String) {
        this.comment = ConsumptionCommentSanitizer.sanitize(comment)
    }

    private fun loadLatestConsumptionAfterSelectedDate() {
        viewModelScope.launch {
            val latestConsumptionAfterSelectedDate =
                consumptionDatabase.selectLatestWithMileageAfter(this@CalculateConsumptionViewModel.date)
            // A found entry without mileage and no entry at all both yield null here.
            previousMileage = latestConsumptionAfterSelectedDate?.mileage
            if (previousMileage != null) {
                mileageHelperText.value =
                    StringRes(
                        R.string.consumption_calculator_last_mileage,
                        previousMileage!!.formatDistance()
                    )
            } else {
                mileageHelperText.value = null
            }

            // Sent whether or not a previous mileage was found, so observers can re-run mileage
            // validation against the new value.
            reEnterMileage.send()
        }
    }

    /**
     * Every input handler except the comment handler ends here, so the preview and button always
     * reflect the latest field states.
     */
    private fun validateInputsAndCalculateConsumption() {
        val calculatedConsumption = calculateConsumption()
        if (calculatedConsumption != null) {
            this.calculatedConsumption.value =
                StringRes(
                    R.string.consumption_liter_avg_placeholder,
                    calculatedConsumption.calculatedConsumption.formatConsumption()
                )
        } else {
            this.calculatedConsumption.value = null
        }

        // The error LiveData values double as validity flags, so a field counts as valid exactly
        // when its error is null.
        val isLiterInputValid = showLiterError.value == null
        val isMileageInputValid = showMileageError.value == null
        val isDistanceInputValid = showDistanceError.value == null
        val isPriceInputValid = showPriceError.value == null
        buttonEnabled.value =
            calculatedConsumption != null
            && isLiterInputValid
            && isMileageInputValid
            && isPriceInputValid
            && isDistanceInputValid
    }

    /**
     * Example: 40 L, previous mileage 12000 and mileage 12500 with no distance give a distance of
     * 500 and 40 × 100 / 500 = 8.0 L/100 km.
     */
    private fun calculateConsumption(): Consumption? {
        var distanceOrCalculatedDistance: Double? = distance
        if (distanceOrCalculatedDistance == null && mileage != null) {
            // Without a previous mileage the whole odometer reading is treated as the distance
            // driven.
            distanceOrCalculatedDistance = if (previousMileage != null) {
                mileage!! - previousMileage!!
            } else {
                mileage!!
            }
        }
        if (liter == null || distanceOrCalculatedDistance == null) {
            return null
        }

        return Consumption(
            date,
            liter!!,
            distanceOrCalculatedDistance,
            (liter!! * 100.0) / distanceOrCalculatedDistance,
            mileage,
            price?.toString()?.let(::BigDecimal),
            comment
        )
    }

    /**
     * Accepts "12,5" as 12.5, trims whitespace and control characters, and returns null for
     * unparsable, zero or negative input, so zero and negative values surface as invalid input.
     */
    private fun String.parseDouble(): Double? {
        // accept ',' as decimal separator
        val withDot = replace(",", ".").trim { it <= ' ' }
        return try {
            val res = withDot.toDouble()
            if (res <= 0) {
                return null
            } else {
                res
            }
        } catch (e: NumberFormatException) {
            return null
        }
    }

    /**
     * A null closeActivity value tells the observer the entry was deleted, whereas save passes the
     * new Consumption.
     */
    fun onDeleteClicked() {
        viewModelScope.launch {
            // In create mode nothing is stored yet, so this only closes the screen.
            if (consumptionToEdit != null) {
                consumptionDatabase.delete(consumptionToEdit!!)
            }
            closeActivity.value = null
        }
    }
}
