/*
 * Wires a chart so that a drag keeps the gesture inside the chart and enables highlighting.
 * Lifting the finger releases the parent, clears the highlights and calls the deselect callback.
 * The class has no members of its own; bindToView on its companion does all the work.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import com.github.mikephil.charting.charts.Chart

sealed class PreventScrollTouchListener {

    companion object {

        // While the user drags across the chart, the parent must not steal the gesture for scrolling.
        fun bindToView(chart: Chart<*>, deselectListener: () -> Unit) {

            val gestureDetector = GestureDetectorCompat(
                chart.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                        // This is set on every scroll event, so the parent stops intercepting for
                        // the rest of this gesture.
                        chart.parent.requestDisallowInterceptTouchEvent(true)

                        if (chart.data != null) {
                            chart.data.isHighlightEnabled = true
                        }

                        return false
                    }
                }
            )

            // The detector must receive every event, including ACTION_DOWN, to recognise a scroll.
            chart.setOnTouchListener { v, event ->
                gestureDetector.onTouchEvent(event)

                if (event.action == MotionEvent.ACTION_UP) {
                    chart.parent.requestDisallowInterceptTouchEvent(false)

                    if (chart.data != null) {
                        chart.data.isHighlightEnabled = false
                        // An empty array removes any current highlight, so no marker stays drawn.
                        chart.highlightValues(arrayOf())
                    }

                    deselectListener()
                }

                // Returning false lets the chart's own touch handling still process the event.
                false
            }
        }
    }
}
