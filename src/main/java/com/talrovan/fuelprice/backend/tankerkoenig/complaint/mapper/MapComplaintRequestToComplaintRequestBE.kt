/*
 * Converts a domain ComplaintRequest into the ComplaintRequestDTO sent to the backend, copying its
 * id, its type's id and its correction after a constant first argument.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.complaint.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.complaint.dto.ComplaintRequestDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest

internal class MapComplaintRequestToComplaintRequestBE : Function<ComplaintRequest, ComplaintRequestDTO> {

    override fun apply(input: ComplaintRequest): ComplaintRequestDTO {
        return ComplaintRequestDTO("YOUR_API_KEY", input.id, input.type.id, input.correction)
    }
}
