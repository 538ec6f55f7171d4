/*
 * Draws a line chart of a student's cumulative attendance rate, with one point per StudentDetails
 * entry. The IndividualAttendance arrives through setArguments before the view exists.
 * onViewCreated styles the chart, calls setData to turn the entries into (date, running
 * percentage) points, and then configures the legend and the axes. X values are dates in epoch
 * milliseconds, shown as day and month labels; Y values run from 0 to 100.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.IndividualAttendance;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.StudentDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportLineChartFragment extends Fragment {

    private LineChart lineChart;
    private TextView tvPresent, tvLate, tvAvbesnt;
    /**
     * The counters are fields; setData sets them back to 0 before counting, so a view created
     * again on the same instance counts from the start.
     */
    private float percentage;
    private float noOfDaysPresent = 0;
    private int totalDays = 0;
    /**
     * Set by setArguments. When it or its details list is null, setData adds no data and the chart
     * stays empty.
     */
    private IndividualAttendance individualAttendance;
    private List<StudentDetails> studentDetailsList;

    /**
     * An overload of the framework's setArguments that takes the model itself and keeps it only in
     * this field, so it must be called before the view is created.
     */
    public void setArguments(IndividualAttendance studentDetailsList) {
        this.individualAttendance = studentDetailsList;
    }

    public ReportLineChartFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_line_chart, container, false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lineChart = (LineChart) view.findViewById(R.id.lineChart);

        // no description text
        lineChart.getDescription().setEnabled(false);

        // enable touch gestures
        lineChart.setTouchEnabled(true);

        // In this chart library, higher values let a fling slow down more gradually, so 0.9 lets
        // the chart coast after a drag.
        lineChart.setDragDecelerationFrictionCoef(0.9f);

        // enable dragging, keep scaling off
        lineChart.setDragEnabled(true);

        lineChart.setScaleEnabled(false);

        lineChart.setDrawGridBackground(false);

        lineChart.setHighlightPerDragEnabled(true);

        // set an alternative background color
        lineChart.setBackgroundColor(Color.WHITE);
        // Zero offsets let the plot fill the whole view, which is why both axes draw their labels
        // inside the chart.
        lineChart.setViewPortOffsets(0f, 0f, 0f, 0f);
        // add data
        setData();
        lineChart.invalidate();
        // hide the legend
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setTextSize(7f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(255, 192, 56));
        xAxis.setCenterAxisLabels(true);
        // x values are timestamps in milliseconds
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private SimpleDateFormat mFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x value is cast back to long milliseconds and printed as day and short
                // month name in the device locale.
                return mFormat.format(new Date((long) value));
            }
        });


        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        yAxis.setDrawGridLines(false);
        yAxis.setGranularityEnabled(true);
        yAxis.setAxisMinimum(0f);
        // A maximum of 120 leaves room above the highest possible value of 100 for the value
        // labels drawn over the points.
        yAxis.setAxisMaximum(120f);
        yAxis.setYOffset(-10f);
        yAxis.setTextColor(Color.rgb(255, 192, 56));

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

    }


    private void setData() {


        ArrayList<Entry> values = new ArrayList<>();

        if (individualAttendance != null && individualAttendance.getStudentDetailsList() != null) {

            studentDetailsList = individualAttendance.getStudentDetailsList();
            if (studentDetailsList.size() > 0) {
                totalDays = 0;
                noOfDaysPresent = 0;
                for (StudentDetails studentDetails : studentDetailsList) {
                    // noOfDaysPresent is a float, so the running percentage divides as a float;
                    // with int counters, 1 / 2 would give 0. Example: the statuses Present,
                    // Absent, Late give 100, 50 and 66.67.
                    totalDays++;
                    // Late counts as attended. The string is compared from the constant side, so a
                    // null status counts as not present without an exception.
                    if ("present".equalsIgnoreCase(studentDetails.getPresentStatus()) || "late".equalsIgnoreCase(studentDetails.getPresentStatus())) {
                        noOfDaysPresent = noOfDaysPresent + 1;
                    }
                    // running attendance percentage up to this entry
                    percentage = (noOfDaysPresent / totalDays) * 100;


                    // If the date string fails to parse, the entry keeps this current time as its
                    // x value instead of being dropped.
                    Date attendDate = new Date();

                    try {
                        // Dates must match "dd MMM yyyy" in the device locale, so month names
                        // written in another locale fail to parse.
                        attendDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse(studentDetails.getAttendanceDate());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    values.add(new Entry(attendDate.getTime(), percentage));

                }

                // The chart needs entries in ascending x order. The percentages were already fixed
                // in list order, so sorting only moves the points and does not recompute them.
                Collections.sort(values, new EntryXComparator());
                LineDataSet set1;

                // create a dataset and give it a type
                set1 = new LineDataSet(values, "DataSet 1");

                set1.setAxisDependency(YAxis.AxisDependency.LEFT);
                set1.setColor(ColorTemplate.getHoloBlue());
                set1.setValueTextColor(ColorTemplate.getHoloBlue());
                set1.setLineWidth(3f);
                set1.setDrawCircles(true);
                set1.setDrawValues(true);
                set1.setFillAlpha(5);
                set1.setFillColor(ColorTemplate.getHoloBlue());
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                set1.setDrawCircleHole(false);

                // create a data object with the data sets
                LineData data = new LineData(set1);
                data.setValueTextColor(ColorTemplate.getHoloBlue());
                data.setValueTextSize(9f);

                // set data
                lineChart.setData(data);
            }

        }


    }
}
