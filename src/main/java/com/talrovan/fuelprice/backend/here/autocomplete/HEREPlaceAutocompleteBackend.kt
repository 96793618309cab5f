/*
 * Queries HERE autocomplete for places in Germany and resolves a chosen suggestion to coordinates
 * through the lookup endpoint. Each public method builds a URL, fetches JSON into a DTO through
 * HttpService, then maps it to domain objects. I/O failures surface as AdapterException. Any other
 * failure, including a mapping error, is wrapped as UnexpectedAdapterException.
 */
package com.talrovan.fuelprice.backend.here.autocomplete

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.here.autocomplete.dto.HEREAutocompleteResponseDTO
import com.talrovan.fuelprice.backend.here.autocomplete.dto.HERELookupResponseDTO
import com.talrovan.fuelprice.backend.here.autocomplete.mapper.MapHEREAutocompleteResultDTOToAutocompleteResult
import com.talrovan.fuelprice.backend.here.autocomplete.mapper.MapHERELookupResponseDTOToLocation
import com.talrovan.fuelprice.domain.lib.Mapper
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult
import java.io.IOException
import java.net.URLEncoder

class HEREPlaceAutocompleteBackend(
    private val httpService: HttpService,
) {

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getAutocompleteResults(query: String): List<AutocompleteResult> {
        try {
            val url = getAutocompleteUrl(query)
            val dto = httpService.doGet(url, HEREAutocompleteResponseDTO::class.java)

            // The !! turns a null mapping result into a NullPointerException, which the generic
            // catch below rewraps.
            return Mapper.map(
                dto.items,
                MapHEREAutocompleteResultDTOToAutocompleteResult()
            )!!

        } catch (exception: IOException) {
            // This branch is matched before the generic Exception branch, so transport errors keep
            // their own exception type.
            throw AdapterException(exception)
        } catch (exception: Exception) {
            throw UnexpectedAdapterException(exception)
        }
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getResultLocation(result: AutocompleteResult): Location {
        try {
            val url = "https://lookup.search.hereapi.com/v1/lookup?id=${result.id}&apiKey=YOUR_HERE_API_KEY"
            val dto = httpService.doGet(url, HERELookupResponseDTO::class.java)

            return MapHERELookupResponseDTOToLocation().apply(dto)

        } catch (exception: IOException) {
            throw AdapterException(exception)
        } catch (exception: Exception) {
            throw UnexpectedAdapterException(exception)
        }
    }

    private fun getAutocompleteUrl(query: String): String {
        // Results are restricted to Germany and at most ten suggestions; for example "Köln Straße"
        // becomes "Koeln Strasse" and is encoded as "Koeln+Strasse".
        return "https://autocomplete.search.hereapi.com/v1/autocomplete?q=${URLEncoder.encode(replaceUmlauts(query), "UTF-8")}&in=countryCode:DEU&limit=10&apiKey=YOUR_HERE_API_KEY"
    }

    /**
     * The lowercase replacements run first, so by the time the lookaheads below are checked, any
     * following letter is already plain ASCII.
     */
    private fun replaceUmlauts(input: String): String {
        return input
            .replace("ü", "ue")
            .replace("ö", "oe")
            .replace("ä", "ae")
            .replace("ß", "ss")

            // capital umlaut followed by lowercase text becomes title case, otherwise all caps
            .replace(Regex("Ü(?=[a-zäöüß ])"), "Ue")
            .replace(Regex("Ö(?=[a-zäöüß ])"), "Oe")
            .replace(Regex("Ä(?=[a-zäöüß ])"), "Ae")

            .replace("Ü", "UE")
            .replace("Ö", "OE")
            .replace("Ä", "AE")
    }
}
