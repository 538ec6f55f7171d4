/*
 * Shows a searchable list of users as RecyclerView rows. Each row has a name, a role label chosen
 * by user type id, class and roll details for some types, a Picasso-loaded photo, and a grey or
 * white background for selection. The constructor keeps the caller's list as the displayed list
 * and copies its entries into a second list. filter rebuilds the displayed list in place from that
 * copy, so the caller's list object changes too. Row and photo taps go to the hosting Context as
 * adapter positions, so that Context must implement the listener interface.
 */
package com.peltavio.peltavio.chatScreen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.searchUsers.model.response.core.SearchUser;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddRecipientsAdapter extends RecyclerView.Adapter<AddRecipientsAdapter.MyViewHolder> {

    /**
     * The caller's own list object. getItemCount, getItemId and onBindViewHolder read it, and
     * filter clears and refills it, so the caller sees every change.
     */
    private List<SearchUser> searchUserList;
    /**
     * A snapshot of the entries taken at construction. filter always searches this copy, not the
     * caller's current list.
     */
    private ArrayList<SearchUser> arraylist;
    private Context context;
    private AddRecipientsAdapterListener listener;

    // Constructor method
    public AddRecipientsAdapter(Context context, List<SearchUser> searchUserList) {
        this.context = context;
        this.searchUserList = searchUserList;
        // The cast throws ClassCastException at construction when the Context does not implement
        // AddRecipientsAdapterListener.
        this.listener = (AddRecipientsAdapterListener) context;
        this.arraylist = new ArrayList<>();
        // Copying here keeps the full set of users available after filter has cleared
        // searchUserList.
        arraylist.addAll(searchUserList);
    }

    // Instantiates the basic Viewholder for the adapter
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSearchUserTitle, tvSearchChildOrParentName, tvSearchClassSection, tvSearchDesignation
                , tvSearchRollNumber, tvChildOrParentName;

        private RelativeLayout rlViewContainer;

        private ImageView ivSearchProfilePic;

        public MyViewHolder(View view) {

            super(view);
            tvSearchUserTitle = view.findViewById(R.id.tvSearchUserTitle);
            tvSearchClassSection = view.findViewById(R.id.tvSearchClassSection);
            tvSearchDesignation = view.findViewById(R.id.tvSearchDesignation);
            tvSearchRollNumber = view.findViewById(R.id.tvSearchRollNumber);
            rlViewContainer = view.findViewById(R.id.rlViewContainer);
            ivSearchProfilePic = view.findViewById(R.id.ivSearchProfilePic);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Get LayoutInflater object from Parent and inflate the Layout using it
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.search_screen_list_item, parent, false);

        // Pass the layout to the Viewholder instance
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        SearchUser searchUserGroup = searchUserList.get(position);

        // Resetting to the placeholder first stops a recycled row from showing the previous user's
        // photo while the new one loads.
        holder.ivSearchProfilePic.setImageResource(R.drawable.profile_placeholder);

        if (searchUserGroup != null) {
            // User type ids: 3 admin, 4 teacher, 5 student, 6 parent, 7 other user
            switch (searchUserGroup.getUserTypeId()) {

                // Every case sets visibility explicitly because rows are recycled. Types 3, 4 and
                // 7 hide class and roll number, and types 5 and 6 show them again.
                case 3:
                    holder.tvSearchUserTitle.setText(searchUserGroup.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.admin));
                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;

                case 4:
                    holder.tvSearchUserTitle.setText(searchUserGroup.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.teacher));
                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;

                case 5:
                    holder.tvSearchUserTitle.setText(searchUserGroup.getName());
                    holder.tvSearchClassSection.setVisibility(View.VISIBLE);
                    // Class name and section are joined with a space, so class "5" and section "B"
                    // show as "5 B".
                    holder.tvSearchClassSection.setText(String.format("%s %s", searchUserGroup.getClassName(), searchUserGroup.getSectionName()));
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.student));
                    holder.tvSearchRollNumber.setVisibility(View.VISIBLE);
                    holder.tvSearchRollNumber.setText(searchUserGroup.getRollNumber());
                    break;

                case 6:
                    holder.tvSearchUserTitle.setText(searchUserGroup.getName());
                    holder.tvSearchClassSection.setVisibility(View.VISIBLE);
                    holder.tvSearchClassSection.setText(String.format("%s %s", searchUserGroup.getClassName(), searchUserGroup.getSectionName()));
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.parent));
                    holder.tvSearchRollNumber.setVisibility(View.VISIBLE);
                    holder.tvSearchRollNumber.setText(searchUserGroup.getRollNumber());
                    break;

                case 7:
                    holder.tvSearchUserTitle.setText(searchUserGroup.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.other_users));
                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;
            }

            if (AppUtils.stringNotEmpty(searchUserGroup.getProfilePhoto())) {

                // Full URLs are loaded as they are, relative paths get the images base URL
                if (searchUserGroup.getProfilePhoto().contains("cloudinary") || searchUserGroup.getProfilePhoto().contains("institution")) {

                    Picasso.get().load(searchUserGroup.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivSearchProfilePic);
                } else {
                    Picasso.get().load(AppUtils.IMAGES_BASE_URL + searchUserGroup.getProfilePhoto()).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivSearchProfilePic);
                }
            } else {
                // Loading the placeholder through Picasso, instead of only setting it, also
                // replaces any request Picasso still has pending for this ImageView.
                Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder)).into(holder.ivSearchProfilePic);
            }

            if (searchUserGroup.isSelected()) {
                holder.rlViewContainer.setBackgroundColor(Color.LTGRAY);
            } else {
                holder.rlViewContainer.setBackgroundColor(Color.WHITE);
            }
        }
        // Listeners are attached even when the entry is null, so such rows still report taps.
        applyClickEvents(holder, position);
    }

    private void applyClickEvents(final MyViewHolder holder, final int position) {

        // Rows clicked
        holder.rlViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than using the bound position, so
                // the index follows later changes to the list. It is -1 (NO_POSITION) while the
                // row is being removed.
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        // Image clicked
        holder.ivSearchProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type, so a holder is only
        // reused for the same index. onCreateViewHolder ignores the type and inflates the same
        // layout each time.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the user record, so it follows the entry rather than its index after
        // filtering.
        return searchUserList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return searchUserList.size();
    }

    // Filter the list on the search string
    public List<SearchUser> filter(String charText) {
        // The query and each field are lowercased with the same default locale, so matching
        // ignores case. A null query throws here.
        charText = charText.toLowerCase(Locale.getDefault());
        searchUserList.clear();
        // An empty query restores every entry from the snapshot.
        if (charText.length() == 0) {
            searchUserList.addAll(arraylist);
        } else {
            for (SearchUser bean : arraylist) {
                // A user matches when name, child name, parent name or section name contains the
                // query, and null fields are skipped. For example, "ra" matches a name "Rahul" or
                // a child name "Ravi". Class name is not searched.
                if ((bean.getName() != null && bean.getName().toLowerCase(Locale.getDefault()).contains(charText)) || (bean.getChildName() != null && bean.getChildName().toLowerCase(Locale.getDefault()).contains(charText)) || (bean.getParentName() != null && bean.getParentName().toLowerCase(Locale.getDefault()).contains(charText)) || (bean.getSectionName() != null && bean.getSectionName().toLowerCase(Locale.getDefault()).contains(charText))) {
                    searchUserList.add(bean);
                }
            }
        }
        // The whole list is redrawn because entries may be added, dropped or reordered. The
        // returned list is the same object the adapter displays.
        notifyDataSetChanged();
        return searchUserList;
    }

    /**
     * Implemented by the Context given to the constructor. Both callbacks receive adapter
     * positions, which may be -1.
     */
    public interface AddRecipientsAdapterListener {

        // Image clicked
        public void onImageClicked(int position);

        // Row clicked
        public void onRowClicked(int position);
    }


}
