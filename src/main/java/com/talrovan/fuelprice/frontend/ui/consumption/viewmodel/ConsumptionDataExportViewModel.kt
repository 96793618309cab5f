package com.talrovan.fuelprice.frontend.ui.consumption.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.consumption.usecase.ExportConsumptionData
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.talrovan.fuelprice.frontend.ui.R
import kotlinx.coroutines.launch

/**
 * ViewModel to export the consumption list.
 */
class ConsumptionDataExportViewModel(
    private val trackException: TrackException,
    private val exportConsumptionData: ExportConsumptionData,
    private val applicationContext: Context
) : ViewModel() {

    /** Sends empty event when showing the user that the export was successful. */
    val showSuccessMessage = SingleLiveEvent()

    /** Sends empty event when showing the user that the export failed. */
    val showErrorMessage = SingleLiveEvent()

    /**
     * Called when the user taps the "Export" button.
     * Exports the consumption data to a file.
     */
    fun onExportClicked() {
        // Runs in viewModelScope, so the export is cancelled if the ViewModel is cleared before it
        // finishes and no message is sent then.
        viewModelScope.launch {
            try {
                // The file name comes from a string resource, so it follows the device language.
                val fileName = applicationContext.getString(R.string.consumption_export_filename)
                exportConsumptionData(fileName)
                // Sent only after the export returns without throwing; any exception skips this
                // and goes to the error path instead.
                showSuccessMessage.send()
            } catch (ex: Exception) {
                // Every failure is reported to tracking and logged before the user sees the error
                // message.
                trackException(ex)
                Log.e("FuelPrice", "Failed to export consumption data", ex)
                showErrorMessage.send()
            }
        }
    }
}
