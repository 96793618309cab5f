// Stand-in for MPAndroidChart (a renderer, not served here), in Java because the app uses its
// Java accessors both as properties and as setter calls: chart components keep what they are given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
}
