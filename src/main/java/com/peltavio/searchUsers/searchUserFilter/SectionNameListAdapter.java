/*
 * BaseAdapter that lists sections by name, using the same row layout and ViewHolder as
 * ClassNameListAdapter. Every row's tag holds a ClassNameListAdapter.ViewHolder. Recycled rows
 * reuse that holder instead of looking up the text view again.
 */
package com.peltavio.searchUsers.searchUserFilter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section;

import java.util.List;

public class SectionNameListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<Section> sectionList = null;

    /**
     * mContext must be an Activity, because getView casts it to reach the layout inflater.
     */
    public SectionNameListAdapter(Context mContext, List<Section> sectionList) {
        this.mContext = mContext;
        this.sectionList = sectionList;
    }

    @Override
    public int getCount() {
        return sectionList.size();
    }

    @Override
    public Object getItem(int position) {
        return sectionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassNameListAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.class_section_list_item, parent, false);
            viewHolder = new ClassNameListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast holds because every row this adapter inflates is tagged with a
            // ClassNameListAdapter.ViewHolder.
            viewHolder = (ClassNameListAdapter.ViewHolder) convertView.getTag();
        }

        Section sectionName = sectionList.get(position);
        if (sectionName != null) {
            viewHolder.tvClsssName.setText(sectionName.getName());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvClsssName;

        public ViewHolder(View view) {
            tvClsssName = (TextView) view.findViewById(R.id.tvClassSectionName);
        }
    }
}
