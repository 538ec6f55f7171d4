/*
 * Lists a user's own leave applications, one row per entry of a caller-supplied list, with dates,
 * type, reason, status, remarks and any attachment. onCreateViewHolder inflates the user-item
 * layout, the holder finds its views once, and onBindViewHolder fills them from the entry at the
 * bound position. Whether the remarks and their header show depends on the status and on the
 * remarks text, so the order of those steps in onBindViewHolder matters. Taps on an attachment
 * image reach the listener with the bound position.
 */
package com.peltavio.leaveApplication.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.leaveApplication.models.response.core.LeaveApplicationForUser;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class UserLeaveListingAdapter extends RecyclerView.Adapter<UserLeaveListingAdapter.UserLeaveListViewHolder> {

    /**
     * Kept by reference; the position given to the listener indexes into this list.
     */
    private List<LeaveApplicationForUser> leaveApplicationForUserList;
    /**
     * Used only as the Context for the placeholder drawable.
     */
    private Activity activity;
    private RecyclerViewUserLeaveApplicationsAdapterListener listener;

    public interface RecyclerViewUserLeaveApplicationsAdapterListener {
        public void onImageClicked(int position);
    }

    public UserLeaveListingAdapter(List<LeaveApplicationForUser> leaveApplicationForUserList, RecyclerViewUserLeaveApplicationsAdapterListener listener, Activity activity) {
        this.leaveApplicationForUserList = leaveApplicationForUserList;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Holds the row's views, found once per inflated layout and reused on every rebind.
     */
    public class UserLeaveListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFromDate;
        private TextView tvToDate;
        private TextView tvAbsentType;
        private TextView tvReason;
        private ImageView ivLeaveApplicationImage;
        private TextView tvLeaveStatus;
        private TextView tvApprovalRemarksHeader;
        private TextView tvApprovalRemarks;

        public UserLeaveListViewHolder(View view) {
            super(view);
            tvFromDate = view.findViewById(R.id.tvFromDate);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvAbsentType = view.findViewById(R.id.tvAbsentType);
            tvReason = view.findViewById(R.id.tvReason);
            ivLeaveApplicationImage = view.findViewById(R.id.ivLeaveApplicationImage);
            tvLeaveStatus = view.findViewById(R.id.tvLeaveStatus);
            tvApprovalRemarksHeader = view.findViewById(R.id.tvApprovalRemarksHeader);
            tvApprovalRemarks = view.findViewById(R.id.tvApprovalRemarks);
        }
    }

    @Override
    public UserLeaveListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leave_application__user_item, parent, false);
        return new UserLeaveListViewHolder(view);
    }

    /**
     * Binds one row. The remarks and header are made visible first and hidden again where they do
     * not apply, so a recycled holder does not keep them hidden.
     */
    @Override
    public void onBindViewHolder(UserLeaveListViewHolder holder, final int position) {
        final LeaveApplicationForUser leaveApplicationForUser = leaveApplicationForUserList.get(position);

        holder.tvFromDate.setText(leaveApplicationForUser.getFromDate());
        holder.tvToDate.setText(leaveApplicationForUser.getToDate());
        holder.tvAbsentType.setText(leaveApplicationForUser.getAbsentType());
        holder.tvReason.setText(leaveApplicationForUser.getReason());
        // Set before the visibility checks, because the last check reads the text back from this
        // view rather than from the entry.
        holder.tvApprovalRemarks.setText(leaveApplicationForUser.getRemarks());

        // The click listener is set only in this branch; in the other branch the image is GONE, so
        // a listener left from an earlier bind cannot fire.
        if (AppUtils.stringNotEmpty(leaveApplicationForUser.getFileUrl())) {
            Picasso.get().load(leaveApplicationForUser.getFileUrl())
                    .placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder))
                    .into(holder.ivLeaveApplicationImage);
            holder.ivLeaveApplicationImage.setVisibility(View.VISIBLE);

            holder.ivLeaveApplicationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onImageClicked(position);
                }
            });
        } else {
            holder.ivLeaveApplicationImage.setVisibility(View.GONE);
        }

        String status = leaveApplicationForUser.getStatus();
        // Shown upper-cased; the comparisons below ignore case, so "rejected" and "REJECTED" match
        // alike.
        holder.tvLeaveStatus.setText(status.toUpperCase());
        holder.tvApprovalRemarksHeader.setVisibility(View.VISIBLE);
        holder.tvApprovalRemarks.setVisibility(View.VISIBLE);

        // Approved and rejected keep both remarks views visible and set their own fixed color; any
        // other status hides both and takes a third color.
        if (status.equalsIgnoreCase("approved")) {
            holder.tvLeaveStatus.setTextColor(Color.parseColor("#185A16"));
        } else if (status.equalsIgnoreCase("rejected")) {
            holder.tvLeaveStatus.setTextColor(Color.parseColor("#CA0000"));
        } else {
            holder.tvApprovalRemarksHeader.setVisibility(View.GONE);
            holder.tvApprovalRemarks.setVisibility(View.GONE);
            holder.tvLeaveStatus.setTextColor(Color.parseColor("#EC8f00"));
        }

        // Runs last so it can only hide the header, never show it. For example, an approved entry
        // with empty remarks keeps an empty remarks view but loses its header, while any other
        // status stays hidden either way.
        if (AppUtils.isNullOrEmptyString(holder.tvApprovalRemarks.getText().toString())) {
            holder.tvApprovalRemarksHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return leaveApplicationForUserList.size();
    }
}
