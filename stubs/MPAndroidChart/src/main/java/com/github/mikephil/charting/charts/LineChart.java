/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, v2 API), which no registry
 * serves: a line chart view that draws its lines with Canvas. Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Line chart: legend on top, y labels and grid on the left, x labels along the x axis, each data
 * set as a polyline with its values written above the points. Static: touch, drag and scale
 * settings are kept but the chart does not react to gestures.
 */
public class LineChart extends View {

    private static final int LABEL_COLOR = Color.DKGRAY;
    private static final int GRID_COLOR = Color.rgb(220, 220, 220);
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private LineData data;
    private String description = "";
    private boolean drawGridBackground = true;
    /**
     * The touch, drag and scale flags are stored by their setters but never read, so the chart
     * never responds to gestures, unlike MPAndroidChart, where these settings turn touch handling,
     * panning and pinch zoom on or off.
     */
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.#");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(GRID_COLOR);
        gridPaint.setStrokeWidth(dp(1) / 2f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis can be configured through this getter, but this stub never draws it, unlike
     * MPAndroidChart, which draws a right y axis by default unless it is disabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Text drawn in the lower right corner; empty for none. */
    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(sp(10));
        textPaint.setColor(LABEL_COLOR);
        if (data == null || data.getDataSets().isEmpty() || maxXIndex() < 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        float legendHeight = drawLegend(canvas);
        // The value range is fitted once to all data sets with no viewport scaling, so the whole
        // chart is always shown at once, unlike MPAndroidChart, which can zoom and pan the visible
        // range.
        float[] range = valueRange();
        float min = range[0];
        float max = range[1];

        float labelWidth = axisLeft.isEnabled() ? textPaint.measureText(format(max)) + dp(8) : dp(8);
        float xLabelSpace = xLabelSpace();
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + labelWidth,
                getPaddingTop() + legendHeight + dp(12) + (xOnTop ? xLabelSpace : 0),
                getWidth() - getPaddingRight() - dp(12),
                getHeight() - getPaddingBottom() - dp(8) - (xOnTop ? 0 : xLabelSpace));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            Paint background = new Paint();
            background.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, background);
        }
        drawYAxis(canvas, content, min, max);
        drawXAxis(canvas, content, xOnTop);
        drawLines(canvas, content, min, max);

        if (!description.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(LABEL_COLOR);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(4),
                    getHeight() - getPaddingBottom() - dp(4), textPaint);
        }
    }

    /** Draws the legend in one row at the top and returns its height. */
    private float drawLegend(Canvas canvas) {
        float x = getPaddingLeft() + dp(8);
        float size = dp(10);
        float baseline = getPaddingTop() + dp(4) + size;
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (LineDataSet set : data.getDataSets()) {
            Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
            mark.setColor(set.getColor());
            float centerY = baseline - size / 2f;
            switch (legend.getForm()) {
                case LINE:
                    mark.setStrokeWidth(dp(2));
                    canvas.drawLine(x, centerY, x + size * 1.5f, centerY, mark);
                    x += size * 1.5f;
                    break;
                case CIRCLE:
                    canvas.drawCircle(x + size / 2f, centerY, size / 2f, mark);
                    x += size;
                    break;
                default:
                    canvas.drawRect(x, baseline - size, x + size, baseline, mark);
                    x += size;
                    break;
            }
            x += dp(4);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + dp(12);
        }
        return size + dp(4);
    }

    private void drawYAxis(Canvas canvas, RectF content, float min, float max) {
        float[] dash = axisLeft.getGridDashIntervals();
        gridPaint.setPathEffect(dash == null ? null : new DashPathEffect(dash, axisLeft.getGridDashPhase()));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(LABEL_COLOR);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            // Each label is a raw, evenly spaced step between min and max rather than a rounded
            // interval, unlike MPAndroidChart, which rounds its axis steps to readable values. For
            // example, min 0 and max 11 give labels 0, 2.2, 4.4, 6.6, 8.8 and 11.
            float value = min + (max - min) * i / (Y_LABEL_COUNT - 1);
            float y = content.bottom - content.height() * i / (Y_LABEL_COUNT - 1);
            path.reset();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            canvas.drawPath(path, gridPaint);
            if (axisLeft.isEnabled()) {
                canvas.drawText(format(value), content.left - dp(4), y + textPaint.getTextSize() / 3f, textPaint);
            }
        }
        gridPaint.setPathEffect(null);
    }

    private void drawXAxis(Canvas canvas, RectF content, boolean onTop) {
        List<String> labels = data.getXVals();
        int count = Math.max(labels.size(), maxXIndex() + 1);
        float axisY = onTop ? content.top : content.bottom;
        Paint axisPaint = new Paint(gridPaint);
        axisPaint.setColor(Color.GRAY);
        canvas.drawLine(content.left, axisY, content.right, axisY, axisPaint);
        textPaint.setColor(LABEL_COLOR);
        float angle = xAxis.getLabelRotationAngle();
        int step = xAxis.getLabelsToSkip() + 1;
        for (int i = 0; i < count; i++) {
            float x = xPosition(content, i, count);
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            if (i % step != 0 || i >= labels.size() || labels.get(i) == null) {
                continue;
            }
            float y = onTop ? content.top - dp(4) : content.bottom + dp(4) + textPaint.getTextSize();
            canvas.save();
            if (angle != 0) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.rotate(angle, x, y - textPaint.getTextSize() / 2f);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(labels.get(i), x, y, textPaint);
            canvas.restore();
        }
    }

    private void drawLines(Canvas canvas, RectF content, float min, float max) {
        int count = Math.max(data.getXVals().size(), maxXIndex() + 1);
        IValueFormatter formatter = data.getValueFormatter();
        List<? extends LineDataSet> sets = data.getDataSets();
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                float x = xPosition(content, entry.getXIndex(), count);
                float y = yPosition(content, entry.getVal(), min, max);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);

            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            dot.setColor(set.getColor());
            textPaint.setColor(set.getColor());
            textPaint.setTextSize(sp(set.getValueTextSize()));
            for (Entry entry : entries) {
                float x = xPosition(content, entry.getXIndex(), count);
                float y = yPosition(content, entry.getVal(), min, max);
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(x, y, dp(3), dot);
                }
                // The value text is drawn at every point with no check that it fits or overlaps
                // its neighbours, unlike MPAndroidChart, which can skip value labels when the
                // points are too dense.
                String text = formatter != null
                        ? formatter.getFormattedValue(entry.getVal(), entry, s, viewPortHandler)
                        : format(entry.getVal());
                canvas.drawText(text, x, y - dp(5), textPaint);
            }
        }
        textPaint.setTextSize(sp(10));
    }

    private float xPosition(RectF content, int index, int count) {
        if (count <= 1) {
            return content.centerX();
        }
        return content.left + content.width() * index / (count - 1);
    }

    private float yPosition(RectF content, float value, float min, float max) {
        return content.bottom - content.height() * (value - min) / (max - min);
    }

    /** Smallest and largest value on the y axis, with room above the highest point. */
    private float[] valueRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min == Float.MAX_VALUE) {
            min = 0;
            max = 1;
        }
        if (axisLeft.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
        }
        if (max <= min) {
            max = min + 1;
        }
        max += (max - min) * 0.1f;
        return new float[]{min, max};
    }

    private int maxXIndex() {
        int max = -1;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                max = Math.max(max, entry.getXIndex());
            }
        }
        return Math.max(max, data.getXVals().size() - 1);
    }

    /** Height the x labels need, rotated as set. */
    private float xLabelSpace() {
        float longest = 0;
        for (String label : data.getXVals()) {
            if (label != null) {
                longest = Math.max(longest, textPaint.measureText(label));
            }
        }
        double radians = Math.toRadians(Math.abs(xAxis.getLabelRotationAngle()));
        return (float) (longest * Math.sin(radians) + textPaint.getTextSize() * Math.cos(radians)) + dp(8);
    }

    private String format(float value) {
        return defaultFormat.format(value);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
