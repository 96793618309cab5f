/*
 * Removes the given id from the ignore database, running the delete on the IO dispatcher and
 * suspending until it finishes.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.IgnoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveIgnoredGasStation(
    private val ignoreDatabase: IgnoreDatabase
) {

    suspend operator fun invoke(uid: String) {
        withContext(Dispatchers.IO) {
            ignoreDatabase.delete(uid)
        }
    }
}
