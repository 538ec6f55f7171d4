/*
 * Feeds an expandable list of diary filters, where each group is a DiaryFilter from the head list
 * and its children come from the map entry keyed by that group's filter name. The list widget asks
 * for counts and items by position, then calls getGroupView and getChildView to bind rows. Both of
 * those recycle a row view through a view holder stored in its tag. Both kinds of row show only
 * the filter name, in the same text view.
 */
package com.peltavio.feedPost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.model.DiaryFilter;

import java.util.HashMap;
import java.util.List;

class DiaryFilterExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DiaryFilter> filterHeadList;
    /**
     * Keyed by a group's filter name. Every name in filterHeadList must be a key here, because a
     * missing key makes get return null and the size or get call that follows throws.
     */
    private HashMap<String, List<DiaryFilter>> filterChildList;
    /**
     * Scratch slot that every row bind overwrites; it holds whichever filter was bound last and
     * carries no state from one call to the next.
     */
    private DiaryFilter diaryFilter;

    public DiaryFilterExpandableListAdapter(Context context, List<DiaryFilter> filterHeadList,
                                            HashMap<String, List<DiaryFilter>> filterChildList) {
        this.context = context;
        this.filterHeadList = filterHeadList;
        this.filterChildList = filterChildList;
    }

    @Override
    public int getGroupCount() {
        return this.filterHeadList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the group by position, then its children by the group's name. For a group named
        // "Mood", the count is the size of filterChildList.get("Mood").
        return this.filterChildList.get(this.filterHeadList.get(groupPosition).getFilterName()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.filterHeadList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.filterChildList.get(this.filterHeadList.get(groupPosition).getFilterName()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they shift when the lists change; hasStableIds reports false
        // to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        FilterHeadViewHolder holder;

        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder cached in the tag. Otherwise the cached holder is reused instead of searching the
        // view tree again.
        if(convertView==null){
            LayoutInflater inflator = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);


            if (inflator != null) {
                convertView = inflator.inflate(R.layout.filter_head_layout_row, parent, false);
                holder = new FilterHeadViewHolder(convertView);
                convertView.setTag(holder);
            }else
                holder=null;
        }else {
            holder = (FilterHeadViewHolder) convertView.getTag();
        }

        diaryFilter = this.filterHeadList.get(groupPosition);

        // The holder is null only when no inflater service was returned, and the row is then left
        // unbound.
        if (holder != null) {
            holder.tvFilterName.setText(diaryFilter.getFilterName());
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        FilterChildViewHolder holder;

        if(convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                // Child rows use the same row layout as groups, so FilterChildViewHolder finds the
                // same tvFilterName id.
                convertView = inflater.inflate(R.layout.filter_head_layout_row, parent, false);
                holder = new FilterChildViewHolder(convertView);
                convertView.setTag(holder);
            }else
                holder=null;
        }else {
            holder = (FilterChildViewHolder) convertView.getTag();
        }

        // Looks up the child the same way getChild does: the group's name first, then the child
        // index within that group's list.
        diaryFilter = this.filterChildList.get( this.filterHeadList.get(groupPosition).getFilterName()).get(childPosition);

        if (holder != null) {
            holder.tvFilterName.setText(diaryFilter.getFilterName());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class FilterHeadViewHolder {

        TextView tvFilterName;

        private FilterHeadViewHolder(View view){
            tvFilterName = view.findViewById(R.id.tvFilterName);
        }
    }

    private class FilterChildViewHolder{

        TextView tvFilterName;

        private FilterChildViewHolder(View view){
            tvFilterName = view.findViewById(R.id.tvFilterName);
        }
    }
}
