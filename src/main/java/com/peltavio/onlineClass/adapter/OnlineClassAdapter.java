/*
 * Binds a list of meeting details to rows that show a subject name and a join button, and forwards
 * a button tap to the listener as the row position. The adapter keeps the caller's list reference
 * and never copies or edits it. Positions it reports therefore index directly into the list the
 * caller holds.
 */
package com.peltavio.onlineClass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.onlineClass.model.response.core.MeetingDetail;

import java.util.List;

public class OnlineClassAdapter extends RecyclerView.Adapter<OnlineClassAdapter.OnlineClassViewHolder> {

    private List<MeetingDetail> meetingDetailList;
    private RecyclerViewOnlineClassMeetingLinkAdapterListener listener;
    private Activity activity;


    public OnlineClassAdapter(List<MeetingDetail> meetingDetailList, RecyclerViewOnlineClassMeetingLinkAdapterListener listener, Activity activity) {
        this.meetingDetailList = meetingDetailList;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public OnlineClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.online_class__list_item, parent, false);

        return new OnlineClassViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OnlineClassViewHolder holder, final int position) {
        // Rows are recycled, so the click listener is replaced on every bind rather than set once
        // in the view holder.
        MeetingDetail meetingDetail = meetingDetailList.get(position);
        holder.tvClassName.setText(meetingDetail.getSubjectName());
        holder.btnJoinMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMeetingLinkClicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Needs a non-null list; OnlineClassActivity only builds this adapter for a non-empty
        // list.
        return meetingDetailList.size();
    }

    public class OnlineClassViewHolder extends RecyclerView.ViewHolder {
        TextView tvClassName;
        Button btnJoinMeeting;

        public OnlineClassViewHolder(View view) {
            super(view);
            tvClassName = view.findViewById(R.id.tvClassName);
            btnJoinMeeting = view.findViewById(R.id.btnJoinMeeting);
        }
    }

    /**
     * Implemented by the host screen, which receives the adapter position of the row whose join
     * button was tapped.
     */
    public interface RecyclerViewOnlineClassMeetingLinkAdapterListener {
        void onMeetingLinkClicked(int position);
    }
}
