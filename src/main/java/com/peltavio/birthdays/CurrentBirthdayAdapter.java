/*
 * Displays today's birthday entries in a RecyclerView and lets the user post a wish to each
 * person. onBindViewHolder fills in the name, class section, roll number and photo, and each falls
 * back to a placeholder when its value is missing. Depending on the entry's wished flag, the row
 * shows either the wish entry area or the message already sent. The send button checks that the
 * text is not blank and that the network is available, then calls sendMessage, which posts the
 * wish using ids from AppUtils.sharedpreferences. On success the entry is marked wished in the
 * same list and every row is rebound, which switches that row to the sent state.
 */
package com.peltavio.birthdays;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentBirthdayAdapter extends RecyclerView.Adapter<CurrentBirthdayAdapter.MyViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so setWished in sendMessage changes the entries
     * the fragment also holds. The list must be non-null, because getItemCount reads its size.
     */
    private List<BirthdayListResponse.BirthdayDetail> birthdayList;
    private Context context;
    /**
     * activity is used for the dialogs, the network check and the internet error prompt. context
     * is used only to load the placeholder drawable for Picasso.
     */
    private Activity activity;

    public CurrentBirthdayAdapter(List<BirthdayListResponse.BirthdayDetail> birthdayList, Context context, Activity activity) {
        this.birthdayList = birthdayList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.current_birthday_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {

        BirthdayListResponse.BirthdayDetail birthdayDetail = birthdayList.get(position);

        // Resets the recycled view's image first, so a photo from an earlier row does not stay
        // visible while Picasso loads the new one.
        viewHolder.imgUserProfilePic.setImageResource(R.drawable.profile_placeholder);

        // Null or empty text shows the not_available string instead. Class section and roll number
        // below follow the same rule.
        if (birthdayDetail.getUserName() != null && !birthdayDetail.getUserName().equalsIgnoreCase("")) {
            viewHolder.txtUsername.setText(birthdayDetail.getUserName());
        } else {
            viewHolder.txtUsername.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (birthdayDetail.getClassSection() != null && !birthdayDetail.getClassSection().equalsIgnoreCase("")) {
            viewHolder.txtClassSection.setText(birthdayDetail.getClassSection());
        } else {
            viewHolder.txtClassSection.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (birthdayDetail.getRollNumber() != null && !birthdayDetail.getRollNumber().equalsIgnoreCase("")) {
            viewHolder.txtRollNumber.setText(birthdayDetail.getRollNumber());
        } else {
            viewHolder.txtRollNumber.setText(App.getContext().getResources().getString(R.string.not_available));
        }

        if (birthdayDetail.getUserProfileImage() != null && !birthdayDetail.getUserProfileImage().equalsIgnoreCase("")) {
            Picasso.get()
                    .load(birthdayDetail.getUserProfileImage())
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(viewHolder.imgUserProfilePic);
        } else {
            // With no image URL, Picasso still loads the placeholder resource into the view. This
            // also replaces any request left pending on this view from an earlier bind.
            Picasso.get()
                    .load(R.drawable.profile_placeholder)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                    .into(viewHolder.imgUserProfilePic);
        }

        // Exactly one of the entry layout and the sent text is visible. Both branches set both
        // views because the holder is reused across rows with different states.
        if (birthdayDetail.isWished()) {
            viewHolder.layoutEnterBirthdayWish.setVisibility(View.GONE);
            viewHolder.txtBirthdayWishesSentAlready.setVisibility(View.VISIBLE);
            // The sent state shows the entry's own message field, not what was typed into the
            // EditText.
            viewHolder.txtBirthdayWishesSentAlready.setText(birthdayDetail.getMessage());
        } else {
            viewHolder.layoutEnterBirthdayWish.setVisibility(View.VISIBLE);
            viewHolder.txtBirthdayWishesSentAlready.setVisibility(View.GONE);
        }

        // A new listener replaces the old one at each bind, and it captures the position this row
        // was bound at.
        viewHolder.btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so it shows the empty-message dialog and
                // no request is made.
                if (viewHolder.editBirthdayMessage.getText().toString().trim().equalsIgnoreCase("")) {
                    AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.empty_birthday_message), activity, false);
                } else {

                    if (AppUtils.isNetworkAvailable(activity)) {
                        // The text is trimmed before sending, so leading and trailing spaces never
                        // reach the server.
                        sendMessage(position, viewHolder.editBirthdayMessage.getText().toString().trim());
                    } else {
                        AppUtils.showInternetError(activity);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return birthdayList.size();
    }

    /**
     * Caches the row's views, found once when the row layout is inflated, so binding does not
     * repeat the findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtUsername;
        private TextView txtRollNumber;
        private TextView txtClassSection;
        private CircleImageView imgUserProfilePic;
        private ImageView imgShareToFacebook;
        private EditText editBirthdayMessage;
        private Button btnSendMessage;
        private TextView txtBirthdayWishesSentAlready;
        private LinearLayout layoutEnterBirthdayWish;

        public MyViewHolder(View view) {
            super(view);
            txtUsername = (TextView) view.findViewById(R.id.txtUsername);
            txtRollNumber = (TextView) view.findViewById(R.id.txtRollNumber);
            txtClassSection = (TextView) view.findViewById(R.id.txtClassSection);
            imgUserProfilePic = (CircleImageView) view.findViewById(R.id.imgUserProfilePic);
            imgShareToFacebook = (ImageView) view.findViewById(R.id.imgShareToFacebook);
            editBirthdayMessage = (EditText) view.findViewById(R.id.editBirthdayMessage);
            btnSendMessage = (Button) view.findViewById(R.id.btnSendMessage);
            txtBirthdayWishesSentAlready = (TextView) view.findViewById(R.id.txtBirthdayWishesSentAlready);
            layoutEnterBirthdayWish = (LinearLayout) view.findViewById(R.id.layoutEnterBirthdayWish);
        }
    }

    /**
     * Shows a loading dialog; each outcome below replaces it with a result dialog.
     */
    private void sendMessage(final int position, String message) {
        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.sending_birthday_wish), activity, false);
        // schoolId, academicYearId and the sender's userId come from shared preferences and
        // default to empty strings when unset. The recipient's userId and classSectionId come from
        // the list entry at position.
        PeltavioRestClient.getInstance()
                .getApiService()
                .postBirthdayMessage(AppUtils.sharedpreferences.getString("schoolId", ""), AppUtils.sharedpreferences.getString("academicYearId", ""),
                        birthdayList.get(position).getUserId(), AppUtils.sharedpreferences.getString("userId", ""), message, birthdayList.get(position).getClassSectionId()).enqueue(new Callback<BirthdayPostingResponse>() {
            @Override
            public void onResponse(Call<BirthdayPostingResponse> call, Response<BirthdayPostingResponse> response) {

                if (response.isSuccessful()) {
                    // A 2xx body with isOk false shows the server's message in the result dialog
                    // and leaves the entry unwished.
                    if (response.body().isOk()) {
                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.birthday_wish_sent_successfully), activity, true);
                        // Marking the entry makes the next bind hide the entry area and show its
                        // message. notifyDataSetChanged then rebinds every row, not only this one.
                        birthdayList.get(position).setWished(true);
                        notifyDataSetChanged();

                    } else {
                        AppUtils.showLoadingIndicatorDialog(false, response.body().getMessage(), activity, false);
                    }
                } else {
                    // Non-2xx responses and transport failures share this single failure string.
                    AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.birthday_wish_sent_failure), activity, false);
                }
            }

            @Override
            public void onFailure(Call<BirthdayPostingResponse> call, Throwable t) {
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.birthday_wish_sent_failure), activity, false);
            }
        });
    }

}
