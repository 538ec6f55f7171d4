/*
 * Shows decided leave applications in a RecyclerView, one row per entry of a list the caller
 * passes in. onCreateViewHolder inflates the completed-item layout and the holder finds its views
 * once. onBindViewHolder fills them from the entry at the bound position, loads the student photo
 * and any attachment with Picasso, and colors the status. Taps on the attachment image reach the
 * listener with that position, which indexes the caller's own list.
 */
package com.peltavio.leaveApplication.adapters;

import android.content.Context;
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
import com.peltavio.leaveApplication.models.response.core.CompletedLeaveApplication;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class CompletedApplicationsAdapter extends RecyclerView.Adapter<CompletedApplicationsAdapter.CompletedApplicationsViewHolder> {

    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private List<CompletedLeaveApplication> completedLeaveApplicationList;
    /**
     * Used only to load the placeholder drawable for Picasso.
     */
    private Context context;
    /**
     * Called directly from the image click handler, so it must be non-null before an attachment is
     * tapped.
     */
    RecyclerViewCompletedApplicationsAdapterListener listener;

    public CompletedApplicationsAdapter(List<CompletedLeaveApplication> completedLeaveApplicationList, RecyclerViewCompletedApplicationsAdapterListener listener, Context context) {
        this.completedLeaveApplicationList = completedLeaveApplicationList;
        this.listener = listener;
        this.context = context;
    }

    public interface RecyclerViewCompletedApplicationsAdapterListener {
        public void onImageClicked(int position);
    }

    /**
     * Holds the row's views, looked up once per inflated layout so rebinding a recycled holder
     * does not search the view tree again.
     */
    public class CompletedApplicationsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfileImage;
        private ImageView ivLeaveApplicationImage;
        private TextView tvStudentName;
        private TextView tvClassSectionName;
        private TextView tvFromDate;
        private TextView tvToDate;
        private TextView tvAbsentType;
        private TextView tvReason;
        private TextView tvApprovalRemarks;
        private TextView tvApplicationStatus;

        public CompletedApplicationsViewHolder(View view) {
            super(view);
            ivProfileImage = view.findViewById(R.id.ivProfileImage);
            ivLeaveApplicationImage = view.findViewById(R.id.ivLeaveApplicationImage);
            tvStudentName = view.findViewById(R.id.tvStudentName);
            tvClassSectionName = view.findViewById(R.id.tvClassSectionName);
            tvFromDate = view.findViewById(R.id.tvFromDate);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvAbsentType = view.findViewById(R.id.tvAbsentType);
            tvReason = view.findViewById(R.id.tvReason);
            tvApprovalRemarks = view.findViewById(R.id.tvApprovalRemarks);
            tvApplicationStatus = view.findViewById(R.id.tvApplicationStatus);
        }
    }

    @Override
    public CompletedApplicationsAdapter.CompletedApplicationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the layout's own layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leave_application__completed_item, parent, false);
        return new CompletedApplicationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CompletedApplicationsViewHolder holder, final int position) {
        final CompletedLeaveApplication completedApplication = completedLeaveApplicationList.get(position);

        // With a photo URL, Picasso shows the placeholder until the photo arrives; without one the
        // placeholder is set directly, so a recycled holder does not keep an earlier student's
        // photo.
        if (AppUtils.stringNotEmpty(completedApplication.getStudentPhoto())) {
            Picasso.get().load(completedApplication.getStudentPhoto())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivProfileImage);
        } else {
            holder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }
        holder.tvStudentName.setText(completedApplication.getStudentName());
        // Joins class and section with one space, e.g. class "5" and section "B" show as "5 B".
        holder.tvClassSectionName.setText(completedApplication.getClassName() + " " + completedApplication.getSection());
        holder.tvFromDate.setText(completedApplication.getFromDate());
        holder.tvToDate.setText(completedApplication.getToDate());
        holder.tvAbsentType.setText(completedApplication.getAbsentType());
        holder.tvReason.setText(completedApplication.getReason());
        holder.tvApprovalRemarks.setText(completedApplication.getRemarks());
        holder.tvApprovalRemarks.setVisibility(View.VISIBLE);

        String status = completedApplication.getStatus();
        // Shown upper-cased while the checks below ignore case, so "Approved" displays as APPROVED
        // and still takes the approved color.
        holder.tvApplicationStatus.setText(status.toUpperCase());

        // Each branch sets its own fixed color, so a recycled holder never keeps the color of a
        // row with another status.
        if (status.equalsIgnoreCase("approved")) {
            holder.tvApplicationStatus.setTextColor(Color.parseColor("#185A16"));
        } else if (status.equalsIgnoreCase("rejected")) {
            holder.tvApplicationStatus.setTextColor(Color.parseColor("#CA0000"));
        } else {
            // Remarks are hidden for any status other than approved or rejected. They are set
            // back to VISIBLE before this check, so a recycled holder shows them again for later
            // approved or rejected rows.
            holder.tvApprovalRemarks.setVisibility(View.GONE);
            holder.tvApplicationStatus.setTextColor(Color.parseColor("#EC8f00"));
        }

        // The attachment is shown only when a file URL exists; when GONE it takes no space and
        // receives no taps.
        if (AppUtils.stringNotEmpty(completedApplication.getFileUrl())) {
            Picasso.get().load(completedApplication.getFileUrl())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivLeaveApplicationImage);
            holder.ivLeaveApplicationImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivLeaveApplicationImage.setVisibility(View.GONE);
        }

        // Replaced on every bind, so a tap reports this row's position rather than an earlier
        // row's.
        holder.ivLeaveApplicationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return completedLeaveApplicationList.size();
    }
}
