/*
 * Shows the replies to one message as list rows, each with the replier's photo, name, designation,
 * time, subject and body. Every text field is filled on each bind, with a fallback when a value is
 * missing, so recycled rows carry nothing over. For one user id, rows also show a report icon
 * whose confirmation dialog only schedules a thank-you toast. Times arrive as "yyyy-MM-dd
 * HH:mm:ss" text and are reformatted for the device locale, while "just now" is passed through
 * unchanged.
 */
package com.peltavio.messages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.messages.models.MessageDetailResponse;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageReplyAdapter extends BaseAdapter {

    private Context context;
    private List<MessageDetailResponse.Reply> replyList;

    /**
     * Keeps the given list by reference; getCount throws if it is null.
     */
    public MessageReplyAdapter(Context context, List<MessageDetailResponse.Reply> replyList) {
        this.context = context;
        this.replyList = replyList;
    }

    @Override
    public int getCount() {
        return replyList.size();
    }

    @Override
    public Object getItem(int position) {
        return replyList.get(position);
    }

    /**
     * Unlike getItem, which returns the reply itself, the id is just the position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Row setup runs only on inflation: the report icon, the clock drawable beside the time
        // and the placeholder photo are set once per inflated row and kept when the row is
        // recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_reply_single_item, viewGroup, false);
            holder = new ViewHolder();
            holder.ivProfilePic = convertView.findViewById(R.id.ivProfilePic);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvUserType = convertView.findViewById(R.id.tvUserType);
            holder.tvTime = convertView.findViewById(R.id.tvTime);
            holder.tvSubject = convertView.findViewById(R.id.tvSubject);
            holder.tvMessage = convertView.findViewById(R.id.tvMessage);
            holder.imgReportUser = convertView.findViewById(R.id.imgReportUser);

            // Compares the signed-in user's id from SP with a fixed value. The result is the same
            // for every row, so either every inflated row gets the icon and listener or none does.
            if (SP.USER_ID() == 1851550L) {
                holder.imgReportUser.setVisibility(View.VISIBLE);
                holder.imgReportUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built on the adapter's context, while its title and button
                        // texts come from App.getContext() resources.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        // set title
                        alertDialogBuilder.setTitle(App.getContext().getResources().getString(R.string.confirmation_message));
                        // set dialog message
                        alertDialogBuilder
                                .setMessage("Are you sure you want to report this message?")
                                .setPositiveButton(App.getContext().getResources().getString(R.string.submit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Confirming shows a toast 500 ms later through a Handler
                                        // bound to the current thread's looper. The click runs on
                                        // the main thread, so the toast does too. No data from the
                                        // reply is used here.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "Thank you for notifying. We'll review and take appropriate action if required.", Toast.LENGTH_SHORT).show();
                                            }
                                        }, 500);
                                    }
                                }).setNegativeButton(App.getContext().getResources().getString(R.string.cancel).toUpperCase(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                });
            }
            // set image
            holder.tvTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0);
            //set default image
            holder.ivProfilePic.setImageResource(R.drawable.profile_placeholder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A non-empty photo value is loaded exactly as given, with no base URL added; a null or
        // empty value falls back to the placeholder.
        if (replyList.get(i).getUserReply().getProfile_photo() != null && !replyList.get(i).getUserReply().getProfile_photo().equalsIgnoreCase("")) {
            Picasso.get().load(replyList.get(i).getUserReply().getProfile_photo())
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivProfilePic);
        } else {
            Picasso.get().load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(holder.ivProfilePic);
        }
        // A null field clears the text, so a recycled row does not keep text from an earlier reply. The
        // same applies to the subject and message fields.
        if (replyList.get(i).getUserReply().getName() != null) {
            holder.tvName.setText(replyList.get(i).getUserReply().getName());
        } else {
            holder.tvName.setText("");
        }

        // A null or empty created time shows the not-available text instead of reaching
        // formatDateReply, which expects a non-null string.
        if (replyList.get(i).getCreated() != null && !replyList.get(i).getCreated().equalsIgnoreCase("")) {
            holder.tvTime.setText(formatDateReply(replyList.get(i).getCreated()));

        } else {
            holder.tvTime.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (replyList.get(i).getSubject() != null) {
            // The subject is shown after the localized subject label and a space.
            holder.tvSubject.setText(App.getContext().getResources().getString(R.string.subjectt) + " " + replyList.get(i).getSubject());
        } else {
            holder.tvSubject.setText("");
        }

        // A non-empty user type id is parsed with Integer.parseInt, so non-numeric text throws
        // NumberFormatException; a missing id shows the generic user label.
        if (replyList.get(i).getUserReply().getUser_type_id() != null && !replyList.get(i).getUserReply().getUser_type_id().equalsIgnoreCase("")) {
            holder.tvUserType.setText(AppUtils.getUserDesignation(Integer.parseInt(replyList.get(i).getUserReply().getUser_type_id()), replyList.get(i).getUserReply().getId()));
        } else {
            holder.tvUserType.setText(App.getContext().getResources().getString(R.string.user));
        }
        if (replyList.get(i).getMessage_body() != null) {
            holder.tvMessage.setText(replyList.get(i).getMessage_body());
        } else {
            holder.tvMessage.setText("");
        }

        return convertView;
    }

    /**
     * "just now" in any letter case is returned as it came. Any other text is parsed as
     * "yyyy-MM-dd HH:mm:ss" in English and reformatted as "dd MMM yyyy hh:mm a" in the device
     * locale, so 09:30 becomes 09:30 AM and 21:30 becomes 09:30 PM.
     */
    private String formatDateReply(String date) {
        String result1 = null;
        if (!date.equalsIgnoreCase("just now")) {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date result = null;
            try {
                result = inputDateFormat.parse(date);

            } catch (ParseException e) {
                // A failed parse shows the text as it came.
                e.printStackTrace();
                return date;

            }
            SimpleDateFormat outPutDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
            result1 = outPutDateFormat.format(result);

        } else {
            result1 = date;
        }
        return result1;
    }


    /**
     * Holds a row's looked-up views in its convertView tag. Being a non-static inner class, each
     * holder also keeps a reference to its adapter.
     */
    public class ViewHolder {
        TextView tvName, tvUserType, tvTime, tvSubject, tvMessage;
        CircleImageView ivProfilePic;
        ImageView imgReportUser;
    }

}
