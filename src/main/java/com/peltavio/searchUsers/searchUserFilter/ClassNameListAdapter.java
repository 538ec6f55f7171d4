/*
 * BaseAdapter that shows classes by name. Each row inflates class_section_list_item and writes the
 * class's name into its text view. Rows are recycled through a ViewHolder kept in the view's tag.
 * SectionNameListAdapter reuses the same layout and this ViewHolder, so both lists look alike.
 */
package com.peltavio.searchUsers.searchUserFilter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavio.R;

import java.util.List;

public class ClassNameListAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class> classList = null;

    /**
     * mContext must be an Activity, because getView casts it to reach the layout inflater.
     */
    public ClassNameListAdapter(Context mContext,
            List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class> classList) {
        this.mContext = mContext;
        this.classList = classList;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return classList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no view to recycle. Otherwise the holder stored in
        // the recycled view's tag gives the text view without another findViewById.
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.class_section_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class classData = classList.get(position);
        if (classData != null) {
            viewHolder.tvClsssName.setText(classData.getName());
        }
        return convertView;
    }

    /**
     * Static and package-private so SectionNameListAdapter can create and read it for its own
     * rows.
     */
    static class ViewHolder {
        TextView tvClsssName;

        public ViewHolder(View view) {
            tvClsssName = (TextView) view.findViewById(R.id.tvClassSectionName);
        }
    }
}
