/*
 * Shows a summary sentence and a line chart of temperature over time. onCreate binds the views and
 * reads chart colors from the theme. It then builds the summary from the theme and a stored count,
 * and styles both axes with fixed Celsius or Fahrenheit bounds. Finally it fills the chart with
 * placeholder hour labels and starts a background load task. showChartData replaces the
 * placeholder with one point per loaded entity, converting to Fahrenheit when the setting is not
 * Celsius, and redraws. isCelsius is read on both paths, so axis bounds and plotted values use the
 * same unit.
 */
package com.tormedor.coolphone.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormedor.coolphone.CypApplication;
import com.tormedor.coolphone.R;
import com.tormedor.coolphone.settings.ThemeManager;
import com.tormedor.coolphone.settings.TemperatureSetting;
import com.tormedor.coolphone.bean.ChartEntity;
import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.view.XAxisLineChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChartActivity extends BaseThemeActivity {

    @InjectView(R.id.lineChart) XAxisLineChart mLineChart;
    @InjectView(R.id.textView) TextView mTextView;

    /**
     * Theme colors read in onCreate; each falls back to black, or zero for the alpha, when the
     * theme lacks the attribute.
     */
    private int backgroundColor;
    private int dataFullAlpha;
    private int dataFullColor;

    // Fills the chart with the loaded temperature history
    static void showChartData(ChartActivity activity, ChartData data) {
        // A null result leaves the placeholder chart from onCreate as it is.
        if (data != null) {
            List entities = data.entities;
            ArrayList xVals = new ArrayList();
            ArrayList yVals = new ArrayList();
            // Labels use the configuration locale and a 24-hour HH:mm pattern.
            SimpleDateFormat format =
                    new SimpleDateFormat("HH:mm", activity.getResources().getConfiguration().locale);
            boolean celsius = isCelsius();
            int size = entities.size();
            for (int i = 0; i < size; i++) {
                ChartEntity entity = (ChartEntity) entities.get(i);
                // Mode 1 blanks the two end labels, like the empty ends of createTimeLabels; any
                // other mode labels every point.
                if (1 == data.mode) {
                    // the first and the last label stay empty
                    xVals.add(i != 0 && i != size - 1 ? format.format(entity.date) : "");
                } else {
                    xVals.add(format.format(entity.date));
                }
                // X positions are list indices, so labels and entries line up one to one;
                // Fahrenheit is C × 1.8 + 32, so an entity at 25 is plotted at 77.
                yVals.add(new Entry(celsius ? entity.temp : entity.temp * 1.8F + 32.0F, i));
            }
            // One white, smoothed line without circles or value text; the "temp" label is never
            // visible because onCreate disables the legend.
            LineDataSet set = new LineDataSet(yVals, "temp");
            set.setLineWidth(2.0F);
            set.setColor(Color.WHITE);
            set.setCircleColor(Color.WHITE);
            set.setHighLightColor(Color.WHITE);
            set.setDrawValues(false);
            set.setDrawCubic(true);
            set.setDrawCircles(false);
            activity.mLineChart.setData(new LineData(xVals, set));
            YAxis yLeft = activity.mLineChart.getAxisLeft();
            // Drops the fixed maximum set in onCreate so the top of the axis follows the data; the
            // fixed minimum stays.
            yLeft.resetAxisMaxValue();
            // With three or fewer points setStartAtZero is not called here and keeps its earlier
            // setting.
            if (entities.size() > 3) {
                yLeft.setStartAtZero(false);
            }
            // The chart recomputes its ranges for the new data before invalidate redraws it.
            activity.mLineChart.notifyDataSetChanged();
            activity.mLineChart.invalidate();
        }
    }

    /**
     * Opens the chart screen from any themed activity, with no extras.
     */
    public static void start(BaseThemeActivity activity) {
        Intent intent = new Intent(activity, ChartActivity.class);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tormedor.coolphone.R.layout.activity_chart);
        ButterKnife.inject(this);

        // Read the chart style
        TypedArray a = getTheme()
                .obtainStyledAttributes(new int[] { R.attr.chartBackgroundColor,
                        R.attr.chartDataFullAlpha, R.attr.chartDataFullColor });
        // Indices 0 to 2 follow the order of the attribute array passed to obtainStyledAttributes;
        // the array is recycled once all three are read.
        backgroundColor = a.getColor(0, Color.BLACK);
        dataFullAlpha = a.getInteger(1, 0);
        dataFullColor = a.getColor(2, Color.BLACK);
        a.recycle();

        final Context context = CypApplication.getInstance();
        ThemeManager tm = new ThemeManager();
        ThemeEntity theme = tm.getCurrentTheme();
        String tempColor;
        // Number of completed cooling runs stored under key_cool_phone_times; 0 when never stored.
        int coolCount =
                PreferenceManager.getDefaultSharedPreferences(context).getInt("key_cool_phone_times",
                        0);
        // Default shares the blue case, so an unrecognized theme gets the blue highlight color.
        switch (theme.styleResId) {
            default:
            case R.style.AppTheme_Blue:
                tempColor = "#FCFF20";
                break;
            case R.style.AppTheme_Purple:
                tempColor = "#F7DF04";
                break;
            case R.style.AppTheme_Green:
                tempColor = "#FFBD00";
                break;
            case R.style.AppTheme_Black:
                tempColor = "#F85B32";
                break;
        }

        // chart_text takes the color and the count as format arguments and is parsed as HTML so
        // the count can be colored.
        mTextView.setText(Html.fromHtml(getString(R.string.chart_text, tempColor,
                String.format(Locale.getDefault(), "%d", coolCount))));

        // One density-independent pixel in screen pixels, used below as the dash and gap length of
        // the y grid.
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,
                getResources().getDisplayMetrics());

        mLineChart.setDescription("");
        mLineChart.setDrawGridBackground(false);
        // With touch off the chart cannot be dragged, zoomed or highlighted by tapping.
        mLineChart.setTouchEnabled(false);
        mLineChart.setBackgroundColor(backgroundColor);
        // Offsets are left, top, right and bottom, leaving room for axis labels outside the plot
        // area.
        mLineChart.setViewPortOffsets(Utils.convertDpToPixel(48f), Utils.convertDpToPixel(48f),
                Utils.convertDpToPixel(30f), Utils.convertDpToPixel(48f));
        // Placeholder data with x labels only, so the axes and time labels render before any
        // loaded data arrives.
        LineData data = new LineData(createTimeLabels());
        mLineChart.setData(data);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setHighlightIndicatorEnabled(false);

        // Initialize data at x axis
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(13f);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // fully transparent, hides the vertical grid lines
        xAxis.setGridColor(0x00FFFFFF);
        xAxis.setAxisLineColor(Color.parseColor("#A5D1F7"));
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setYOffset(48f);

        // Initialize data at y axis(left)
        YAxis yLeft = mLineChart.getAxisLeft();
        yLeft.setTextColor(Color.WHITE);
        yLeft.setTextSize(13f);
        yLeft.setValueFormatter(new TemperatureFormatter());
        yLeft.setSpaceTop(25f);
        yLeft.setXOffset(12f);
        yLeft.setGridColor(Color.parseColor("#80BEF3"));
        yLeft.enableGridDashedLine(lineWidth, lineWidth, 0f);
        yLeft.setAxisLineColor(Color.parseColor("#A5D1F7"));
        yLeft.setAxisLineWidth(1.0f);
        // Bounds must match the unit of showChartData's values; 14 and 50 Celsius convert by C ×
        // 1.8 + 32 to 57.2 and 122.
        if (isCelsius()) {
            yLeft.setAxisMaxValue(50F); // max temperature, 50 celsius
            yLeft.setAxisMinValue(14F); // min temperature, 14 celsius
        } else {
            yLeft.setAxisMaxValue(122F); // max temperature, 122 fahrenheit
            yLeft.setAxisMinValue(57.199997F); // min temperature, about 57.2 fahrenheit
        }

        // Disable the data at y axis(right)
        YAxis yRight = mLineChart.getAxisRight();
        yRight.setEnabled(false);

        // Two-second left-to-right reveal of the chart.
        mLineChart.animateX(2000, Easing.EasingOption.EaseInCubic);

        // request data
        new ChartLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Builds 24 labels: an empty label, the 22 hours before now in ascending order, then another
     * empty label. Each step moves the calendar back one hour and inserts at index 1, which pushes
     * later hours right. At 14:30 the result is "", 16:30 of the previous day, …, 13:30, "".
     */
    private ArrayList createTimeLabels() {
        ArrayList time = new ArrayList(8);
        time.add("");
        Calendar obCalendar = Calendar.getInstance();

        SimpleDateFormat obSimpleDateFormat =
                new SimpleDateFormat("HH:mm", getResources().getConfiguration().locale);

        int i;
        for (i = 0; i < 22; i++) {
            obCalendar.add(Calendar.HOUR, -1);
            time.add(1, obSimpleDateFormat.format(obCalendar.getTime()));
        }

        time.add("");
        return time;
    }

    /**
     * True when the stored temperature setting equals 1; both the axis bounds and the plotted
     * values treat that as Celsius.
     */
    static boolean isCelsius() {
        return TemperatureSetting.getTemperature(CypApplication.getInstance()) == 1;
    }
}
