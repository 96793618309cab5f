/*
 * Validates a complaint, sends it to the backend and records a tracking event, all on the IO
 * dispatcher.
 */
package com.talrovan.fuelprice.frontend.control.complaint.usecase

import com.talrovan.fuelprice.backend.tankerkoenig.complaint.ComplaintBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest
import com.talrovan.fuelprice.frontend.control.complaint.ComplaintValidator
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaceComplaint(
    private val complaintBackend: ComplaintBackend,
    private val trackEvent: TrackEvent
) {
    suspend operator fun invoke(request: ComplaintRequest) =
        withContext(Dispatchers.IO) {
            // An invalid request throws here, so nothing is sent and no event is tracked; the
            // event is recorded only after placeComplaint returns normally.
            ComplaintValidator().validate(request)
            complaintBackend.placeComplaint(request)
            trackEvent.invoke(Event.REQUEST_TANKERKOENIG_COMPLAINT)
        }
}
