package com.talrovan.fuelprice.backend.db.persistence.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

// groupUid refers to the UID of the FavoriteGroup
@Entity(foreignKeys = [ForeignKey(entity = FavoriteGroupEntity::class, parentColumns = ["uid"],
    childColumns = ["groupUid"], onDelete = ForeignKey.CASCADE)])
/**
 * Deleting a FavoriteGroupEntity cascades and removes its favorites as well.
 */
class FavoriteEntity {
    // The UID of the GasStation
    @PrimaryKey
    var uid: String = ""

    // The UID of the FavoriteGroup or null if it's in the "not grouped → unassigned group"
    var groupUid: Long? = null

    /**
     * Stored per station UID, so one row per station holds both group and favorite state.
     */
    var isFavorite: Boolean = false

    /**
     * Builder-style setters mutate and return this, so chained calls act on the same instance.
     */
    fun withUid(uid: String): FavoriteEntity {
        this.uid = uid
        return this
    }

    fun withGroupId(groupId: Long?): FavoriteEntity {
        this.groupUid = groupId
        return this
    }

    fun withFavorite(isFavorite: Boolean): FavoriteEntity {
        this.isFavorite = isFavorite
        return this
    }

    companion object {
        @JvmStatic
        fun create(): FavoriteEntity {
            return FavoriteEntity()
        }
    }
}
