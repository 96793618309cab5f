/*
 * Reports whether a station uid is marked ignored; it returns false when no row exists for that
 * uid.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.IgnoreDatabase

class IsGasStationIgnored(
	private val ignoreDatabase: IgnoreDatabase
) {

	suspend operator fun invoke(uid: String): Boolean {
		return ignoreDatabase.selectByUid(uid)?.isIgnored == true
	}
}
