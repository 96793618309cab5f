/*
 * Flips a station's ignored state the same way as favorites: a stored row for the uid is deleted
 * if found, otherwise a row flagged as ignored is inserted.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.IgnoreDatabase
import com.talrovan.fuelprice.backend.db.persistence.entities.IgnoreEntity

class ToggleGasStationIgnore(private val ignoreDatabase: IgnoreDatabase) {

    suspend operator fun invoke(uid: String) {
        val entity = ignoreDatabase.selectByUid(uid)
        if (entity != null) {
            ignoreDatabase.delete(entity)
        } else {
            val newEntity = IgnoreEntity()
                .withUid(uid)
                .withIgnore(isIgnored = true)
            ignoreDatabase.insert(newEntity)
        }
    }
}
