/*
 * Records whether the gas station with this uid is ignored, one row per station. The layout
 * matches the table that MIGRATION_2_TO_3 creates, with isIgnored stored as INTEGER.
 */
package com.talrovan.fuelprice.backend.db.persistence.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class IgnoreEntity {
    // The UID of the GasStation
    @PrimaryKey
    var uid: String = ""

    var isIgnored: Boolean = false

    fun withUid(uid: String): IgnoreEntity {
        this.uid = uid
        return this
    }

    fun withIgnore(isIgnored: Boolean): IgnoreEntity {
        this.isIgnored = isIgnored
        return this
    }

    companion object {
        @JvmStatic
        fun create(): IgnoreEntity {
            return IgnoreEntity()
        }
    }
}
