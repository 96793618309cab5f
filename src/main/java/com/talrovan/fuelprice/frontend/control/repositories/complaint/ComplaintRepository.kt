/*
 * Places a fuel-station complaint on the IO dispatcher. The request is validated, sent to the
 * complaint backend, and only then tracked as an event.
 */
package com.talrovan.fuelprice.frontend.control.repositories.complaint

import com.talrovan.fuelprice.backend.tankerkoenig.complaint.ComplaintBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest
import com.talrovan.fuelprice.frontend.control.complaint.ComplaintValidator
import com.talrovan.fuelprice.frontend.control.services.TrackingService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ComplaintRepository(private val complaintBackend: ComplaintBackend, private val trackingService: TrackingService) {

    suspend fun placeComplaint(request: ComplaintRequest) {
        return withContext(Dispatchers.IO) {
            // Validation runs first, so a rejected request throws before anything is sent or
            // tracked.
            ComplaintValidator().validate(request)
            complaintBackend.placeComplaint(request)
            // Tracking is reached only if the backend call returns without throwing.
            trackingService.trackEvent(Event.REQUEST_TANKERKOENIG_COMPLAINT)
        }
    }
}
