// Stand-in for MPAndroidChart (a renderer, not served here), in Java because the app uses its
// Java accessors both as properties and as setter calls: chart components keep what they are given.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final String label;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;

    /**
     * limit is dropped, whereas MPAndroidChart keeps it for getLimit().
     */
    public LimitLine(float limit, String label) {
        this.label = label;
    }

    public String getLabel() { return label; }
    public LimitLabelPosition getLabelPosition() { return labelPosition; }
    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public int getLineColor() { return lineColor; }
    public void setLineColor(int color) { lineColor = color; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { }
}
