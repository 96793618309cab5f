/*
 * Sends a fuel-station complaint to a remote API. The domain ComplaintRequest is mapped to
 * ComplaintRequestDTO, serialized to JSON with Jackson and POSTed through HttpService. The reply's
 * ok flag is then checked. All failures are normalized to AdapterException or
 * UnexpectedAdapterException.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.complaint

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.tankerkoenig.complaint.dto.ComplaintRequestDTO
import com.talrovan.fuelprice.backend.tankerkoenig.complaint.dto.ComplaintResponseDTO
import com.talrovan.fuelprice.backend.tankerkoenig.complaint.mapper.MapComplaintRequestToComplaintRequestBE
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.station.complaint.ComplaintRequest
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

class ComplaintBackend(private val httpService: HttpService) {

	@Throws(AdapterException::class, UnexpectedAdapterException::class)
	fun placeComplaint(request: ComplaintRequest) {
		try {
			val toBEReq = MapComplaintRequestToComplaintRequestBE().apply(request)
			val resp = httpService.doPost(COMPLAINT_URL, toJSON(toBEReq), ComplaintResponseDTO::class.java)
			// A reply that parses but is not ok is turned into an error carrying its status and
			// message.
			if (!resp.ok) throw UnexpectedAdapterException("${resp.status}: ${resp.message}")
		} catch (e: AdapterException) {
			// Adapter exceptions, including the not-ok one thrown above, are rethrown unchanged so
			// the generic Exception branch does not wrap them again.
			throw e
		} catch (exc: UnexpectedAdapterException) {
			throw exc
		} catch (e: IOException) {
			throw AdapterException(e)
		} catch (e: Exception) {
			throw UnexpectedAdapterException(e)
		}
	}

	private fun toJSON(complaintRequestBE: ComplaintRequestDTO): String {
		// A new Kotlin-aware ObjectMapper is built on every call.
		return jacksonObjectMapper().writeValueAsString(complaintRequestBE)
	}

	companion object {
		private const val COMPLAINT_URL = "https://fuel-api.example/api/v4/complaint?apikey=YOUR_TANKERKOENIG_API_KEY"
	}
}
