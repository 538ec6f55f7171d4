/*
 * Shows diaries grouped by status in an expandable list, with one checkbox per diary. Each group
 * header is the group's status with its first letter in upper case. Each child row shows a diary's
 * name and its mapped flag. Ticking a box writes the mapped value and the changed flag straight
 * into that ManageDiary object. The activity reads those flags when it uploads, and it swaps in
 * filtered lists through updateList.
 */
package com.peltavio.manageDiaries.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.peltavio.R;
import com.peltavio.manageDiaries.models.DiariesByType;

import java.util.List;

public class ManageDiariesAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * This list is not copied, so any change the caller makes to it shows up here after the next
     * refresh.
     */
    private List<DiariesByType> diariesByTypeList;

    public ManageDiariesAdapter(Context context, List<DiariesByType> diariesByTypeList) {
        this.context = context;
        this.diariesByTypeList = diariesByTypeList;
    }

    @Override
    public int getGroupCount() {
        return diariesByTypeList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The child count comes from the group at the given position and follows the list's
        // current contents.
        return diariesByTypeList.get(i).getDiaryList().size();
    }

    @Override
    public Object getGroup(int i) {
        return diariesByTypeList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return diariesByTypeList.get(i).getDiaryList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the diary ids from the server, while every group shares the id 0.
        return diariesByTypeList.get(groupPosition).getDiaryList().get(childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are reported as unstable, so the list does not rely on them to keep state across
        // refreshes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v;
        GroupViewHolder groupViewHolder;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = layoutInflater.inflate(R.layout.others_fragment_group_item, parent, false);
        groupViewHolder = new GroupViewHolder();
        groupViewHolder.txtOthersHeader = v.findViewById(R.id.txtOthersHeader);
        String status = diariesByTypeList.get(groupPosition).getStatus();
        // Only the first character is upper-cased, so "pending" becomes "Pending"; this expects a
        // non-empty status.
        status = status.substring(0, 1).toUpperCase() + status.substring(1);
        groupViewHolder.txtOthersHeader.setText(status);
        v.setTag(groupViewHolder);


        return v;

    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Rows cannot be selected; the only interaction is the checkbox, which handles its own
        // clicks.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        View v;
        final ChildViewHolder childViewHolder;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = layoutInflater.inflate(R.layout.manage_diary_child_item, viewGroup, false);
        childViewHolder = new ChildViewHolder();
        childViewHolder.tvDiaryName = v.findViewById(R.id.tvDiaryName);
        childViewHolder.cbMapped = v.findViewById(R.id.cbMapped);
        childViewHolder.tvDiaryName.setText(diariesByTypeList.get(groupPosition).getDiaryList().get(childPosition).getName());
        // The checkbox state is read from the model on every bind, so ticks survive scrolling and
        // filtering.
        childViewHolder.cbMapped.setChecked(diariesByTypeList.get(groupPosition).getDiaryList().get(childPosition).isMapped());
        // The listener keeps the positions it had at bind time and looks up the diary in whichever
        // list the adapter holds when it is clicked.
        childViewHolder.cbMapped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diariesByTypeList.get(groupPosition).getDiaryList().get(childPosition).setMapped(childViewHolder.cbMapped.isChecked());
                // Toggled so that unchecking a freshly checked box marks it as unchanged again
                diariesByTypeList.get(groupPosition).getDiaryList().get(childPosition).setChanged(!diariesByTypeList.get(groupPosition).getDiaryList().get(childPosition).isChanged());
            }
        });

        v.setTag(childViewHolder);

        return v;

    }

    /**
     * Replaces the backing list reference and redraws. Passing the same list object that was
     * mutated in place also works.
     */
    public void updateList(List<DiariesByType> diariesByTypeList) {
        this.diariesByTypeList = diariesByTypeList;
        notifyDataSetChanged();
    }

    public class GroupViewHolder {
        private TextView txtOthersHeader;
    }

    public class ChildViewHolder {
        private TextView tvDiaryName;
        private AppCompatCheckBox cbMapped;
    }
}
