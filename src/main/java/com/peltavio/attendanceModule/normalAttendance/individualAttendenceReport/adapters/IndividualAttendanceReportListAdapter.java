/*
 * Binds each StudentDetails of one report to a row with a date label, a one-letter status badge
 * and, for absences, the reason. onBindViewHolder chooses the label from the period-level flag and
 * the badge from the status string. The constructor stores the list reference it is given without
 * copying it.
 */
package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.model.response.core.StudentDetails;

import java.util.List;

public class IndividualAttendanceReportListAdapter extends RecyclerView.Adapter<IndividualAttendanceReportListAdapter.MyViewHolder> {


    private Context context;
    private List<StudentDetails> studentDetailsList;
    /**
     * When true, rows read "periodName (attendanceDate)"; when false, they show only the date.
     */
    private boolean fromPeriodLevelAttendance;

    public IndividualAttendanceReportListAdapter(Context context, List<StudentDetails> studentDetailsList, boolean fromPeriodLevelAttendance) {
        this.context = context;
        this.studentDetailsList = studentDetailsList;
        this.fromPeriodLevelAttendance = fromPeriodLevelAttendance;
    }


    /**
     * Holds the three TextViews, found once per inflated row, so binding doesn't search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDayStatus, tvStatusReason, tvStatus;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvDayStatus = itemView.findViewById(R.id.tvDayStatus);
            tvStatusReason = itemView.findViewById(R.id.tvStatusReason);
            tvStatus = itemView.findViewById(R.id.tvStatus);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_report_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudentDetails studentDetails = studentDetailsList.get(position);
        // A null element is skipped, which leaves the holder's views as they were last bound.
        if (studentDetails != null) {
            String detail = "";
            if(fromPeriodLevelAttendance)
                detail = studentDetails.getPeriodName() + " (" + studentDetails.getAttendanceDate() + ")";
            else
                detail = studentDetails.getAttendanceDate();

            holder.tvDayStatus.setText(detail);
            // The reason and the white text color are reset on every bind because holders are
            // reused. Without the reset, a row that last showed an absence or an unknown status
            // would keep its reason or its black text.
            holder.tvStatusReason.setText("");
            holder.tvStatus.setTextColor(Color.parseColor("#ffffff"));

            // Status matching ignores case, so "LATE" and "late" both give the late badge. A null
            // status, or any other string, falls through to the not-captured badge.
            if (studentDetails.getPresentStatus() != null && studentDetails.getPresentStatus().equalsIgnoreCase("Late")) {

                holder.tvStatus.setText(App.getContext().getResources().getString(R.string.l));
                holder.tvStatus.setBackgroundResource(R.drawable.ic_prospect);
            } else if (studentDetails.getPresentStatus() != null && studentDetails.getPresentStatus().equalsIgnoreCase("Present")) {

                holder.tvStatus.setText(App.getContext().getResources().getString(R.string.p));
                holder.tvStatus.setBackgroundResource(R.drawable.rounded_button_green);
            } else if (studentDetails.getPresentStatus() != null && studentDetails.getPresentStatus().equalsIgnoreCase("Absent")) {

                holder.tvStatus.setText(App.getContext().getResources().getString(R.string.a));
                holder.tvStatus.setBackgroundResource(R.drawable.rounded_button_red);
                String aReas = App.getContext().getResources().getString(R.string.reason);
                // A null reason leaves the reason field empty.
                if (studentDetails.getAbsentReason() != null) {
                    String reasonOfAbsent = aReas + ": " + studentDetails.getAbsentReason();
                    holder.tvStatusReason.setText(reasonOfAbsent);
                }
            } else {
                // Unmatched statuses get a light grey background, so the text is switched to black
                // to stay readable.
                holder.tvStatus.setBackgroundResource(R.drawable.circle_filled_eee);
                holder.tvStatus.setText(App.getContext().getResources().getString(R.string.nc));
                holder.tvStatus.setTextColor(Color.parseColor("#000000"));
            }

        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the student id of the row's element rather than its position.
        return studentDetailsList.get(position).getStudentId();
    }


    @Override
    public int getItemCount() {
        // The activity only creates this adapter with a non-null, non-empty list, so the size is
        // read directly.
        return studentDetailsList.size();
    }
}
