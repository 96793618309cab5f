/*
 * Search modes with string ids; getByName finds a mode by exact, case-sensitive id match and
 * returns null when none matches.
 */
package com.talrovan.fuelprice.domain.objects

import java.io.Serializable

enum class SearchMode(val internalId: String) : Serializable {
	CURRENT_LOCATION("current-location"),
	PLACE("place"),
	ROUTE("route"),
	FAVORITES("favorites");

	companion object {
		@JvmStatic
		fun getByName(internalId: String): SearchMode? {
			for (searchMode in values()) {
				if (searchMode.internalId == internalId) {
					return searchMode;
				}
			}
			return null
		}
	}
}
