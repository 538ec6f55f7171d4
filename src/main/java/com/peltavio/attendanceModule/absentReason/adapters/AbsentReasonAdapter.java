/*
 * Feeds a list of absent reasons into an Android list widget, with one row per element showing
 * that element's reason text. A row is inflated only when no recycled view is offered. Its holder
 * is stored in the view's tag, so reused rows skip the findViewById lookup.
 */
package com.peltavio.attendanceModule.absentReason.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.attendanceModule.absentReason.models.request.response.core.AbsentReason;

import java.util.List;

public class AbsentReasonAdapter extends BaseAdapter {
    private List<AbsentReason> absentReasonList;
    private Context context;

    public AbsentReasonAdapter(List<AbsentReason> absentReasonList, Context context) {
        // The list is kept by reference, not copied, so later changes to it appear after the
        // widget is notified.
        this.absentReasonList = absentReasonList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return absentReasonList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself, not the AbsentReason stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;

        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent here.
            convertView = layoutInflater.inflate(R.layout.attendance__absent_reason_list_item, parent, false);

            myViewHolder.tvAbsentReason = convertView.findViewById(R.id.tvAbsentReason);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

        // Runs on every call, because a recycled row still shows the text of the element it last
        // displayed.
        myViewHolder.tvAbsentReason.setText(absentReasonList.get(position).getAbsentReason());
        return convertView;
    }

    private static class MyViewHolder {
        private TextView tvAbsentReason;
    }
}
