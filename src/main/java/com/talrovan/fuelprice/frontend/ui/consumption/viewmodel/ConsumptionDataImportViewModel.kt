package com.talrovan.fuelprice.frontend.ui.consumption.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionList
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionListV1
import com.talrovan.fuelprice.domain.objects.consumption.export.ExportedConsumptionListV2
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.frontend.control.consumption.usecase.ImportConsumptionData
import com.talrovan.fuelprice.frontend.control.consumption.usecase.ReadExportedConsumptionData
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A ViewModel used for importing consumption data.
 */
class ConsumptionDataImportViewModel(
    private val trackException: TrackException,
    private val importConsumptionData: ImportConsumptionData,
    private val readExportedConsumptionData: ReadExportedConsumptionData
) : ViewModel() {

    /** Contains the data to import. */
    var data: ExportedConsumptionList? = null

    /** Contains the number of consumption entries to import*/
    var consumptionEntriesToImport: Int = 0

    /** Sends empty event when asking the user to confirm the import. */
    val showConfirmationMessage = SingleLiveEvent()

    /** Sends empty event when showing the user that the import was successful. */
    val showSuccessMessage = SingleLiveEvent()

    /** Sends empty event when showing the user that reading the file failed. */
    val showErrorMessage = SingleLiveEvent()

    /**
     * Callback when user selects a file via the system file picker.
     */
    fun onFileSelected(uri: Uri): Job {
        // Returns the Job so callers can wait for the read to finish.
        return viewModelScope.launch {
            try {
                data = readExportedConsumptionData(uri)
                data?.let {
                    // Only V1 and V2 lists are counted; any other subtype leaves the count at its
                    // previous value.
                    if (it is ExportedConsumptionListV1)
                        consumptionEntriesToImport = it.entries.size
                    else if (it is ExportedConsumptionListV2)
                        consumptionEntriesToImport = it.entries.size
                }
                // The confirmation is asked even when reading returned null, with the count left
                // unchanged.
                showConfirmationMessage.send()
            } catch (ex: Exception) {
                // Read or parse failures reset nothing, so data keeps the value read on this call
                // or the one before.
                onErrorDuringFileRead(ex)
            }
        }
    }

    /**
     * Called when the user confirmed to import the data.
     */
    fun onImportConfirmed() {
        viewModelScope.launch {
            // Throws if no data is held, e.g. after onImportCancelled; failures here are
            // tracked and an error message is sent.
            try {
                importConsumptionData(data!!)
                showSuccessMessage.send()
            } catch (ex: Exception) {
                onErrorDuringFileRead(ex)
            }
        }
    }

    /**
     * Called when the user aborted the import.
     */
    fun onImportCancelled() {
        // Clears the held list so a later confirmation cannot import stale data.
        data = null
        consumptionEntriesToImport = 0
    }

    /**
     * Called when an error occurred during reading exported file data.
     */
    fun onErrorDuringFileRead(e: Exception) {
        trackException(e)
        showErrorMessage.send()
    }
}
