/*
 * Holds one autosuggest result that Jackson fills from JSON, skipping unknown fields; vicinity,
 * position and resultType may stay null.
 */
package com.talrovan.fuelprice.backend.here.autocomplete.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HEREAutosuggestResultDTO {
  /**
   * An address title.
   */
  lateinit var title: String

  /**
   * An address vicinity.
   */
  var vicinity: String? = null
  /**
   * Array of doubles, left null when the JSON has no position.
   */
  var position: Array<Double>? = null

  /**
   * Specifies result type (place, street etc..)
   */
  var resultType: String? = null

  /** Place identifier */
  lateinit var id: String

  /**
   * Throws if title or id was never set, since both are lateinit.
   */
  override fun toString(): String {
    return "HEREAutosuggestResult{" +
        "title='" + title + '\'' +
        ", vicinity='" + vicinity + '\'' +
        ", position=" + position +
        ", resultType='" + resultType + '\'' +
        ", id='" + id + '\'' +
        '}'
  }
}
