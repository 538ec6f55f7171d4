/*
 * Shows a searchable list of group members, each row with name, a subtitle, a profile photo and a
 * selected state that flips the photo to a back icon and tints the row. Rows read from
 * `groupMemberList`, which is the caller's own list object. `filter` clears and refills that list
 * from `filteredGroupMemberList`, a copy taken once in the constructor, and then redraws. Row taps
 * reach the listener only when the stored user type is the admin constant.
 */
package com.peltavio.diaryMembers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.databaseHelper.models.GroupMember;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FlipAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewMemberAdapter extends RecyclerView.Adapter<ViewMemberAdapter.MyViewHolder>{

    private Context context;
    /**
     * The caller's list itself, not a copy. Binding, counting and `filter` all read or rewrite it,
     * so the caller sees every filter result.
     */
    private List<GroupMember> groupMemberList;
    private ViewDiariesAdapterListener listener;
    /**
     * Snapshot of the members passed to the constructor. `filter` always searches this list, so
     * clearing `groupMemberList` never loses members.
     */
    private  ArrayList<GroupMember> filteredGroupMemberList;


    /**
     * Receives the holder's current adapter position, which may differ from the position the row
     * was bound at.
     */
    public interface ViewDiariesAdapterListener {
        void onRowClicked(int position);
    }

    public ViewMemberAdapter(Context context, List<GroupMember> groupMemberList , ViewDiariesAdapterListener listener){
        this.context = context;
        this.groupMemberList = groupMemberList;
        this.listener = listener;
        filteredGroupMemberList = new ArrayList<GroupMember>();
        filteredGroupMemberList.addAll(groupMemberList);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_members_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches of each check below set the view, because recycled holders still show the
        // previous row's values.
        GroupMember groupMember = groupMemberList.get(position);

        if (groupMember != null) {
            if (groupMember.getName() != null)
                holder.txtOthersTitle.setText(groupMember.getName());
            else
                holder.txtOthersTitle.setText("");

            // The stored designation wins unless it is empty or "N/A" (any case). Next comes a
            // designation derived from a non-zero user type. Otherwise the not-available string is
            // shown.
            if(groupMember.getDesignation() != null && !groupMember.getDesignation().equalsIgnoreCase("") && !groupMember.getDesignation().equalsIgnoreCase("N/A")){
                holder.txtOthersSubTitle.setText(groupMember.getDesignation());
            }

            else if(groupMember.getUserTypeId() != 0){
                holder.txtOthersSubTitle.setText(AppUtils.getUserDesignation(groupMember.getUserTypeId(),groupMember.getDesignation()));
            }

            else{
                holder.txtOthersSubTitle.setText(context.getString(R.string.not_available));
            }

            // With no photo URL, the placeholder itself is loaded. This still goes through
            // Picasso, so a load started for a recycled holder is replaced.
            if (groupMember.getProfilePhoto() != null && !groupMember.getProfilePhoto().equalsIgnoreCase("")) {
                Picasso.get().load(groupMember.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(holder.imgOthersProfilePic);
            } else {
                Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(holder.imgOthersProfilePic);
            }
            // Selected rows show the back icon over the photo through the flip animation and take
            // the selected gray. Unselected rows are reset to white.
            if (groupMember.isSelected()) {
                holder.icon_back.setVisibility(View.VISIBLE);
                FlipAnimator.flipView(context, holder.icon_back, holder.imgOthersProfilePic, true);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_gray_background_selected));
            } else {
                holder.icon_back.setVisibility(View.INVISIBLE);
                FlipAnimator.flipView(context, holder.icon_back, holder.imgOthersProfilePic, false);
                holder.llRootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }
        }
        // The click listener is attached only when the saved "userTypeId" preference equals the
        // admin constant. An empty or missing preference leaves the row without a handler.
        String userTypeId = AppUtils.sharedpreferences.getString("userTypeId", "");
        if (userTypeId.equals(AppPrivilegeConstants.USER_TYPE_ADMIN)) {
            applyClickEvents(holder, position);
        }

    }

    @Override
    public long getItemId(int position) {
        return groupMemberList.get(position).getUserTypeId();
    }

    @Override
    public int getItemCount() {
        return groupMemberList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView txtOthersTitle, txtOthersSubTitle;
        final LinearLayout llRootView;
        private CircleImageView imgOthersProfilePic;
        private RelativeLayout icon_back;

        public MyViewHolder(View view) {
            super(view);
            txtOthersTitle = view.findViewById(R.id.txtOthersTitle);
            txtOthersSubTitle = view.findViewById(R.id.txtOthersSubTitle);
            imgOthersProfilePic = view.findViewById(R.id.imgOthersProfilePic);
            llRootView = view.findViewById(R.id.llRootView);
            icon_back = view.findViewById(R.id.icon_back);
        }
    }
    /**
     * Reads `getAdapterPosition()` at click time, so the listener gets the row's current place
     * after inserts or removals.
     */
    private void applyClickEvents(MyViewHolder holder, final int position) {
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });
    }
    /**
     * Matching ignores case under the default locale and accepts a substring of either the name or
     * the designation. For example, "TEA" becomes "tea" and matches the designation "Teacher".
     * Empty text restores every member.
     */
    public List<GroupMember> filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        groupMemberList.clear();
        if (text.length() == 0) {
            groupMemberList.addAll(filteredGroupMemberList);
        } else {
            for (GroupMember groupMember : filteredGroupMemberList) {
                if ((groupMember.getName() != null && groupMember.getName().toLowerCase(Locale.getDefault()).contains(text))
                        || ((groupMember.getDesignation() != null && groupMember.getDesignation().toLowerCase(Locale.getDefault()).contains(text)))) {
                    groupMemberList.add(groupMember);
                }
            }
        }
        notifyDataSetChanged();
        return groupMemberList;
    }
}
