// Stand-in for MPAndroidChart's Highlight (a renderer, not served here): a highlighted point.
package com.github.mikephil.charting.highlight

/**
 * Empty here; MPAndroidChart's Highlight carries the point's x, y and data set index.
 */
class Highlight
