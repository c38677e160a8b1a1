/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no registry here
 * serves: a pie chart, here a plain view, since the app's code calls none of its chart members.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PieChart extends View {

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
