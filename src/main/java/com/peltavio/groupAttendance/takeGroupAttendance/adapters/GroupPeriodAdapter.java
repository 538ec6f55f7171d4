/*
 * Shows the periods of one student's first group as a nested list. Each row shows the period name
 * and present, late and absent toggles driven by an uppercase attendance code. Taps are not
 * applied here; they go to StudentAdapterListener with the student row index given at construction
 * and the period's index in this list. The list is kept by reference, so a change shows up only
 * when the owning row is rebound or this adapter is notified.
 */
package com.peltavio.groupAttendance.takeGroupAttendance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.groupAttendance.StudentAdapterListener;
import com.peltavio.groupAttendance.takeGroupAttendance.models.GroupAttendanceResponse;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class GroupPeriodAdapter extends RecyclerView.Adapter<GroupPeriodAdapter.ViewHolder> {

    private Context context;
    private List<GroupAttendanceResponse.Period> periodList;
    private StudentAdapterListener listener;
    /**
     * This is the student's row position in the outer list, not a group index. It is fixed when
     * the adapter is created on each bind of that row.
     */
    private int groupPosition;

    public GroupPeriodAdapter (Context context,
                               List<GroupAttendanceResponse.Period> list,
                               StudentAdapterListener listener,
                               int position) {
        this.context = context;
        this.periodList = list;
        this.listener = listener;
        this.groupPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_attendance_single_child_layout, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A missing or empty period name shows the shared "not available" text.
        if (AppUtils.stringNotEmpty(periodList.get(position).getpName())) {
            holder.tvPeriodName.setText(periodList.get(position).getpName());
        } else {
            holder.tvPeriodName.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        // The codes here are uppercase: "P", "L" and "A" select one toggle, while "U" and anything
        // else clear all three. A null attendance makes the string switch throw.
        switch (periodList.get(position).getAttendance()) {
            case "P":
                holder.tvPresent.setSelected(true);
                holder.tvAbsent.setSelected(false);
                holder.tvLate.setSelected(false);
                break;
            case "L":
                holder.tvPresent.setSelected(false);
                holder.tvAbsent.setSelected(false);
                holder.tvLate.setSelected(true);
                break;
            case "A":
                holder.tvPresent.setSelected(false);
                holder.tvAbsent.setSelected(true);
                holder.tvLate.setSelected(false);
                break;
            case "U":
                holder.tvPresent.setSelected(false);
                holder.tvAbsent.setSelected(false);
                holder.tvLate.setSelected(false);
                break;
            default:
                holder.tvPresent.setSelected(false);
                holder.tvAbsent.setSelected(false);
                holder.tvLate.setSelected(false);
                break;
        }

        // Each callback pairs the fixed student row with this period's position as of the latest
        // bind. For example, a tap on period 2 of the student in row 5 calls
        // onChildPresentClick(5, 2).
        holder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChildPresentClick(groupPosition,position);
            }
        });
        holder.tvLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChildLateClick(groupPosition,position);
            }
        });
        holder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChildAbsentClick(groupPosition,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must not be null. The outer adapter passes an empty list for a student with no
        // groups, which gives zero rows.
        return periodList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPeriodName;
        private TextView tvPresent;
        private TextView tvLate;
        private TextView tvAbsent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPeriodName = (TextView) itemView.findViewById(R.id.tvPeriodName);
            tvPresent = (TextView) itemView.findViewById(R.id.tvPresent);
            tvLate = (TextView) itemView.findViewById(R.id.tvLate);
            tvAbsent = (TextView) itemView.findViewById(R.id.tvAbsent);
        }
    }
}
