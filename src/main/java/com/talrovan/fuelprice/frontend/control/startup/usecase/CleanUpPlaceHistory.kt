package com.talrovan.fuelprice.frontend.control.startup.usecase

import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase

/**
 * Deletes place history items that are two weeks old or older
 */
class CleanUpPlaceHistory(
    private val placeHistoryDatabase: PlaceHistoryDatabase
) {

    suspend operator fun invoke() {
        // 14 days of 86,400,000 ms each, so 1,209,600,000 ms before now. The L suffix keeps the
        // product in Long arithmetic.
        val twoWeeksOld = System.currentTimeMillis() - (14 * 24 * 60 * 60 * 1000L)

        placeHistoryDatabase.selectAll().filter {
            it.creationDate <= twoWeeksOld
        }.forEach {
            placeHistoryDatabase.delete(it)
        }
    }
}
