/*
 * Drives a station complaint form. The screen first calls initialize with the station id, then
 * reports selections by index, which set the complaint type and decide which correction field is
 * shown. placeComplaint picks the text or number correction by type, switches the view to LOADING,
 * and sends the request in the ViewModel's coroutine scope. Success posts a success message and a
 * one-shot back navigation, while failure returns to input, posts a failure message and reports
 * the exception.
 */
package com.talrovan.fuelprice.frontend.ui.complaint.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintType
import com.talrovan.fuelprice.frontend.control.complaint.usecase.PlaceComplaint
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.talrovan.fuelprice.frontend.ui.R
import kotlinx.coroutines.launch

class ComplaintViewModel(
    private val complaintRepository: PlaceComplaint,
    private val trackException: TrackException,
) : ViewModel() {

    /**
     * Must be set by initialize before placeComplaint, or reading this lateinit property throws.
     */
    private lateinit var stationId: String
    private var complaintType = ComplaintType.WRONG_STATION_NAME

    val viewState = MutableLiveData(ComplaintViewState.INPUT)
    val showCorrectionText = MutableLiveData(true)
    val showCorrectionNumber = MutableLiveData(false)

    val showErrorText = MutableLiveData<Int>()
    val navigateBack = SingleLiveEvent()

    fun initialize(stationId: String) {
        this.stationId = stationId
    }

    fun onComplaintTypeSelected(complaintTypeIndex: Int) {
        // An index outside 0 to 5 keeps the previous type but still re-evaluates field visibility
        // below.
        complaintType = when (complaintTypeIndex) {
            0 -> ComplaintType.WRONG_STATION_NAME
            1 -> ComplaintType.WRONG_STATUS_OPEN
            2 -> ComplaintType.WRONG_STATUS_CLOSED
            3 -> ComplaintType.WRONG_PRICE_E5
            4 -> ComplaintType.WRONG_PRICE_E10
            5 -> ComplaintType.WRONG_PRICE_DIESEL
            else -> complaintType
        }

        // At most one correction field is shown, and both are hidden when the type allows no
        // correction.
        showCorrectionText.value = complaintType.isCorrectionAllowed && !complaintType.isNumeric
        showCorrectionNumber.value = complaintType.isCorrectionAllowed && complaintType.isNumeric
    }

    fun placeComplaint(correctionString: String?, correctionNumber: String?) {
        // Only the input matching the type is sent, and the other one is ignored even if filled.
        val correction = if (complaintType.isNumeric) {
            correctionNumber
        } else {
            correctionString
        }
        val request = ComplaintRequest(stationId, complaintType, correction)
        viewState.value = ComplaintViewState.LOADING

        viewModelScope.launch {
            try {
                complaintRepository(request)
                showErrorText.value = R.string.complaint_placement_success
                navigateBack.send()
            } catch (exception: Exception) {
                // Only the failure path restores INPUT so the user can retry, while on success the
                // state stays LOADING.
                viewState.value = ComplaintViewState.INPUT
                showErrorText.value = R.string.complaint_placement_failure
                trackException(exception)
            }
        }
    }
}
