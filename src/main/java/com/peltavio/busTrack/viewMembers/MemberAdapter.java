/*
 * Renders a group's members as list rows, each showing the full name, a role badge, a trip
 * indicator and, for eligible viewers, a remove button. The adapter reads straight from the list
 * it was given, so the host must call notifyDataSetChanged after changing that list. Removal does
 * not happen here: a click passes the row position to the ApplyKeyEvents callback, and the host
 * acts on it.
 */
package com.peltavio.busTrack.viewMembers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.busTrack.viewMembers.models.GetMembersByGroupIdModel;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class MemberAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor stores this reference as it is, so it must not be null, because getCount and
     * getView read from it directly.
     */
    private List<GetMembersByGroupIdModel> groupMemberList;
    private ApplyKeyEvents listener;

    public MemberAdapter(Context context, List<GetMembersByGroupIdModel> groupMemberList, ApplyKeyEvents listener) {
        this.context = context;
        this.groupMemberList = groupMemberList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return groupMemberList.size();
    }

    @Override
    public Object getItem(int i) {
        return groupMemberList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when rows are added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // The layout is inflated and its children are looked up only for a fresh row; a recycled
        // row already carries its holder in the tag, which skips repeated findViewById calls.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.view_member_single_item, null);

            holder = new MyViewHolder();
            holder.tvGroupIcon = (TextView) view.findViewById(R.id.tvGroupIcon);
            holder.tvMemberName = (TextView) view.findViewById(R.id.tvMemberName);
            holder.ivTripStatus = (ImageView) view.findViewById(R.id.ivTripStatus);
            holder.ivRemoveMember = (ImageView) view.findViewById(R.id.ivRemoveMember);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // The two names are joined with one space; by Java string concatenation, a null name
        // appears as the text "null".
        holder.tvMemberName.setText(groupMemberList.get(position).getFirstName() + " "
                + groupMemberList.get(position).getLastName());

        // A TripId of "0" (in any case) hides the indicator, and every other value, including an
        // empty string, shows it; TripId must not be null.
        if (!groupMemberList.get(position).getTripId().equalsIgnoreCase("0")) {
            holder.ivTripStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivTripStatus.setVisibility(View.GONE);
        }

        // Only Admin, Driver and Parent change the badge. Any other Type leaves the background and
        // letter from the row this view showed before, or the layout defaults on a fresh view. A
        // null Type throws, as a string switch does.
        switch (groupMemberList.get(position).getType()) {
            case "Admin":
                holder.tvGroupIcon.setBackgroundResource(R.drawable.ic_admin);
                holder.tvGroupIcon.setText("A");
                break;
            case "Driver":
                holder.tvGroupIcon.setBackgroundResource(R.drawable.ic_driver);
                holder.tvGroupIcon.setText("D");
                break;
            case "Parent":
                holder.tvGroupIcon.setBackgroundResource(R.drawable.ic_parent);
                holder.tvGroupIcon.setText("P");
                break;
        }


        // The remove button shows only when the stored userTypeId is "3" and this member is not
        // the viewer (the stored IDS). With the default "0", the button stays hidden.
        if (AppUtils.sharedpreferences.getString("userTypeId", "0").equals(AppPrivilegeConstants.USER_TYPE_ADMIN) &&
                !AppUtils.sharedpreferences.getString("IDS", "")
                        .equals(groupMemberList.get(position).getPersonId())) {
            holder.ivRemoveMember.setVisibility(View.VISIBLE);
        } else {
            holder.ivRemoveMember.setVisibility(View.GONE);
        }

        // The listener is reset on every bind, so a recycled row reports its current position
        // rather than the position it was created for.
        holder.ivRemoveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRemoveMemberClicked(position);
            }
        });


        return view;
    }

    /**
     * Implemented by the host; it receives the clicked position, which maps back to a member
     * through getItem.
     */
    public interface ApplyKeyEvents {
        void onRemoveMemberClicked(int position);
    }

    class MyViewHolder {
        TextView tvGroupIcon, tvMemberName;
        ImageView ivTripStatus, ivRemoveMember;

    }
}
