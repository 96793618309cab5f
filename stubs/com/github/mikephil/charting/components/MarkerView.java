// Stand-in for MPAndroidChart (a renderer, not served here), in Java because the app overrides
// refreshContent both with nullable and with non-null parameters: a marker is a RelativeLayout
// holding its inflated layout; the chart that would draw it draws nothing.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setOffset(float offsetX, float offsetY) { }

    /**
     * This does nothing, whereas MPAndroidChart's refreshContent measures and lays out the marker.
     */
    public void refreshContent(Entry e, Highlight highlight) { }
}
