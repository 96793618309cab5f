/*
 * getByName matches stored ids ignoring case, so "AUTO" gives DAYLIGHT; null or unknown ids fall
 * back to LIGHT.
 */
package com.talrovan.fuelprice.domain.objects

enum class Theme(val internalId: String) {
	LIGHT("light"),
	DARK("dark"),
	DAYLIGHT("auto"),
	SYSTEM("system");

	companion object {
		fun getByName(internalId: String?): Theme {
			for (theme in values()) {
				if (theme.internalId.equals(internalId, ignoreCase = true)) {
					return theme
				}
			}
			return LIGHT
		}
	}
}
