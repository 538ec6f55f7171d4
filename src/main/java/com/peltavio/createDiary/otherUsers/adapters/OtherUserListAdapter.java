/*
 * Binds user rows showing a name, a round profile picture and a selectable check mark. It keeps
 * two lists: otherUserList is the caller's own list object and is what the rows show, while
 * filteredOtherUserList is a copy of the full set taken in the constructor. Taps on a row or its
 * check mark go to the listener with the row's current position. filter rebuilds the shown list
 * from the copy.
 */
package com.peltavio.createDiary.otherUsers.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.databaseHelper.models.OtherUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OtherUserListAdapter extends RecyclerView.Adapter<OtherUserListAdapter.MyViewHolder> {

    private Context context;
    private List<OtherUser> otherUserList;
    /**
     * Despite its name, this holds the full, unfiltered set of users; the activity reads it to
     * decide whether everyone is selected.
     */
    public List<OtherUser> filteredOtherUserList;
    private OtherUserListAdapter.OtherUserListAdapterListener listener;

    public OtherUserListAdapter(Context context, List<OtherUser> otherUserList, OtherUserListAdapter.OtherUserListAdapterListener listener) {
        this.context = context;
        this.otherUserList = otherUserList;
        this.listener = listener;
        // The copy lets filter restore every user after it clears the shared list; users added to
        // the caller's list later are not in it.
        filteredOtherUserList = new ArrayList<OtherUser>();
        filteredOtherUserList.addAll(otherUserList);
    }

    @Override
    public OtherUserListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.create_teacher_child_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OtherUserListAdapter.MyViewHolder holder, int position) {

        final int pos = position;
        OtherUser otherUser = otherUserList.get(position);
        // Resetting to the placeholder first stops a recycled row from showing the previous user's
        // picture while Picasso loads.
        holder.ivOtherUserProfilePic.setImageResource(R.drawable.profile_placeholder);
        if (otherUser != null) {
            holder.tvOtherUserName.setText(otherUser.getUserName());

            // A null or empty picture URL falls back to loading the placeholder resource.
            if (otherUser.getUserProfilePicture() != null && !otherUser.getUserProfilePicture().equalsIgnoreCase("")) {
                Picasso.get().load(otherUser.getUserProfilePicture())
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(holder.ivOtherUserProfilePic);
            } else {
                Picasso.get().load(R.drawable.profile_placeholder)
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(holder.ivOtherUserProfilePic);
            }
        }

        holder.cbOtherUserSelected.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.custom_check_box, 0);

        if (otherUserList.get(position).isOtherUserSelected()) {
            holder.cbOtherUserSelected.setSelected(true);
        } else {
            holder.cbOtherUserSelected.setSelected(false);
        }

        // applyClickEvents below sets a new click listener on this same view, replacing this one,
        // so taps on the check mark reach listener.onRowClicked.
        holder.cbOtherUserSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.cbOtherUserSelected.isSelected()) {
                    otherUserList.get(pos).setOtherUserSelected(false);
                } else {
                    otherUserList.get(pos).setOtherUserSelected(true);
                }
                notifyItemChanged(pos);
            }
        });

        applyClickEvents(holder, position);
    }

    private void applyClickEvents(MyViewHolder holder, int position) {
        holder.rlViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the index matches the row's current
                // place rather than the one it was bound at.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });
        holder.cbOtherUserSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int pos) {
        // Row ids are the user ids.
        return otherUserList.get(pos).getUserId();
    }

    @Override
    public int getItemCount() {
        // Counts only the shown rows, so a search that matches nothing leaves the list empty.
        return otherUserList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivOtherUserProfilePic;
        private TextView tvOtherUserName;
        private TextView cbOtherUserSelected;
        private RelativeLayout rlViewContainer;

        public MyViewHolder(View view) {
            super(view);
            ivOtherUserProfilePic = view.findViewById(R.id.ivTeacherProfileImage);
            tvOtherUserName = view.findViewById(R.id.tvTeacherName);
            cbOtherUserSelected = view.findViewById(R.id.cbTeacherSelected);
            rlViewContainer = view.findViewById(R.id.rlViewContainer);
        }
    }

    // Filters the shown list by user name
    public void filter(String s) {
        // For example, the query "An" becomes "an" and keeps "Anita" and "Dhan" but drops "Ravi";
        // an empty query refills every user in their original order.
        s = s.toLowerCase(Locale.getDefault());
        // Clearing this list also empties the activity's list, since both refer to the same
        // object.
        otherUserList.clear();
        if (s.length() == 0) {
            otherUserList.addAll(filteredOtherUserList);
        } else {
            for (OtherUser mWp : filteredOtherUserList) {
                if (mWp.getUserName().toLowerCase(Locale.getDefault()).contains(s)) {
                    otherUserList.add(mWp);
                }
            }
        }

        // The refresh is posted to the main looper, so the RecyclerView updates after the current
        // message finishes rather than during it.
        final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public interface OtherUserListAdapterListener {
        /**
         * Receives the adapter position of a tapped row or check mark.
         */
        void onRowClicked(int position);
    }
}
