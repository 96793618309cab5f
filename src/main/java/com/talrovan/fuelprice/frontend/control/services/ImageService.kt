/*
 * Loads static map images for a location or a route from the HERE image backend, checking a file
 * cache first. Both public methods log a request event, build a text cache key from their
 * coordinates and size, and pass a loader to a shared helper. That helper returns cached bytes, or
 * fetches and stores new ones. The bytes are then decoded into a bitmap drawable and passed
 * through theme post-processing before being returned.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.talrovan.fuelprice.backend.here.image.HEREImageBackend
import com.talrovan.fuelprice.domain.lib.Supplier
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.objects.Event

import org.apache.commons.lang3.ArrayUtils

/**
 * For retrieving and optimizing images.
 */
class ImageService(
    private val resources: Resources,
    private val hereImageBackend: HEREImageBackend,
    private val cachingService: CachingService,
    private val trackingService: TrackingService,
    private val imagePostProcessingService: ImagePostProcessingService
) {

    fun loadLocationImage(latitude: Double, longitude: Double, imageWidth: Int, imageHeight: Int): Drawable {
        trackingService.trackEvent(Event.REQUEST_HERE_LOCATION_IMAGE)
        val cacheKey = getCacheKey(latitude, longitude, imageWidth, imageHeight)
        return getCachedOrElse(cacheKey) {
            hereImageBackend.getLocationImage(latitude, longitude, imageWidth, imageHeight)
        }
    }

    fun loadRouteImage(
        originLatitude: Double,
        originLongitude: Double,
        destinationLatitude: Double,
        destinationLongitude: Double,
        imageWidth: Int,
        imageHeight: Int
    ): Drawable {
        trackingService.trackEvent(Event.REQUEST_HERE_ROUTING_IMAGE)
        val cacheKey = getCacheKey(
            originLatitude,
            originLongitude,
            destinationLatitude,
            destinationLongitude,
            imageWidth,
            imageHeight
        )
        return getCachedOrElse(cacheKey) {
            hereImageBackend.getRouteImage(
                originLatitude,
                originLongitude,
                destinationLatitude,
                destinationLongitude,
                imageWidth,
                imageHeight
            )
        }
    }

    /**
     * Cache hits and misses are tracked as separate events, and a miss always fetches, stores and
     * then returns the fetched bytes.
     */
    private fun getCachedOrElse(cacheKey: String, loader: Supplier<ByteArray>): Drawable {
        // cached images are kept for four weeks
        val hereImageData = when (val cachedImage = cachingService.getCachedFile(cacheKey, 2419200000L)) {
            null -> {
                val fetchedImage = loader.get()
                // The bytes are cached before the emptiness check below, so an empty result is
                // stored and is read back as empty on later calls within the cache age.
                cachingService.cache(cacheKey, fetchedImage)
                trackingService.trackEvent(Event.EVENT_IMAGE_CACHE_MISS)
                fetchedImage
            }
            else -> {
                trackingService.trackEvent(Event.EVENT_IMAGE_CACHE_HIT)
                cachedImage
            }
        }
        // Empty data, whether cached or fetched, raises AdapterException instead of producing a
        // blank drawable.
        if (ArrayUtils.isEmpty(hereImageData)) {
            throw AdapterException("No data for cacheKey $cacheKey")
        }
        val unscaledBitmap = BitmapFactory.decodeByteArray(hereImageData, 0, hereImageData.size)
        val drawable: Drawable = BitmapDrawable(resources, unscaledBitmap)
        return imagePostProcessingService.optimize(drawable)
    }

    private fun getCacheKey(
        originLatitude: Double,
        originLongitude: Double,
        destinationLatitude: Double,
        destinationLongitude: Double,
        width: Int,
        height: Int
    ): String = "originLat=$originLatitude&originLon=${originLongitude}destinationLat=$destinationLatitude&destinationLon=$destinationLongitude&w=$width&h=$height"

    /**
     * The location key has a different form from the route key, for example
     * lat=1.0&lon=2.0&w=300&h=200, so the two image kinds never share cache entries.
     */
    private fun getCacheKey(latitude: Double, longitude: Double, width: Int, height: Int): String =
        "lat=$latitude&lon=$longitude&w=$width&h=$height"
}
