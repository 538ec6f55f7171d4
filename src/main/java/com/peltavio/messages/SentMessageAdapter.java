/*
 * Builds the sent-messages list rows from a list of messages shared with the activity by
 * reference. Each row shows the first recipient's picture, name and role, a "+N" badge for further
 * recipients, the formatted send time, subject, body and an icon for the first attachment's kind.
 * Views are recycled through a ViewHolder kept in the row's tag. Taps on the file icon go back to
 * the activity through SentMessageAdapterListener with the row position, while a tap on the badge
 * opens a recipients dialog fed with the recipients serialized to JSON.
 */
package com.peltavio.messages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.MessageApproval.fragments.ViewRecipients;
import com.peltavio.messages.models.sentItems.SentItemResponse;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.MaterialBadgeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the list passed in rather than a copy of its own, so getCount and getView always read that
 * list.
 */
public class SentMessageAdapter extends BaseAdapter {
    private Context context;
    private List<SentItemResponse.SentMessage> sentMessageList;
    private SentMessageAdapterListener listener;

    public SentMessageAdapter(Context context, List<SentItemResponse.SentMessage> sentMessageList, SentMessageAdapterListener listener) {
        this.context = context;
        this.sentMessageList = sentMessageList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return sentMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return sentMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and their children looked up only once; recycled rows reuse the
        // holder saved in the tag.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_reply_single_item,
                    parent, false);
            holder = new ViewHolder();
            holder.ivProfilePic = view.findViewById(R.id.ivProfilePic);
            holder.tvName = view.findViewById(R.id.tvName);
            holder.tvUserType = view.findViewById(R.id.tvUserType);
            holder.tvTime = view.findViewById(R.id.tvTime);
            holder.tvSubject = view.findViewById(R.id.tvSubject);
            holder.tvMessage = view.findViewById(R.id.tvMessage);
            holder.ivFile = view.findViewById(R.id.ivFile);
            holder.tvReceiverCount = view.findViewById(R.id.tvReceiverCount);
            // Clock icon and default picture are set only at inflation, since every bind later
            // overwrites the picture anyway.
            holder.tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0);
            holder.ivProfilePic.setImageResource(R.drawable.profile_placeholder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvSubject.setVisibility(View.VISIBLE);

        // The row describes the first recipient, so every message needs at least one user or
        // get(0) throws.
        if (sentMessageList.get(position).getUsers().get(0).getPic() != null
                && !sentMessageList.get(position).getUsers().get(0).getPic().equalsIgnoreCase("")) {
            Picasso.get()
                    .load(sentMessageList.get(position).getUsers().get(0).getPic())
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivProfilePic);
        } else {
            // With no picture URL the placeholder itself is loaded, which also replaces a picture
            // left over from a recycled row.
            Picasso.get()
                    .load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivProfilePic);
        }

        if (sentMessageList.get(position).getUsers().get(0).getName() != null) {
            holder.tvName.setText(sentMessageList.get(position).getUsers().get(0).getName());
        } else {
            holder.tvName.setText("");
        }

        // The badge counts the recipients beyond the first: three users show "+2", one user hides
        // it.
        if (sentMessageList.get(position).getUsers().size() > 1) {
            holder.tvReceiverCount.setVisibility(View.VISIBLE);
            holder.tvReceiverCount.setText(String.format("+%d", sentMessageList.get(position).getUsers().size() - 1));
        } else {
            holder.tvReceiverCount.setVisibility(View.GONE);
        }

        // A null or empty timestamp shows the "not available" text instead of a time.
        if (sentMessageList.get(position).getCreated() != null
                && !sentMessageList.get(position).getCreated().equalsIgnoreCase("")) {
            holder.tvTime.setText(formatCreatedDate(sentMessageList.get(position).getCreated()));
        } else {
            holder.tvTime.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (sentMessageList.get(position).getSubject() != null) {
            holder.tvSubject.setText(App.getContext().getResources().getString(R.string.subjectt)
                    + " " + sentMessageList.get(position).getSubject());
        } else {
            holder.tvSubject.setText("");
        }

        // getDesignation must not be null here; a non-empty designation is shown as given.
        if (!sentMessageList.get(position).getUsers().get(0).getDesignation().equalsIgnoreCase("")) {
            holder.tvUserType.setText(sentMessageList.get(position).getUsers().get(0).getDesignation());
        } else {
            // With an empty designation the role text is derived from the user type id, which must
            // be integer text for parseInt.
            holder.tvUserType.setText(AppUtils.getUserDesignation(
                    Integer.parseInt(sentMessageList.get(position).getUsers().get(0).getUserTypeId()),
                    sentMessageList.get(position).getUsers().get(0).getDesignation()));
        }

        if (sentMessageList.get(position).getBody() != null) {
            holder.tvMessage.setText(App.getContext().getResources().getString(R.string.message)
                    + " " + sentMessageList.get(position).getBody());
        } else {
            holder.tvMessage.setText("");
        }

        // The icon appears only when the list exists, is non-empty and its first entry is
        // non-null, and that first entry alone picks the icon.
        if (sentMessageList.get(position).getFileList() != null
                && sentMessageList.get(position).getFileList().size() > 0
                && sentMessageList.get(position).getFileList().get(0) != null) {
            holder.ivFile.setVisibility(View.VISIBLE);
            String filePath = sentMessageList.get(position).getFileList().get(0);
            // Same last-dot split as the activity uses, so "clip.v2.mp4" shows the video icon;
            // matching is case-sensitive.
            List<String> splitFileArray = Arrays.asList(filePath.split("\\."));
            String extension = splitFileArray.get((splitFileArray.size() - 1));
            switch (extension) {
                case "jpg":
                case "jpeg":
                case "png":
                case "webp":
                    holder.ivFile.setImageResource(R.drawable.ic_image);
                    break;
                case "pdf":
                case "xlsx":
                case "xls":
                case "ppt":
                case "pptx":
                case "doc":
                case "docx":
                case "txt":
                case "csv":
                    holder.ivFile.setImageResource(R.drawable.ic_record);
                    break;
                case "mp4":
                    holder.ivFile.setImageResource(R.drawable.ic_video);
                    break;
            }
        } else {
            holder.ivFile.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so a recycled view reports its current position,
        // not the one it was first made for.
        holder.ivFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFileClicked(position);
            }
        });

        holder.tvReceiverCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the adapter was built with a SentMessageActivity as its context, since
                // the cast throws for any other context.
                FragmentManager manager = ((SentMessageActivity) context).getSupportFragmentManager();
                ViewRecipients fragment = new ViewRecipients();
                Gson gson = new Gson();
                // The full recipient list, not just the extra ones, is passed to the dialog as a
                // JSON string under "recipientList".
                String json = gson.toJson(sentMessageList.get(position).getUsers());
                Bundle bundle = new Bundle();
                bundle.putString("recipientList", json);
                fragment.setArguments(bundle);
                fragment.setCancelable(true);
                if (!fragment.isVisible()) {
                    fragment.show(manager, "ViewRecipientsFragment");
                }
            }
        });

        return view;
    }

    class ViewHolder {
        CircleImageView ivProfilePic;
        TextView tvName;
        TextView tvUserType;
        TextView tvTime;
        TextView tvSubject;
        TextView tvMessage;
        ImageView ivFile;
        MaterialBadgeTextView tvReceiverCount;
    }

    /**
     * Reparses the server's "yyyy-MM-dd HH:mm:ss" text into day, short month name, year and
     * 12-hour time with an AM or PM marker, using the device locale for both patterns.
     */
    private String formatCreatedDate(String createdAt) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = dateFormat.parse(createdAt);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not match the input pattern is shown exactly as received.
            return createdAt;
        }
        SimpleDateFormat newDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
        return newDateFormat.format(date);
    }

    /**
     * Implemented by the activity, which opens the file viewer for the given row.
     */
    interface SentMessageAdapterListener {
        void onFileClicked(int position);
    }
}
