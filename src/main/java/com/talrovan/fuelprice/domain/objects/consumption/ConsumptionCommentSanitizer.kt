package com.talrovan.fuelprice.domain.objects.consumption

import org.apache.commons.lang3.StringUtils

object ConsumptionCommentSanitizer {
	// Flattens whitespace into single spaces and limits the comment to 400 characters; empty becomes null
	fun sanitize(raw: String): String? {
		// Only newlines and tabs are flattened; carriage returns stay.
		val lineBreakRemoved = raw.trim().replace("\n", " ").replace("\t", " ")
		// Over 400 characters, abbreviate cuts to 397 and appends "...".
		return StringUtils.abbreviate(lineBreakRemoved.replace(" +".toRegex(), " ").ifEmpty { null }, 400)
	}
}
