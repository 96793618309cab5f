/*
 * Turns a list of gas stations into map markers, each carrying a price grade and two rendered
 * bitmaps. createMarkers first finds the lowest main price across the whole list, then grades each
 * station against it. For each station it renders a detailed marker (name, price, favorite icon)
 * and a small circle marker from inflated layouts. Grades map to color and circle-background
 * resources, and getBitmap draws each laid-out view into an ARGB_8888 bitmap.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker
import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker.PriceGrade
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.R
import com.talrovan.fuelprice.frontend.control.databinding.MapMarkerCircleBinding
import com.talrovan.fuelprice.frontend.control.databinding.MapMarkerFullBinding
import com.talrovan.fuelprice.frontend.control.station.FormattingUtils
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory

import java.math.BigDecimal
import java.util.LinkedList

class MapMarkerService(private val context: Context) {

    /**
     * Produces one marker per station, in input order; the best price is computed once over the
     * whole list, so grades only compare stations within this batch.
     */
    fun createMarkers(stations: List<GasStation>): List<GasStationMapMarker> {
        val bestPrice = findBestPrice(stations)
        val markers = LinkedList<GasStationMapMarker>()

        for(station in stations) {
            val mainPrice = station.mainPrice?.value
            val grade = determinePriceGrade(station, bestPrice, mainPrice)
            val fullBitmap = createFullBitmap(station, grade)
            val circleBitmap = createCircleBitmap(grade)

            markers.add(GasStationMapMarker(station, grade, fullBitmap, circleBitmap))
        }

        return markers
    }

    /**
     * Renders the detailed marker: the background and the favorite icon are tinted with the grade
     * color. The price is shown only for an open station that has a main price; otherwise a
     * placeholder is shown and the suffix is hidden.
     */
    private fun createFullBitmap(station: GasStation, priceGrade: PriceGrade): Bitmap {
        val binding = MapMarkerFullBinding.inflate(LayoutInflater.from(context))
        val color = ContextCompat.getColor(context, getColorForPriceGrade(priceGrade))
        val colorState = ColorStateList.valueOf(color)
        val typeface = TypefaceFactory.getLCD(context)

        binding.linearLayoutMarker.backgroundTintList = colorState
        binding.imageViewFavorite.backgroundTintList = colorState

        binding.textViewPrice.typeface = typeface
        binding.textViewPrice.typeface = typeface
        binding.textViewPriceSuffix.typeface = typeface

        if (station.favorite) {
            binding.imageViewFavorite.visibility = View.VISIBLE
        } else {
            binding.imageViewFavorite.visibility = View.GONE
        }

        val mainPrice = station.mainPrice

        if (station.isOpen && mainPrice != null) {
            binding.textViewPrice.text = FormattingUtils.formatPrice(mainPrice.value)
            binding.textViewPriceSuffix.visibility = View.VISIBLE
        } else {
            binding.textViewPrice.text = "-,--"
            binding.textViewPriceSuffix.visibility = View.GONE
        }

        binding.textViewName.text = FormattingUtils.formatString(station.title)
        binding.circle.setBackgroundResource(getCircleForPriceGrade(priceGrade))
        // This fixed 175x205 size is what getBitmap reads back as the bitmap size; without this
        // layout call the view reports zero width and height, and Bitmap.createBitmap rejects
        // that.
        binding.root.layout(0, 0, 175, 205)

        return getBitmap(binding.root)
    }

    private fun createCircleBitmap(priceGrade: PriceGrade): Bitmap {
        val binding = MapMarkerCircleBinding.inflate(LayoutInflater.from(context))
        binding.root.setBackgroundResource(getCircleForPriceGrade(priceGrade))
        // Gives the circle its 40x40 size, which getBitmap then uses as the bitmap dimensions.
        binding.root.layout(0, 0, 40, 40)

        return getBitmap(binding.root)
    }

    /**
     * Finds the lowest main price, counting closed stations too and skipping those without a main
     * price. If no station has a price, the BigDecimal of Double.MAX_VALUE is returned; every
     * station is then graded GRAY anyway, because each value is null.
     */
    fun findBestPrice(stations: List<GasStation>): BigDecimal {
        var bestPrice = BigDecimal.valueOf(Double.MAX_VALUE)

        for (station in stations) {
            if (station.mainPrice != null && station.mainPrice?.value!! < bestPrice) {
                bestPrice = station.mainPrice!!.value
            }
        }

        return bestPrice
    }

    /**
     * Grades by distance from the best price. Example with best 1.699: 1.729 minus 0.03 is 1.699,
     * so it is GREEN; 1.779 minus 0.03 is 1.749, too high, but minus 0.08 is 1.699, so it is
     * YELLOW; 1.789 is RED. Closed stations and null prices are GRAY before any comparison.
     */
    fun determinePriceGrade(station: GasStation, bestPrice: BigDecimal, value: BigDecimal?): PriceGrade =
        when {
            station.isClosed || value == null -> PriceGrade.GRAY
            value.subtract(BigDecimal.valueOf(0.03)) <= bestPrice -> PriceGrade.GREEN
            value.subtract(BigDecimal.valueOf(0.08)) <= bestPrice -> PriceGrade.YELLOW
            else -> PriceGrade.RED
        }

    /**
     * The grade is nullable; null falls into the else branch together with GRAY and yields
     * gray_500.
     */
    fun getColorForPriceGrade(grade: PriceGrade?) =
        when(grade) {
            PriceGrade.GREEN -> R.color.green_400
            PriceGrade.YELLOW -> R.color.orange_400
            PriceGrade.RED -> R.color.red_400
            else -> R.color.gray_500
        }

    fun getCircleForPriceGrade(grade: PriceGrade) =
        when(grade) {
            PriceGrade.GREEN -> R.drawable.background_marker_circle_green
            PriceGrade.YELLOW -> R.drawable.background_marker_circle_yellow
            PriceGrade.RED -> R.drawable.background_marker_circle_red
            else -> R.drawable.background_marker_circle_gray
        }

    /**
     * Reads the size already set by layout and re-measures with EXACTLY specs, so children are
     * laid out at that size. It then draws the view onto a canvas backed by a new bitmap of the
     * same dimensions.
     */
    private fun getBitmap(view: View): Bitmap {
        val width = view.width
        val height = view.height
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }

}
