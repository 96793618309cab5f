package com.talrovan.fuelprice.domain.objects.station

/**
 * A group of favorite stations combined with the stations it contains.
 */
data class FavoriteGroup(
    val uid: Long,
    val title: String,
    val order: Int,
    val stations: List<GasStation>,
) {
    val isUngrouped: Boolean get() = uid == UID_UNGROUPED

    // The order is not part of the identity of a group.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FavoriteGroup

        if (uid != other.uid) return false
        if (title != other.title) return false
        if (stations != other.stations) return false

        return true
    }

    /**
     * hashCode mixes the same three fields equals compares, so equal groups always hash alike even
     * when their order differs.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + stations.hashCode()
        return result
    }

    companion object {
        /**
         * Long.MIN_VALUE is the sentinel uid for the ungrouped bucket.
         */
        const val UID_UNGROUPED: Long = Long.MIN_VALUE

        /**
         * Order Int.MAX_VALUE places the ungrouped group after every real group when sorted
         * ascending.
         */
        fun ungrouped() = FavoriteGroup(
            uid = UID_UNGROUPED,
            title = UID_UNGROUPED.toString(),
            order = Int.MAX_VALUE,
            stations = emptyList(),
        )
    }
}
