/*
 * Feeds a grid of timetable cells from a list of TimeTableModel rows. Each cell comes from the
 * gridview_list_item layout. The child views are looked up only when a cell is first inflated,
 * then cached in a ViewHolder stored as the view's tag. On every bind, the row's viewType decides
 * which one of three panels is visible, and all six text fields are filled from the same row.
 */
package com.peltavio.timetable;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltavio.R;

import java.util.List;

public class TimeTableAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Stored as given, not copied, so getCount and getView always read the list's current
     * contents.
     */
    private List<TimeTableModel> timeTableList;

    public TimeTableAdapter(Activity activity, List<TimeTableModel> timeTableList) {
        this.activity = activity;
        this.timeTableList = timeTableList;
    }

    @Override
    public int getCount() {
        return timeTableList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null convertView means there is no recycled cell to reuse. The layout is inflated and
        // its children found once, and the holder is attached as the tag so later reuses skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gridview_list_item, null);

            holder.txtDays = (TextView) view.findViewById(R.id.txtDays);
            holder.txtPeriod = (TextView) view.findViewById(R.id.txtPeriod);
            holder.txtDuration = (TextView) view.findViewById(R.id.txtDuration);
            holder.txtSubject = (TextView) view.findViewById(R.id.txtSubject);
            holder.txtTeacher = (TextView) view.findViewById(R.id.txtTeacher);
            holder.txtSubjectCode = (TextView) view.findViewById(R.id.txtSubjectCode);
            holder.periodView = (RelativeLayout) view.findViewById(R.id.periodView);
            holder.subjectView = (RelativeLayout) view.findViewById(R.id.subjectView);
            holder.headerView = (RelativeLayout) view.findViewById(R.id.headerView);
            view.setTag(holder);
        } else {
            view = convertView;
            // Every view this adapter creates gets its holder tag in the branch above, so a
            // recycled view always carries one.
            holder = (ViewHolder) view.getTag();
        }

        // viewType selects the visible panel: 0 for header, 1 for period, 2 for subject. Hidden
        // panels are INVISIBLE, so they keep their space. A value outside 0–2 changes no
        // visibility, and the cell keeps whatever the recycled view last showed.
        if (timeTableList.get(position).getViewType() == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.periodView.setVisibility(View.INVISIBLE);
            holder.subjectView.setVisibility(View.INVISIBLE);
        } else if (timeTableList.get(position).getViewType() == 1) {
            holder.headerView.setVisibility(View.INVISIBLE);
            holder.periodView.setVisibility(View.VISIBLE);
            holder.subjectView.setVisibility(View.INVISIBLE);
        } else if (timeTableList.get(position).getViewType() == 2) {
            holder.headerView.setVisibility(View.INVISIBLE);
            holder.periodView.setVisibility(View.INVISIBLE);
            holder.subjectView.setVisibility(View.VISIBLE);
        }

        // All six texts are set whatever the viewType, so a recycled cell never keeps text from
        // its previous position, even in panels that are hidden.
        holder.txtDays.setText(timeTableList.get(position).getTxtDays());
        holder.txtPeriod.setText(timeTableList.get(position).getTxtPeriod());
        holder.txtDuration.setText(timeTableList.get(position).getTxtDuration());
        holder.txtSubject.setText(timeTableList.get(position).getTxtSubject());
        // A row with a null teacher shows "Break" in the teacher field instead of an empty text.
        holder.txtTeacher.setText(timeTableList.get(position).getTxtTeacher() != null ? timeTableList.get(position).getTxtTeacher() : "Break");
        holder.txtSubjectCode.setText(timeTableList.get(position).getTxtSubjectCode());
        return view;
    }

    /**
     * Holds the child views found at inflation time, so binding a recycled cell needs no view
     * lookups.
     */
    public static class ViewHolder {
        public TextView txtDays;
        public TextView txtPeriod;
        public TextView txtDuration;
        public TextView txtSubject;
        public TextView txtTeacher;
        public TextView txtSubjectCode;
        public RelativeLayout periodView;
        public RelativeLayout subjectView;
        public RelativeLayout headerView;
    }
}
