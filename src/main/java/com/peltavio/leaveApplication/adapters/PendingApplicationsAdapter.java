/*
 * Shows leave applications awaiting a decision, one row per entry of a caller-supplied list, each
 * with a remarks field and approve and reject buttons. onCreateViewHolder inflates the
 * pending-item layout, the holder finds its views once, and onBindViewHolder fills them from the
 * entry at the bound position and wires three click handlers. Approve and reject read the remarks
 * at tap time and reach the listener only when they are not empty; an attachment tap reports the
 * position directly. The adapter never changes its list, so any update after a decision is left to
 * the caller.
 */
package com.peltavio.leaveApplication.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.leaveApplication.models.response.core.PendingLeaveApplication;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class PendingApplicationsAdapter extends RecyclerView.Adapter<PendingApplicationsAdapter.PendingApplicationsViewHolder> {

    /**
     * Kept by reference; the positions passed to the listener index into this same list.
     */
    private List<PendingLeaveApplication> pendingLeaveApplicationList;
    /**
     * Used for the placeholder drawable and for the toasts shown when remarks are missing.
     */
    private Context context;
    /**
     * Called directly from all three click handlers, so it must be non-null before any button or
     * image is tapped.
     */
    RecyclerViewPendingApplicationAdapterListener listener;

    public PendingApplicationsAdapter(List<PendingLeaveApplication> pendingLeaveApplicationList, RecyclerViewPendingApplicationAdapterListener listener, Context context) {
        this.pendingLeaveApplicationList = pendingLeaveApplicationList;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Callbacks receive the bound position and the remarks text exactly as typed, which is not
     * empty.
     */
    public interface RecyclerViewPendingApplicationAdapterListener {
        public void onApproveClicked(int position, String remarks);

        public void onRejectClicked(int position, String remarks);

        public void onImageClicked(int position);
    }

    /**
     * Holds the row's views, found once per inflated layout and reused on every rebind of this
     * holder.
     */
    public class PendingApplicationsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfileImage;
        private TextView tvStudentName;
        private TextView tvClassSectionName;
        private TextView tvFromDate;
        private TextView tvToDate;
        private TextView tvAbsentType;
        private TextView tvReason;
        private AppCompatButton btnReject;
        private AppCompatButton btnApprove;
        private EditText etRemarks;
        private ImageView ivLeaveImage;

        public PendingApplicationsViewHolder(View view) {
            super(view);
            ivProfileImage = view.findViewById(R.id.ivProfileImage);
            tvStudentName = view.findViewById(R.id.tvStudentName);
            tvClassSectionName = view.findViewById(R.id.tvClassSectionName);
            tvFromDate = view.findViewById(R.id.tvFromDate);
            tvToDate = view.findViewById(R.id.tvToDate);
            tvAbsentType = view.findViewById(R.id.tvAbsentType);
            tvReason = view.findViewById(R.id.tvReason);
            btnReject = view.findViewById(R.id.btnReject);
            // The approve button is the view with id btnMarkAsRead in the pending-item layout.
            btnApprove = view.findViewById(R.id.btnMarkAsRead);
            etRemarks = view.findViewById(R.id.etRemarks);
            ivLeaveImage = view.findViewById(R.id.ivLeaveImage);
        }
    }

    @Override
    public PendingApplicationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leave_application__pending_item, parent, false);
        return new PendingApplicationsViewHolder(view);
    }

    /**
     * Binds one pending row. The holder is recycled, so the text typed into etRemarks is
     * cleared here and does not carry over to whichever application reuses the holder.
     */
    @Override
    public void onBindViewHolder(PendingApplicationsViewHolder holder, final int position) {
        PendingLeaveApplication pendingApplication = pendingLeaveApplicationList.get(position);

        // With a photo URL, Picasso shows the placeholder until the photo loads; otherwise the
        // placeholder is set directly, so a recycled holder drops the previous student's photo.
        if (AppUtils.stringNotEmpty(pendingApplication.getStudentPhoto())) {
            Picasso.get().load(pendingApplication.getStudentPhoto())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivProfileImage);
        } else {
            holder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }

        holder.tvStudentName.setText(pendingApplication.getStudentName());
        // Class and section joined with one space, e.g. "7" and "A" give "7 A".
        holder.tvClassSectionName.setText(pendingApplication.getClassName() + " " + pendingApplication.getSection());
        holder.tvFromDate.setText(pendingApplication.getFromDate());
        holder.tvToDate.setText(pendingApplication.getToDate());
        holder.tvAbsentType.setText(pendingApplication.getAbsentType());
        holder.tvReason.setText(pendingApplication.getReason());
        holder.etRemarks.setText("");

        // The attachment shows only with a file URL; when GONE it cannot be tapped, so
        // onImageClicked fires only for rows that have an attachment.
        if (AppUtils.stringNotEmpty(pendingApplication.getFileUrl())) {
            Picasso.get().load(pendingApplication.getFileUrl())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivLeaveImage);
            holder.ivLeaveImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivLeaveImage.setVisibility(View.GONE);
        }

        // Handlers are replaced on every bind so each reports this row's position; the captured
        // holder is read only when the button is tapped.
        holder.btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time, not at bind time, so this holds whatever was typed since this
                // bind cleared the field.
                String remarks = holder.etRemarks.getText().toString();
                // An empty remark only shows a toast; the listener is not called.
                if (AppUtils.isNullOrEmptyString(remarks)) {
                    Toast.makeText(context, "Please enter remarks for approval.", Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onApproveClicked(position, remarks);
            }
        });

        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remarks = holder.etRemarks.getText().toString();
                // Same empty check as approve, but the toast text comes from a string resource
                // through App.getContext() rather than the adapter's context.
                if (AppUtils.isNullOrEmptyString(remarks)) {
                    Toast.makeText(context, App.getContext().getResources().getString(R.string.please_enter_remarks_for_rejection), Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onRejectClicked(position, remarks);
            }
        });

        // Replaced on every bind; it can only fire while the image is visible, that is, when the
        // entry has a file URL.
        holder.ivLeaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pendingLeaveApplicationList.size();
    }
}
