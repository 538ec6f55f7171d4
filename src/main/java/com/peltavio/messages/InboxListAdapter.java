/*
 * Renders inbox entries as list rows, each showing the sender's photo through Picasso, the name,
 * the subject, a designation derived from the sender's user type, and the creation time
 * reformatted for display. The owning fragment supplies the list and swaps it through updateList
 * when search results or new data arrive. The adapter keeps the list reference it was given, not a
 * copy.
 */
package com.peltavio.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.MaterialBadgeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class InboxListAdapter extends BaseAdapter {
    private List<InboxResponse.Response> inboxList;
    private Context context;

    /**
     * Replaces the shown list by reference and notifies the ListView, which then calls getCount
     * and getView again for the new contents.
     */
    public void updateList(List<InboxResponse.Response> inboxList) {
        this.inboxList = inboxList;
        notifyDataSetChanged();
    }

    public InboxListAdapter(List<InboxResponse.Response> inboxList, Context context) {
        this.inboxList = inboxList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // inboxList must be non-null by the time the ListView asks for the count.
        return inboxList.size();
    }

    /**
     * Returns the position itself, not the entry, and getItemId is always 0, so callers read
     * entries from their own list by position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only when the ListView has none to recycle. The looked-up views are
        // stored in a ViewHolder tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.inbox_list_item, parent, false);
            viewHolder.txtInboxMessageTitle = convertView.findViewById(R.id.txtInboxMessageTitle);
            viewHolder.txtInboxMessageDescription = convertView.findViewById(R.id.txtInboxMessageDescription);
            viewHolder.imgInboxProfilePic = convertView.findViewById(R.id.imgInboxProfilePic);
            viewHolder.txtUnreadMessageCount = convertView.findViewById(R.id.txtUnreadMessageCount);
            viewHolder.txtClassSection = convertView.findViewById(R.id.txtClassSection);
            viewHolder.txtInboxMessageDesignation = convertView.findViewById(R.id.txtInboxMessageDesignation);
            //set default image
            viewHolder.imgInboxProfilePic.setImageResource(R.drawable.profile_placeholder);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InboxResponse.Response res = inboxList.get(position);

        // The unread badge is hidden on every row; INVISIBLE still keeps its space in the layout.
        viewHolder.txtUnreadMessageCount.setVisibility(View.INVISIBLE);
        // An empty value or the literal text "null" gives the placeholder. A value containing
        // either of the two checked markers is loaded as a full URL. Anything else is treated as a
        // path and appended to IMAGES_BASE_URL, so "a/b.jpg" loads IMAGES_BASE_URL + "a/b.jpg".
        // Each branch calls into(), which replaces any load a recycled row still had pending.
        if (AppUtils.stringNotEmpty(res.getUser().getProfile_photo())) {
            if (res.getUser().getProfile_photo().equalsIgnoreCase("null")) {
                Picasso.get()
                        .load(R.drawable.profile_placeholder)
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(viewHolder.imgInboxProfilePic);
            } else if (res.getUser().getProfile_photo().contains("cloudinary") || res.getUser().getProfile_photo().contains("institution")) {
                Picasso.get()
                        .load(res.getUser().getProfile_photo())
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(viewHolder.imgInboxProfilePic);
            } else {
                Picasso.get()
                        .load(AppUtils.IMAGES_BASE_URL + res.getUser().getProfile_photo())
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(viewHolder.imgInboxProfilePic);
            }
        } else {
            Picasso.get()
                    .load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(viewHolder.imgInboxProfilePic);
        }
        viewHolder.txtInboxMessageTitle.setText(res.getUser().getName());
        viewHolder.txtInboxMessageDesignation.setText(res.getMessage().getSubject());
        // The user type id is a string parsed with Integer.parseInt, so non-numeric text throws
        // NumberFormatException. An empty one clears the text, so a recycled row shows nothing
        // stale.
        if (AppUtils.stringNotEmpty(res.getUser().getUser_type_id())) {
            viewHolder.txtClassSection.setText(AppUtils.getUserDesignation(Integer.parseInt(res.getUser().getUser_type_id()), res.getUser().getId()));
        } else {
            viewHolder.txtClassSection.setText("");
        }
        viewHolder.txtInboxMessageDescription.setText(formatDate(res.getMessage().getCreated()));

        return convertView;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" read in English into "dd MMM yyyy hh:mm a" in the device
     * locale, so a time of 14:05 appears as 02:05 PM under an English locale. Both formatters are
     * built anew on every call.
     */
    private String formatDate(String inputDate) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date result = null;
        try {
            // If parsing fails, the stack trace is printed and the text is shown as it came.
            result = inputDateFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return inputDate;
        }
        SimpleDateFormat outPutDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
        return outPutDateFormat.format(result);
    }

    private static class ViewHolder {
        TextView txtInboxMessageTitle;
        TextView txtInboxMessageDescription;
        TextView txtClassSection;
        TextView txtInboxMessageDesignation;
        ImageView imgInboxProfilePic;
        MaterialBadgeTextView txtUnreadMessageCount;
    }
}
