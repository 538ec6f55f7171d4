/*
 * Binds a list of students into an expandable list. Each student is a header row showing name,
 * roll number, group count and photo. Each period of that student's first group is a child row
 * with present, late and absent toggles. Row widgets are cached in holder objects kept as view
 * tags, so recycled rows skip the lookups. Child taps are not applied here: they go to
 * GroupAttendanceListener with the student and period indices, and the selected state only changes
 * once the list data changes and the rows are redrawn.
 */
package com.peltavio.groupAttendance.takeGroupAttendance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.groupAttendance.takeGroupAttendance.models.GroupAttendanceResponse;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpandableGroupAttendanceAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The list is kept by reference, so changes the owner makes to it show up the next time rows
     * are bound.
     */
    private List<GroupAttendanceResponse.ResponseObject> groupAttendanceList;
    private GroupAttendanceListener listener;

    public ExpandableGroupAttendanceAdapter(Context context,
                                            List<GroupAttendanceResponse.ResponseObject> list,
                                            GroupAttendanceListener listener) {
        this.context = context;
        this.groupAttendanceList = list;
        this.listener = listener;
    }


    @Override
    public int getGroupCount() {
        // One header row per student, so an empty list shows nothing.
        return groupAttendanceList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Children come only from the first group's periods, even when a student has several
        // groups. A student with no groups makes get(0) throw, so every entry needs at least one
        // group.
        return groupAttendanceList.get(i).getGroups().get(0).getPeriods().size();
    }

    @Override
    public Object getGroup(int i) {
        return groupAttendanceList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return groupAttendanceList.get(i).getGroups().get(0).getPeriods().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // The header id is just its position, so it shifts whenever the list is reordered.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // This needs pId to be a decimal number that fits in a long. For example, "42" gives 42,
        // while a value with letters or an empty value makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(groupAttendanceList.get(i).getGroups().get(0).getPeriods().get(i1).getpId());
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list view not to rely on these ids to match rows across data
        // changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {

        final GroupViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take the parent's layout
            // params; the list view attaches the row itself.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_attendance_single_header_layout, viewGroup, false);
            holder = new GroupViewHolder();
            holder.tvStudentName = (TextView) convertView.findViewById(R.id.tvStudentName);
            holder.civProfilePic = (CircleImageView) convertView.findViewById(R.id.civProfilePic);
            holder.tvRollNumber = (TextView) convertView.findViewById(R.id.tvRollNumber);
            holder.tvGroupCount = (TextView) convertView.findViewById(R.id.tvGroupCount);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // A missing or empty name shows the shared "not available" text rather than a blank.
        if (AppUtils.stringNotEmpty(groupAttendanceList.get(groupPosition).getName())) {
            holder.tvStudentName.setText(groupAttendanceList.get(groupPosition).getName());
        } else {
            holder.tvStudentName.setText(App.getContext().getResources().getString(R.string.not_available));
        }
        // This counts all of the student's groups, while the children show only the first group's
        // periods. For example, 3 groups gives "3groups".
        holder.tvGroupCount.setText(groupAttendanceList.get(groupPosition).getGroups().size() + "groups");
        if (AppUtils.stringNotEmpty(groupAttendanceList.get(groupPosition).getRollNo())) {
            holder.tvRollNumber.setText(groupAttendanceList.get(groupPosition).getRollNo());
        } else {
            holder.tvRollNumber.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        // A photo value containing either marker string is loaded as a full address. Any other
        // value is treated as a path and appended to WebServiceURLS.profilePic. For example,
        // "a.jpg" loads profilePic + "a.jpg".
        if (AppUtils.stringNotEmpty(groupAttendanceList.get(groupPosition).getPhoto())) {
            if(groupAttendanceList.get(groupPosition).getPhoto().contains("cloudinary") || groupAttendanceList.get(groupPosition).getPhoto().contains("institution")) {
                Picasso.get().load(groupAttendanceList.get(groupPosition).getPhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }else{
                Picasso.get().load(WebServiceURLS.profilePic + groupAttendanceList.get(groupPosition).getPhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
            }
        } else {
            // With no photo, the placeholder still goes through Picasso, so a recycled row drops
            // its previous student's image.
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.civProfilePic);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {

        // This holder plays the same role for period rows as GroupViewHolder does for header rows.
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_attendance_single_child_layout, viewGroup, false);
            holder = new ChildViewHolder();
            holder.tvPeriodName = (TextView) convertView.findViewById(R.id.tvPeriodName);
            holder.tvPresent = (TextView) convertView.findViewById(R.id.tvPresent);
            holder.tvLate = (TextView) convertView.findViewById(R.id.tvLate);
            holder.tvAbsent = (TextView) convertView.findViewById(R.id.tvAbsent);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // A missing or empty period name also falls back to the "not available" text.
        if (AppUtils.stringNotEmpty(groupAttendanceList.get(groupPosition).getGroups().get(0).getPeriods().
                get(childPosition).getpName())) {
            holder.tvPeriodName.setText(groupAttendanceList.get(groupPosition).getGroups().get(0).getPeriods().
                    get(childPosition).getpName());
        } else {
            holder.tvPeriodName.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        // The codes here are lowercase: "p" selects present, "a" selects absent and "l" selects
        // late. "u" and any other value clear all three. Every branch sets all three toggles
        // because a recycled row may still show an earlier period's state. A null attendance makes
        // the string switch throw.
        switch (groupAttendanceList.get(groupPosition).getGroups().get(0).getPeriods().get(childPosition).getAttendance()) {
            case "p":
                holder.tvPresent.setSelected(true);
                holder.tvAbsent.setSelected(false);
                holder.tvLate.setSelected(false);
                break;
            case "a":
                holder.tvPresent.setSelected(false);
                holder.tvAbsent.setSelected(true);
                holder.tvLate.setSelected(false);
                break;
            case "l":
                holder.tvPresent.setSelected(false);
                holder.tvAbsent.setSelected(false);
                holder.tvLate.setSelected(true);
                break;
            case "u":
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

        // The listeners are replaced on every bind, so each callback carries the indices of the
        // row as it was last bound.
        holder.tvPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChildPresentClick(groupPosition, childPosition);
            }
        });

        holder.tvLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChildLateClick(groupPosition, childPosition);
            }
        });

        holder.tvAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChildAbsentClick(groupPosition, childPosition);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets child rows be selected and tapped.
        return true;
    }

    /**
     * This holds the widgets found once per inflated header view, so binding only sets their
     * contents.
     */
    static class GroupViewHolder {
        private TextView tvStudentName;

        private CircleImageView civProfilePic;
        private TextView tvRollNumber;
        private TextView tvGroupCount;
    }

    static class ChildViewHolder {
        private TextView tvPeriodName;
        private TextView tvPresent;
        private TextView tvLate;
        private TextView tvAbsent;
    }

    /**
     * For each callback, gPosition is the student's index in the list and cPosition is the
     * period's index within that student's first group.
     */
    public interface GroupAttendanceListener {
        void onChildPresentClick(int gPosition, int cPosition);

        void onChildLateClick(int gPosition, int cPosition);

        void onChildAbsentClick(int gPosition, int cPosition);
    }
}
