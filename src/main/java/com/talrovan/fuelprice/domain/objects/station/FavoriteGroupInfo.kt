/*
 * Summarizes a favorites group by uid, title, sort order and station count, without the stations;
 * two reserved uids mark the ungrouped and all-stations pseudo-groups.
 */
package com.talrovan.fuelprice.domain.objects.station

/**
 * Lightweight group summary.
 * Contains title + count only — no station list.
 */
data class FavoriteGroupInfo(
    val uid: Long,
    val title: String,
    val order: Int,
    val stationCount: Int,
) {
    val isUngrouped: Boolean get() = uid == UID_UNGROUPED
    val isAll: Boolean get() = uid == UID_ALL

    companion object {
        const val UID_UNGROUPED: Long = Long.MIN_VALUE
        /**
         * One above UID_UNGROUPED, keeping both reserved uids distinct.
         */
        const val UID_ALL: Long = Long.MIN_VALUE + 1

        fun ungrouped(stationCount: Int = 0) = FavoriteGroupInfo(
            uid = UID_UNGROUPED,
            title = UID_UNGROUPED.toString(),
            order = Int.MAX_VALUE,
            stationCount = stationCount,
        )

        /**
         * Order Int.MIN_VALUE sorts this entry first ascending, while ungrouped's Int.MAX_VALUE
         * sorts last.
         */
        fun all(stationCount: Int = 0) = FavoriteGroupInfo(
            uid = UID_ALL,
            title = UID_ALL.toString(),
            order = Int.MIN_VALUE,
            stationCount = stationCount,
        )
    }
}
