/*
 * Maps a count of price changes over seven days to a 0..1 rating, and converts that count to and
 * from a five-level selector whose thresholds are 14, 70, 140 and 210.
 */
package com.talrovan.fuelprice.domain.objects.station

class PriceVolatility(val rating: Float) {

    companion object {
        private const val SCALE_MIN = 14f
        private const val SCALE_MAX = 280f

        @JvmStatic
        fun of(priceChangesLast7Days: Int): PriceVolatility {
            // Normalize rating
            val volatilityRating = (priceChangesLast7Days - SCALE_MIN) * (100f / (SCALE_MAX - SCALE_MIN)) / 100f
            // Counts map linearly from 14 to 280 onto 0..1, so 147 gives 0.5; counts outside that
            // range clamp to the ends.
            val ratingNormalized = volatilityRating.coerceIn(0f, 1f)
            return PriceVolatility(ratingNormalized)
        }

        /**
         * This is a UI-helper to determine the properties of the radio buttons of the user input.
         */
        @JvmStatic
        fun sevenDayPriceChangesToFiveLevelSelector(priceChangesLast7Days: Int): Int {

            // value to likely range 1..5
            return when {
                priceChangesLast7Days > 3.0 * 70.0 -> 5
                priceChangesLast7Days > 2.0 * 70.0 -> 4
                priceChangesLast7Days > 70.0 -> 3
                priceChangesLast7Days > 14.0f -> 2
                else -> 1
            }
        }

        @JvmStatic
        fun fiveLevelSelectorTo7DayPriceChanges(level: Int): Int {

            require(level in 1..5) {
                "Level must be between 1 and 5 (inclusive), but was: $level"
            }

            // Each level returns the largest count that still selects it, so a round trip through
            // the selector keeps the level; level 5 has no upper bound.
            return when (level) {
                1 -> 14
                2 -> 70
                3 -> 140
                4 -> 210
                else -> Int.MAX_VALUE
            }
        }
    }
}
