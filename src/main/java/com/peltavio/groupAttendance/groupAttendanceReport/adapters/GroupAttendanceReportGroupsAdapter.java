/*
 * Shows one row per attendance period for a single student: the period name, or a localized "not
 * available" text when the name is empty, followed by the present, absent and late day counts. The
 * list is given to the constructor and kept as is. The adapter has no method to replace it, so the
 * row count is always that list's current size.
 */
package com.peltavio.groupAttendance.groupAttendanceReport.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.groupAttendance.groupAttendanceReport.models.response.core.GroupAttendancePeriods;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class GroupAttendanceReportGroupsAdapter extends RecyclerView.Adapter<GroupAttendanceReportGroupsAdapter.ViewHolder> {

    private List<GroupAttendancePeriods> groupAttendancePeriodsList;

    /**
     * The list is stored as given, not copied, and must not be null because getItemCount calls
     * size() on it.
     */
    public GroupAttendanceReportGroupsAdapter(List<GroupAttendancePeriods> groupAttendancePeriodsList){
        this.groupAttendancePeriodsList = groupAttendancePeriodsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's XML layout params apply while
        // RecyclerView attaches the view itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_attendance_report_period_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A name that passes AppUtils.stringNotEmpty is shown as is; otherwise the not_available
        // string from the application context is used.
        if (AppUtils.stringNotEmpty(groupAttendancePeriodsList.get(position).getPeriodName()))
            holder.tvPeriodName.setText(groupAttendancePeriodsList.get(position).getPeriodName());
        else
            holder.tvPeriodName.setText(App.getContext().getResources().getString(R.string.not_available));

        // String.valueOf turns each count into text; a bare numeric value passed to setText would
        // be read as a string resource id.
        holder.tvPresent.setText(String.valueOf(groupAttendancePeriodsList.get(position).getPresentDays()));
        holder.tvAbsent.setText(String.valueOf(groupAttendancePeriodsList.get(position).getAbsentDays()));
        holder.tvLate.setText(String.valueOf(groupAttendancePeriodsList.get(position).getLateDays()));
    }

    @Override
    public int getItemCount() {
        return groupAttendancePeriodsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPeriodName;
        private TextView tvPresent;
        private TextView tvLate;
        private TextView tvAbsent;

        /**
         * The four text views are looked up once per holder, so recycled rows skip repeated
         * findViewById calls.
         */
        public ViewHolder(View itemView){
            super(itemView);
            tvPeriodName = itemView.findViewById(R.id.tvPeriodName);
            tvPresent = itemView.findViewById(R.id.tvPresent);
            tvLate = itemView.findViewById(R.id.tvLate);
            tvAbsent = itemView.findViewById(R.id.tvAbsent);
        }
    }
}
