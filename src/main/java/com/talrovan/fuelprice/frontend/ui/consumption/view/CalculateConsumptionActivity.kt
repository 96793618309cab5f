/*
 * Screen for entering or editing one fuel consumption record. onCreate passes any Consumption from
 * the launching intent to CalculateConsumptionViewModel. It then links each input field both ways:
 * text watchers send edits to the view model's on*Changed methods, and LiveData observers write
 * formatted values, errors and helper text back into the views. The view model also drives the
 * date picker, the save button state, the delete menu item and closing the screen. On close, the
 * resulting record is returned through the activity result.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.CalculateConsumptionViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityCalculateConsumptionBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.internal.view.TextWatcherAdapter
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import org.joda.time.DateTime
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.setInvisible

class CalculateConsumptionActivity : BaseThemeActivity() {
    companion object {
        private const val PARAM_CONSUMPTION = "consumption"
        private const val RESULT_CONSUMPTION = "consumption"
        /**
         * Reads the key that the closeActivity observer writes, since PARAM_CONSUMPTION and
         * RESULT_CONSUMPTION hold the same string. The non-null cast throws if the intent has no
         * such extra.
         */
        fun getConsumptionResult(intent: Intent): Consumption {
            return intent.getSerializableExtra(PARAM_CONSUMPTION) as Consumption
        }

        /**
         * Writes under the same key that onCreate reads, so a screen started with this intent
         * opens with the given record; without it, init receives null.
         */
        fun putConsumption(intent: Intent, consumption: Consumption): Intent {
            return intent.putExtra(PARAM_CONSUMPTION, consumption)
        }
    }

    private lateinit var viewBinding: ActivityCalculateConsumptionBinding
    private val viewModel: CalculateConsumptionViewModel by viewModel()
    /**
     * Stays null until onCreateOptionsMenu runs, so the deleteButtonVisible observer uses safe
     * calls and skips emissions that arrive before the menu exists.
     */
    private var menu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCalculateConsumptionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The nullable cast turns a missing extra into null instead of throwing.
        viewModel.init(
            intent?.getSerializableExtra(PARAM_CONSUMPTION) as Consumption?
        )
        viewModel.showLiterError.observe(this) {
            showError(viewBinding.editTextLiter, it)
        }
        viewBinding.editTextLiter.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(text: Editable) {
                viewModel.onLiterChanged(text.toString())
            }
        })
        viewModel.showLiter.observe(this) {
            viewBinding.editTextLiter.setText(
                it
            )
        }
        viewBinding.editTextMileage.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(text: Editable) {
                viewModel.onMileageChanged(text.toString())
            }
        })
        viewModel.showMileage.observe(this) {
            viewBinding.editTextMileage.setText(
                it
            )
        }
        viewModel.mileageHelperText.observe(this) {
            // Alpha 150 out of 255 gives the secondary text color about 59% opacity for the
            // mileage helper text.
            val helperTextColor = ColorUtils.setAlphaComponent(
                ThemeUtils.getAttrValue(
                    this,
                    android.R.attr.textColorSecondary
                ),
                150
            )
            viewBinding.layoutMileage.setHelperTextColor(ColorStateList.valueOf(helperTextColor))
            viewBinding.layoutMileage.helperText = it?.resolve(this)
        }
        viewModel.showMileageError.observe(this) {
            showError(viewBinding.editTextMileage, it)
        }
        // Resends the current mileage text so the view model recalculates from input already
        // typed. Empty or blank text is skipped.
        viewModel.reEnterMileage.observe(this) {
            val text = viewBinding.editTextMileage.text
            if (text != null && !text.isBlank()) {
                viewModel.onMileageChanged(text.toString())
            }
        }
        // Suppresses distance callbacks while the distance is set from the mileage
        var distanceChangeEnabled = true
        viewBinding.editTextDistance.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(text: Editable) {
                if (distanceChangeEnabled) {
                    viewModel.onDistanceChanged(text.toString())
                }
            }
        })
        viewModel.showDistanceError.observe(this) {
            showError(viewBinding.editTextDistance, it)
        }
        // The flag is cleared only during this setText. Without it, afterTextChanged would pass
        // the mileage-derived distance to onDistanceChanged as if the user had typed it.
        viewModel.mileageDistance.observe(this) {
            distanceChangeEnabled = false
            viewBinding.editTextDistance.setText(it)
            distanceChangeEnabled = true
        }
        // This path is not guarded by distanceChangeEnabled, so writing the value here does reach
        // onDistanceChanged.
        viewModel.showDistance.observe(this) {
            viewBinding.editTextDistance.setText(
                it
            )
        }
        viewModel.showPriceError.observe(this) {
            showError(viewBinding.editTextPrice, it)
        }
        viewBinding.editTextPrice.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(text: Editable) {
                viewModel.onPriceChanged(text.toString())
            }
        })
        viewModel.showPrice.observe(this) {
            viewBinding.editTextPrice.setText(
                it
            )
        }
        viewModel.selectedDateFormatted.observe(this) {
            viewBinding.editTextDate.setText(
                it
            )
        }
        viewModel.showDatePicker.observe(this) {
            // DatePicker months run 0–11 while Joda monthOfYear runs 1–12. For example, March is 3
            // in Joda, is passed to the picker as 2, and the callback adds 1 to get 3 again. The
            // selected date is set to midnight.
            val datePickerDialog = DatePickerDialog(this, { _, year, month, day ->
                viewModel.onDateSelected(DateTime(year, month + 1, day, 0, 0))
            }, viewModel.date.year, viewModel.date.monthOfYear - 1, viewModel.date.dayOfMonth)
            // Sets the picker's latest selectable date to the current time, so days after today
            // cannot be picked.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            datePickerDialog.show()
        }
        viewBinding.editTextDate.setOnClickListener { viewModel.onDateClicked() }
        viewBinding.editTextComment.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(text: Editable) {
                viewModel.onCommentChanged(text.toString())
            }
        })
        viewModel.showComment.observe(this) {
            viewBinding.editTextComment.setText(
                it
            )
        }
        viewModel.calculatedConsumption.observe(this) {
            // The consumption layout is hidden while there is no calculated value and shown once
            // one arrives.
            viewBinding.layoutConsumption.setInvisible(it == null)
            viewBinding.textViewConsumption.setText(it)
        }
        // Disabling the button does not change its background, so the color is switched here: the
        // theme's colorSecondary when enabled, gray_600 when disabled.
        viewModel.buttonEnabled.observe(this) {
            viewBinding.buttonSave.setEnabled(it)
            if (it) {
                viewBinding.buttonSave.setBackgroundColor(
                    ThemeUtils.getAttrValue(
                        this,
                        R.attr.colorSecondary
                    )
                )
            } else {
                viewBinding.buttonSave.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.gray_600
                    )
                )
            }
        }
        viewBinding.buttonSave.setOnClickListener { viewModel.onSaveClicked() }
        viewModel.deleteButtonVisible.observe(this) {
            menu?.findItem(R.id.navigationItemDelete)?.isVisible = it
        }
        // The emitted value is put under RESULT_CONSUMPTION, which getConsumptionResult reads back
        // by the same key string.
        viewModel.closeActivity.observe(this) {
            val resultIntent = Intent()
            resultIntent.putExtra(RESULT_CONSUMPTION, it)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes without setting a result. Delete is handed to the view model,
        // which can close the screen through closeActivity.
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.navigationItemDelete -> viewModel.onDeleteClicked()
            else -> super.onOptionsItemSelected(item)
        }
        // Returns true for every item, including the else branch, so the result of
        // super.onOptionsItemSelected is discarded.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept so that later deleteButtonVisible changes can update the item.
        this.menu = menu
        menuInflater.inflate(R.menu.consumption_entry, menu)
        // Covers a value emitted before the menu existed. A value that has not been emitted yet is
        // null, which fails the `== true` check and leaves the item hidden.
        menu.findItem(R.id.navigationItemDelete).isVisible = viewModel.deleteButtonVisible.value == true
        return true
    }

    /**
     * A non-null StringRes is resolved and shown as the field's error. A null value clears any
     * error already on the field.
     */
    private fun showError(view: TextView, text: StringRes?) {
        if (text != null) {
            view.error = text.resolve(this)
            return
        }
        view.error = null
    }
}
