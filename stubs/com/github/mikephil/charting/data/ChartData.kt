// Stand-in for MPAndroidChart's data classes (a renderer, not served here): entries, data sets and
// chart data hold what they are given and report counts and the largest x from their entries.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter

open class Entry @JvmOverloads constructor(var x: Float, var y: Float, var data: Any? = null)

class BarEntry(x: Float, y: Float) : Entry(x, y)

abstract class DataSet<T : Entry>(private val entries: List<T>, var label: String) {
    var colors: List<Int> = listOf(Color.BLUE)
    var color: Int
        get() = colors[0]
        set(value) {
            colors = listOf(value)
        }
    var highLightColor = Color.BLACK
    var axisDependency = YAxis.AxisDependency.LEFT

    val entryCount: Int get() = entries.size
    val xMax: Float get() = entries.maxOfOrNull { it.x } ?: -Float.MAX_VALUE

    fun getEntryForIndex(index: Int): T = entries[index]

    /**
     * Ignored here, while MPAndroidChart keeps the flag and reports it from isDrawValuesEnabled().
     */
    fun setDrawValues(enabled: Boolean) = Unit
}

class LineDataSet(entries: List<Entry>, label: String) : DataSet<Entry>(entries, label) {
    enum class Mode { LINEAR, STEPPED }

    var mode = Mode.LINEAR
    var lineWidth = 1f
    var circleRadius = 4f
    var highlightLineWidth = 0.5f

    /**
     * These three are ignored, so circle drawing and circle colour are not kept, unlike
     * MPAndroidChart's LineDataSet.
     */
    fun setDrawCircles(enabled: Boolean) = Unit
    fun setCircleColor(color: Int) = Unit
    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) = Unit
}

class BarDataSet(entries: List<BarEntry>, label: String) : DataSet<BarEntry>(entries, label)

abstract class ChartData<T : DataSet<out Entry>>(dataSets: List<T>) {
    private val dataSets = dataSets.toList()

    var isHighlightEnabled = true
    var valueFormatter: ValueFormatter? = null

    val dataSetCount: Int get() = dataSets.size
    val entryCount: Int get() = dataSets.sumOf { it.entryCount }
    val xMax: Float get() = dataSets.maxOfOrNull { it.xMax } ?: -Float.MAX_VALUE

    fun getDataSetByIndex(index: Int): T = dataSets[index]

    fun setDrawValues(enabled: Boolean) = dataSets.forEach { it.setDrawValues(enabled) }
    /**
     * These three are ignored, where MPAndroidChart passes the typeface, size and colour on to
     * every data set.
     */
    fun setValueTypeface(typeface: Typeface?) = Unit
    fun setValueTextSize(size: Float) = Unit
    fun setValueTextColor(color: Int) = Unit
}

class LineData(dataSets: List<LineDataSet>) : ChartData<LineDataSet>(dataSets) {
    constructor(vararg dataSets: LineDataSet) : this(dataSets.toList())
}

class BarData(dataSets: List<BarDataSet>) : ChartData<BarDataSet>(dataSets) {
    var barWidth = 0.85f
}
