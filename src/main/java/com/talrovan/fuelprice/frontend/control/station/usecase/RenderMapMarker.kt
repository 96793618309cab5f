/*
 * Draws gas-station map markers into bitmaps by inflating layout bindings, styling them for a
 * price grade and rendering them off-screen. Both public methods give the root view a fixed dp
 * size with layout before calling getBitmap, which reads that size back, measures the view and
 * draws it into an ARGB_8888 bitmap. The small circle marker reuses one cached binding across
 * calls, while the flag marker inflates a fresh one for each station. Grade colors come from the
 * injected GetColorForPriceGrade, and circle drawables come from a local mapping in which null or
 * unmatched grades fall back to gray.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker.PriceGrade
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.R
import com.talrovan.fuelprice.frontend.control.databinding.MapMarkerCircleBinding
import com.talrovan.fuelprice.frontend.control.databinding.MapMarkerFullBinding
import com.talrovan.fuelprice.frontend.control.station.FormattingUtils.formatPrice
import com.talrovan.fuelprice.frontend.control.station.FormattingUtils.formatString
import com.talrovan.fuelprice.frontend.control.station.FormattingUtils.getThirdDigit
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenderMapMarker(
    private val context: Context,
    private val getColorForPriceGrade: GetColorForPriceGrade
) {

    /**
     * Inflated lazily on the first circle render and then reused. Each call sets only its
     * background and bounds, so nothing else is reset between calls.
     */
    private var circleMarkerBinding: MapMarkerCircleBinding? = null
    private val lcdFont = TypefaceFactory.getLCD(context)

    suspend fun renderCircleMarker(grade: PriceGrade?): Bitmap = withContext(Dispatchers.IO) {
        if (circleMarkerBinding == null) {
            circleMarkerBinding = MapMarkerCircleBinding.inflate(LayoutInflater.from(context))
        }

        circleMarkerBinding!!.let {
            it.root.setBackgroundResource(getCircleForPriceGrade(grade))

            // Sets the bounds that getBitmap reads. Without this step, width and height stay zero
            // and Bitmap.createBitmap throws.
            it.root.layout(0, 0, convertDpToPx(15), convertDpToPx(15))

            getBitmap(it.root)
        }
    }

    suspend fun renderFlagMarker(station: GasStation, grade: PriceGrade): Bitmap =
        withContext(Dispatchers.IO) {
            val mapMarkerBinding: MapMarkerFullBinding =
                MapMarkerFullBinding.inflate(LayoutInflater.from(context))

            // getColorForPriceGrade returns a color resource id. It is resolved here and wrapped
            // once, so the marker body and the favorite icon share the same tint.
            val priceGradeColor: ColorStateList = ContextCompat.getColor(
                context,
                getColorForPriceGrade.invoke(grade)
            ).let { ColorStateList.valueOf(it) }

            // Set the price grade color
            mapMarkerBinding.linearLayoutMarker.backgroundTintList = priceGradeColor
            mapMarkerBinding.imageViewFavorite.backgroundTintList = priceGradeColor

            mapMarkerBinding.textViewPrice.typeface = lcdFont
            mapMarkerBinding.textViewPrice.typeface = lcdFont
            mapMarkerBinding.textViewPriceSuffix.typeface = lcdFont

            // display favorite flag
            if (station.favorite) {
                mapMarkerBinding.imageViewFavorite.visibility = View.VISIBLE
            } else {
                mapMarkerBinding.imageViewFavorite.visibility = View.GONE
            }

            // set the price
            station.mainPrice?.let {
                mapMarkerBinding.textViewPrice.text = formatPrice(it.value)
                mapMarkerBinding.textViewPriceSuffix.text = getThirdDigit(it.value)
                mapMarkerBinding.textViewPriceSuffix.visibility = View.VISIBLE

                // A closed station's price is dimmed to half opacity. Because each call inflates a
                // fresh binding, an open station never inherits that alpha.
                if (station.isClosed) {
                    mapMarkerBinding.textViewPrice.alpha = 0.5f
                    mapMarkerBinding.textViewPriceSuffix.alpha = 0.5f
                }
            } ?: run {
                // Without a main price, a placeholder is shown and the suffix view is hidden.
                mapMarkerBinding.textViewPrice.text = "-,--"
                mapMarkerBinding.textViewPriceSuffix.visibility = View.GONE
            }

            mapMarkerBinding.textViewName.text = formatString(station.title)
            mapMarkerBinding.circle.setBackgroundResource(getCircleForPriceGrade(grade))

            // render (measure and layout, and convert to bitmap)
            mapMarkerBinding.root.layout(0, 0, convertDpToPx(65), convertDpToPx(70))

            getBitmap(mapMarkerBinding.root)
        }

    private fun getCircleForPriceGrade(priceGrade: PriceGrade?): Int =
        when (priceGrade) {
            PriceGrade.GREEN -> R.drawable.background_marker_circle_green
            PriceGrade.YELLOW -> R.drawable.background_marker_circle_yellow
            PriceGrade.RED -> R.drawable.background_marker_circle_red
            else -> R.drawable.background_marker_circle_gray
        }

    /**
     * Needs view.width and view.height already set by layout. The exact measure then lays out the
     * child views to those sizes before the view is drawn onto the bitmap's canvas.
     */
    private fun getBitmap(view: View): Bitmap {
        val width = view.width
        val height = view.height

        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Example: 65 dp at density 2.625 gives 170.625, which toInt truncates to 170 px.
     */
    private fun convertDpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }
}
