package com.talrovan.fuelprice.backend.here.route.util

import kotlin.math.pow

/**
 * HERE flexible polyline: a format version (1), a header (bits 0-3 precision, 4-6 type of the third
 * dimension, 7-10 its precision), then per point the deltas of lat, lng (and z, if any) scaled by
 * 10^precision. Every number is a varint of 5-bit chunks, lowest first, 0x20 marking that more
 * follow, written with the URL-safe base64 letters; signed ones are zig-zag encoded.
 */
object PolylineEncoderDecoder {

    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"

    data class LatLngZ(val lat: Double, val lng: Double, val z: Double = 0.0)

    /**
     * Throws IllegalArgumentException if the version is not 1. An empty string, or one that ends
     * in the middle of a number, throws StringIndexOutOfBoundsException.
     */
    fun decode(encoded: String): List<LatLngZ> {
        var index = 0
        /**
         * Reads one varint. For example, the chunks 0x21 then 0x01 give 1 + (1 shl 5) = 33. A
         * letter outside ALPHABET reads as -1, which looks like a chunk with more to follow.
         */
        fun unsigned(): Long {
            var result = 0L
            var shift = 0
            while (true) {
                val chunk = ALPHABET.indexOf(encoded[index++]).toLong()
                result = result or ((chunk and 0x1F) shl shift)
                if (chunk and 0x20 == 0L) return result
                shift += 5
            }
        }
        /**
         * Zig-zag decoding: an odd value is negative. For example, 3 gives -2 and 4 gives 2.
         */
        fun signed() = unsigned().let { if (it and 1 == 1L) (it shr 1).inv() else it shr 1 }

        require(unsigned() == 1L) { "Unsupported polyline format version" }
        val header = unsigned()
        /**
         * The header's low four bits are the decimal places. For example, 5 gives a factor of
         * 100000, so 5012345 becomes 50.12345.
         */
        val factor = 10.0.pow((header and 15).toInt())
        /**
         * When bits 4-6 are 0 there is no third value per point, and z stays 0.0.
         */
        val hasZ = (header shr 4) and 7 != 0L
        val zFactor = 10.0.pow(((header shr 7) and 15).toInt())

        val result = ArrayList<LatLngZ>()
        var lat = 0L
        var lng = 0L
        var z = 0L
        /**
         * Each loop reads one whole point, so the string must end exactly after a point.
         */
        while (index < encoded.length) {
            // Values are deltas to the previous point, and the first is taken from 0. Adding them
            // in Long keeps the scaled integers exact before dividing.
            lat += signed()
            lng += signed()
            if (hasZ) z += signed()
            result.add(LatLngZ(lat / factor, lng / factor, z / zFactor))
        }
        return result
    }
}
