/*
 * Binds each MessageContent to a row showing sender, time, subject and body, plus a control that
 * marks it read. A click posts the message id to the server through PeltavioRestClient. The
 * adapter shares the caller's list and deletes the item from it only when the response is
 * successful, has a body and reports ok; it then redraws every row.
 */
package com.peltavio.messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;
import com.peltavio.messages.models.core.MessageContent;
import com.peltavio.messages.models.request.UpdateMessageReadStatusInput;
import com.peltavio.retrofit.PeltavioRestClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists messages and lets each one be marked as read, dropping it from the list once the server
 * accepts the update.
 */
public class PriorityMessageAdapter extends RecyclerView.Adapter<PriorityMessageAdapter.PriorityMessageViewHolder> {

    private List<MessageContent> messageContentList;

    public PriorityMessageAdapter(List<MessageContent> messageContentList) {
        this.messageContentList = messageContentList;
    }

    @Override
    public PriorityMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.messages__priority_message_item, parent, false);
        return new PriorityMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PriorityMessageViewHolder holder, final int position) {
        // The position is captured for the click handler. Because a successful read triggers
        // notifyDataSetChanged, every row is rebound and the captured positions are refreshed
        // against the shortened list.
        final MessageContent messageContent = messageContentList.get(position);
        holder.tvSenderName.setText(messageContent.getName());
        holder.tvCreatedTime.setText(messageContent.getCreated());
        holder.tvSubject.setText(messageContent.getSubject());
        holder.tvMessage.setText(messageContent.getMessage_body());
        holder.btnMarkAsRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReadButtonClicked(position);
            }
        });
    }


    /**
     * Sends the read-status update and removes the row once the server accepts it; otherwise the
     * row stays in the list.
     */
    private void onReadButtonClicked(final int position) {
        UpdateMessageReadStatusInput updateMessageReadStatusInput = new UpdateMessageReadStatusInput();
        // The item is looked up before the request is sent, so the later removal targets this
        // object by equality rather than by index, even if the list shifts while the call is
        // pending.
        final MessageContent messageContent = messageContentList.get(position);
        updateMessageReadStatusInput.setMessageId(messageContent.getId());
        PeltavioRestClient.getInstance().getApiService().updateMessageReadStatus(updateMessageReadStatusInput).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                // A non-2xx status, an empty body or a body whose isOk is false each leaves the
                // row in place. For example, a 200 response whose body reports not ok removes
                // nothing.
                if (!response.isSuccessful() || response.body() == null || !response.body().isOk()) {
                    return;
                }
                // remove(Object) deletes the first element equal to messageContent. A full
                // notifyDataSetChanged is used rather than an item-level notification, so no index
                // is needed.
                messageContentList.remove(messageContent);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return messageContentList.size();
    }

    public class PriorityMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSenderName, tvCreatedTime, tvSubject, tvMessage, btnMarkAsRead;

        public PriorityMessageViewHolder(View itemView) {
            super(itemView);
            tvSenderName = itemView.findViewById(R.id.tvSenderName);
            tvCreatedTime = itemView.findViewById(R.id.tvCreatedTime);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            btnMarkAsRead = itemView.findViewById(R.id.btnMarkAsRead);
        }
    }
}
