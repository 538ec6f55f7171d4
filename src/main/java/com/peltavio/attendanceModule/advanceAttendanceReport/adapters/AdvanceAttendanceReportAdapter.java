/*
 * RecyclerView adapter showing one row per AdvanceAttendanceReport: name, roll number and present,
 * absent and late counts, with a background colour for selected rows. It binds straight to the
 * list the caller passes in and keeps its own copy taken at construction. filter() empties the
 * caller's list and refills it from that copy by name or roll-number match, then redraws. Avatar
 * taps, row taps and long presses are passed to the listener with the holder's current adapter
 * position.
 */
package com.peltavio.attendanceModule.advanceAttendanceReport.adapters;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.attendanceModule.advanceAttendanceReport.model.response.core.AdvanceAttendanceReport;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdvanceAttendanceReportAdapter extends RecyclerView.Adapter<AdvanceAttendanceReportAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's own list instance; filter() clears and refills it, so the caller sees the
     * filtered contents too.
     */
    private List<AdvanceAttendanceReport> normalAttendanceReportList;
    private NormalAttendanceReportAdapterListener listener;
    /**
     * Snapshot made once in the constructor, and the source every filter() call rebuilds from;
     * items the caller adds to the shared list later are dropped by the next filter.
     */
    private ArrayList<AdvanceAttendanceReport> filterAttendanceList;

    public AdvanceAttendanceReportAdapter(Context context, List<AdvanceAttendanceReport> normalAttendanceReportList, NormalAttendanceReportAdapterListener listener) {
        this.context = context;
        this.normalAttendanceReportList = normalAttendanceReportList;
        this.listener = listener;
        filterAttendanceList = new ArrayList<>();
        filterAttendanceList.addAll(normalAttendanceReportList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_report_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The image is always reset to the placeholder; profilePhoto is not loaded here.
        holder.civProfilePic.setImageResource(R.drawable.profile_placeholder);
        AdvanceAttendanceReport normalAttendanceReport = normalAttendanceReportList.get(position);
        // Both branches set a colour so that a recycled holder does not keep the previous row's
        // selection background.
        if (normalAttendanceReport.isSelected()) {
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_gray_background_selected));
        } else {
            holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        holder.tvStudentName.setText(normalAttendanceReport.getName());
        if (normalAttendanceReport.getClassRollNo() != null && !normalAttendanceReport.getClassRollNo().equalsIgnoreCase("")) {
            holder.tvStudentRollNumber.setText(normalAttendanceReport.getClassRollNo());
            holder.tvStudentRollNumber.setVisibility(View.VISIBLE);
        } else {
            // Made VISIBLE again above, so a recycled holder that once hid the roll number
            // shows it for rows that have one.
            holder.tvStudentRollNumber.setVisibility(View.GONE);
        }
        // Day counts are strings; a null or empty value shows "0", and every branch sets text so
        // recycled rows never keep stale counts.
        if (normalAttendanceReport.getPresentDays() != null && !normalAttendanceReport.getPresentDays().equalsIgnoreCase("")) {
            holder.tvPresent.setText(normalAttendanceReport.getPresentDays());
        }else{
            holder.tvPresent.setText("0");
        }
        if (normalAttendanceReport.getAbsentDays() != null && !normalAttendanceReport.getAbsentDays().equalsIgnoreCase("")) {
            holder.tvAbsent.setText(normalAttendanceReport.getAbsentDays());
        }else{
            holder.tvAbsent.setText("0");
        }
        if (normalAttendanceReport.getLateDays() != null && !normalAttendanceReport.getLateDays().equalsIgnoreCase("")) {
            holder.tvLate.setText(normalAttendanceReport.getLateDays());
        }else{
            holder.tvLate.setText("0");
        }

        // Listeners are attached again on every bind and read holder.getAdapterPosition() when
        // clicked, not the bind-time position, so they follow moved rows; that call can return
        // RecyclerView.NO_POSITION (-1) while a layout change is pending.
        applyClickEvents(holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Parses studentID as the row id; a null or non-numeric id throws NumberFormatException.
        return Long.parseLong(normalAttendanceReportList.get(position).getStudentID());
    }

    @Override
    public int getItemCount() {
        return normalAttendanceReportList.size();
    }

    /**
     * Caches the row's views once per inflated layout so binding avoids repeated findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRootView;
        CircleImageView civProfilePic;
        TextView tvStudentName, tvStudentRollNumber, tvPresent, tvLate, tvAbsent, tvAbsentReason, tvEntryTime;
        RelativeLayout icon_back;

        public MyViewHolder(View view) {
            super(view);
            llRootView = view.findViewById(R.id.llRootView);
            civProfilePic = view.findViewById(R.id.civProfilePic);
            tvStudentName = view.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = view.findViewById(R.id.tvStudentRollNumber);
            tvPresent = view.findViewById(R.id.tvPresent);
            tvLate = view.findViewById(R.id.tvLate);
            tvAbsent = view.findViewById(R.id.tvAbsent);
            tvAbsentReason = view.findViewById(R.id.tvAbsentReason);
            tvEntryTime = view.findViewById(R.id.tvEntryTime);
            icon_back = view.findViewById(R.id.icon_back);
        }
    }

    private void applyClickEvents(final MyViewHolder holder, final int position) {
        holder.civProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onIconClick(holder.getAdapterPosition());
            }
        });

        // Returning true consumes the long press, so the tap listener below does not also fire for
        // the same gesture.
        holder.llRootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onRowLongClicked(holder.getAdapterPosition());
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        });

        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(holder.getAdapterPosition());
                // A plain tap also plays the LONG_PRESS haptic, after the listener has run.
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        });
    }


    /**
     * Matching is a case-insensitive substring test in the default locale against name or roll
     * number, with null fields skipped; "1a" matches roll "1A" and "21a". An empty query restores
     * the full snapshot, and a null query throws on toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        normalAttendanceReportList.clear();
        if (charText.length() == 0) {
            normalAttendanceReportList.addAll(filterAttendanceList);
        } else {
            for (AdvanceAttendanceReport wp : filterAttendanceList) {
                if ((wp.getName() != null && wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) || (wp.getClassRollNo() != null && wp.getClassRollNo().toLowerCase(Locale.getDefault()).contains(charText))) {
                    normalAttendanceReportList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks receive adapter positions in the current, possibly filtered, list, not indexes in
     * the construction-time snapshot.
     */
    public interface NormalAttendanceReportAdapterListener {
        void onRowLongClicked(int position);

        void onRowClicked(int position);

        void onIconClick(int position);
    }
}
