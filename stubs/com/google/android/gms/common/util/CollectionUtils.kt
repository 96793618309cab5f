// Stand-in for Google Play services basement's CollectionUtils (the library needs Google Play services).
package com.google.android.gms.common.util

object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
