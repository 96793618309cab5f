/*
 * Two-valued ad consent outcome: given or rejected.
 */
package com.talrovan.fuelprice.domain.objects.ads

enum class AdConsentStatus {
	GIVEN,
	REJECTED,
}
