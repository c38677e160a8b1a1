/*
 * Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no registry
 * here serves: a plain view that draws its data set's slices, each with its share of the circle and
 * its colour, or the no-data text when it has none.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private PieData data;
    private String noDataText = "No chart data available.";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = data == null ? 0 : data.getYValueSum();
        if (sum <= 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().density);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        bounds.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        PieDataSet set = data.getDataSet();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        float start = -90;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360 * set.getEntryForIndex(i).getValue() / sum;
            paint.setColor(set.getColor(i));
            canvas.drawArc(bounds, start, sweep, true, paint);
            // The label sits halfway out along the middle of its slice.
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(set.getEntryForIndex(i).getLabel(), bounds.centerX() + (float) Math.cos(middle) * size / 4,
                    bounds.centerY() + (float) Math.sin(middle) * size / 4, paint);
            start += sweep;
        }
    }
}
