/*
 * Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no registry
 * here serves: the slices of a pie and their colours, used in turn.
 */
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private int[] colors = {Color.rgb(140, 234, 255)};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    /** colors are colour resource ids. */
    public void setColors(int[] colors, Context context) {
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = ContextCompat.getColor(context, colors[i]);
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }
}
