package com.talrovan.fuelprice.backend.here.autocomplete.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Represents the result from an auto suggest from HERE.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HEREAutosuggestResponseDTO {
  /* List of results from HERE autosuggest */
  var results: List<HEREAutosuggestResultDTO>? = null

  /**
   * Unknown JSON fields are ignored, and results stays null when the response has none.
   */
  override fun toString(): String {
    return "HEREAutosuggestResponse{" +
        "results=" + results +
        '}'
  }
}
