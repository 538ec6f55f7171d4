/*
 * Shows a pie chart and text totals for one IndividualAttendance: present, late, absent and
 * not-captured counts. onViewCreated runs four steps in order: it finds the views, registers this
 * fragment as the chart's selection listener, styles the chart and writes the count labels, and
 * then builds the slices. The activity sets the model through setArguments and the period flag
 * through the public field before the fragment is shown.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.IndividualAttendance;

import java.util.ArrayList;

public class ReportPieChartFragment extends Fragment implements OnChartValueSelectedListener {

    private float pieChartrange;
    private PieChart pieChart;
    private TextView tvPresent, tvLate, tvAvbesnt, tvNoOfDays, tvUnspecified;
    private IndividualAttendance individualAttendance;
    /**
     * Chooses between the days and the periods wording for the total label in initData.
     */
    public boolean fromPeriodLevelAttendance;


    public void setArguments(IndividualAttendance studentDetailsList) {

        this.individualAttendance = studentDetailsList;

    }

    public ReportPieChartFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pie_chart, container, false);

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initControls must come first, since the later steps use pieChart and the TextViews it
        // assigns.
        initControls(view);
        initActions();
        initData();

        setDataOfPieChart();

    }

    private void initData() {
        // With percent values on, each slice shows its share of the sum of all slices, not of
        // getTotalDays.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChartrange = 100; // out of 100%
        pieChart.setRotationAngle(0); // initial rotation degree
        pieChart.setRotationEnabled(true); //if true, chart can be rotated by touch

        if (individualAttendance != null) {
            String noOfDaysStr = App.getContext().getResources().getString(R.string.number_of_days);
            if(fromPeriodLevelAttendance)
                noOfDaysStr = App.getContext().getResources().getString(R.string.number_of_periods);


            // The total comes straight from getTotalDays and is not checked against the sum of the
            // four counts.
            tvNoOfDays.setText(noOfDaysStr + ": " + individualAttendance.getTotalDays());
            tvPresent.setText(App.getContext().getResources().getString(R.string.present) + ": " + individualAttendance.getPresentDays());
            tvLate.setText(App.getContext().getResources().getString(R.string.late) + ": " + individualAttendance.getLateDays());
            tvAvbesnt.setText(App.getContext().getResources().getString(R.string.absent) + ": " + individualAttendance.getAbsentDays());
            tvUnspecified.setText(App.getContext().getResources().getString(R.string.not_captured) + ": " + individualAttendance.getNotCapturedDays());
        }
    }

    private void initActions() {
        pieChart.setOnChartValueSelectedListener(this);
    }

    private void initControls(View view) {

        tvPresent = (TextView) view.findViewById(R.id.tvPresent);
        tvLate = (TextView) view.findViewById(R.id.tvLate);
        tvAvbesnt = (TextView) view.findViewById(R.id.tvAvbesnt);
        pieChart = (PieChart) view.findViewById(R.id.pieChart);
        tvNoOfDays = (TextView) view.findViewById(R.id.tvNoOfDays);
        tvUnspecified = (TextView) view.findViewById(R.id.tvUnspecified);
    }

    private void setDataOfPieChart() {

        // Without a positive total, no data is set and the chart draws nothing, while the text
        // labels from initData still show.
        if (individualAttendance != null && individualAttendance.getTotalDays() > 0) {

            ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();


            // Multiplying every count by 100 scales all slices equally, so the percentages don't
            // change. Example: present 18, late 2, absent 4 and not captured 1 give 72%, 8%, 16%
            // and 4%.
            yVals1.add(new PieEntry(individualAttendance.getPresentDays() * 100L));
            yVals1.add(new PieEntry(individualAttendance.getLateDays() * 100L));
            yVals1.add(new PieEntry(individualAttendance.getAbsentDays() * 100L));
            yVals1.add(new PieEntry(individualAttendance.getNotCapturedDays() * 100L));

            PieDataSet dataSet = new PieDataSet(yVals1, "");

            dataSet.setDrawIcons(false);

            // Colors are applied to the slices by index, so SPECIFIED_COLORS must stay in the same
            // order as the four entries above.
            ArrayList<Integer> colors = new ArrayList<Integer>();

            for (int color : SPECIFIED_COLORS) {
                colors.add(color);
            }

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            // PercentFormatter adds a percent sign to the values the chart has already turned into
            // percentages.
            data.setValueFormatter(new PercentFormatter());

            pieChart.setData(data);
            pieChart.invalidate();


        }


    }

    // present, late, absent, not captured
    private static final int[] SPECIFIED_COLORS = new int[]{
            Color.parseColor("#39c44e"), Color.parseColor("#ed7e52"), Color.parseColor("#ee5050"), Color.parseColor("#eeeeee")
    };

    /**
     * Both listener callbacks are empty, so selecting or clearing a slice runs no code here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
}
