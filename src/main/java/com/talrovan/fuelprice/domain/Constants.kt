package com.talrovan.fuelprice.domain

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object Constants {

    object Geo {
        object Coordinates {
            /**
             * Roughly the middle of Germany.
             */
            const val GERMANY_LAT = 51.1657
            /**
             * Used as the default position when no other position is given.
             */
            const val GERMANY_LNG = 10.4515

            /**
             * From the southernmost and westernmost to the northernmost and easternmost point of
             * Germany.
             */
            val GERMANY_BOUNDS = LatLngBounds(LatLng(47.27, 5.87), LatLng(55.06, 15.04))
        }
    }

    /**
     * Features that can be bought, with the product id used in Google Play.
     */
    enum class Feature(val googlePlayIABName: String) {
        /**
         * Must match the product id exactly, or the purchase lookup finds nothing.
         */
        NO_ADS("remove_ads")
    }
}
