/*
 * Complaint reply that takes the ok, status and message fields from ResponseDTO.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.complaint.dto

import com.talrovan.fuelprice.backend.tankerkoenig.internal.dto.ResponseDTO

class ComplaintResponseDTO : ResponseDTO()
