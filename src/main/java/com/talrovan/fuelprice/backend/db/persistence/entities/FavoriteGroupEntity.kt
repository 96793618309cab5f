package com.talrovan.fuelprice.backend.db.persistence.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroupInfo
import com.talrovan.fuelprice.domain.objects.station.GasStation

@Entity
class FavoriteGroupEntity {
    /**
     * With autoGenerate, Room treats 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var uid = 0L

    var title = ":("
    var order = 0

    fun withUid(uid: Long): FavoriteGroupEntity {
        this.uid = uid
        return this
    }

    fun withTitle(title: String): FavoriteGroupEntity {
        this.title = title
        return this
    }

    fun withOrder(order: Int): FavoriteGroupEntity {
        this.order = order
        return this
    }

    /**
     * The group holds only the stations the caller passes, so the default gives an empty group.
     */
    fun toDomain(stations: List<GasStation> = emptyList()): FavoriteGroup {
        return FavoriteGroup(uid, title, order, stations)
    }

    /**
     * stationCount is only what the caller supplies, and it is 0 when omitted.
     */
    fun toInfo(stationCount: Int = 0): FavoriteGroupInfo {
        return FavoriteGroupInfo(uid, title, order, stationCount)
    }

    companion object {
        @JvmStatic
        fun create(): FavoriteGroupEntity {
            return FavoriteGroupEntity()
        }
    }
}
