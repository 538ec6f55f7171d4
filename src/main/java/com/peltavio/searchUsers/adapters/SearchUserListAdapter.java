/*
 * Shows SearchUser rows in a RecyclerView. Each row gets a label and icon chosen by its numeric
 * user type, and its photo is loaded with Picasso. Row taps, photo taps and filter runs are passed
 * to a listener. The constructor copies the given list into arraylist. filter then rebuilds the
 * live list, which is the caller's own list object, from that copy each time, so the copy is the
 * full set that search works over.
 */
package com.peltavio.searchUsers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.searchUsers.model.response.core.SearchUser;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchUserListAdapter extends RecyclerView.Adapter<SearchUserListAdapter.MyViewHolder> {

    private Context context;
    private List<SearchUser> searchUserList;
    private SearchUserListAdapterListener listener;
    /**
     * This is the search source for filter. It is set only in the constructor, and refreshItem
     * does not update it.
     */
    private ArrayList<SearchUser> arraylist;
    private boolean isNotASchool;


    public SearchUserListAdapter(Context context, List<SearchUser> searchUserList, SearchUserListAdapterListener listener) {
        this.context = context;
        this.searchUserList = searchUserList;
        this.listener = listener;
        arraylist = new ArrayList<>();
        arraylist.addAll(searchUserList);
        // The preference is read once. Changing it later has no effect on an adapter that already
        // exists.
        isNotASchool = AppUtils.sharedpreferences.getBoolean("isNotASchool",false);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_screen_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        SearchUser searchUser = searchUserList.get(position);

        // Visibility is reset on every bind, before the type switch hides these fields again for
        // types 3, 4 and 7.
        if(isNotASchool) {
            holder.tvSearchClassSection.setVisibility(View.GONE);
            holder.tvSearchRollNumber.setVisibility(View.GONE);
        } else {
            holder.tvSearchClassSection.setVisibility(View.VISIBLE);
            holder.tvSearchRollNumber.setVisibility(View.VISIBLE);
        }

        // The placeholder is set first, so a null item or a slow load never shows a photo from an
        // earlier bind.
        holder.ivSearchProfilePic.setImageResource(R.drawable.profile_placeholder);

        if(searchUser != null){

            // A code other than 3 to 7 matches no case, so the title and designation keep whatever
            // the layout or an earlier bind left in them.
            switch (searchUser.getUserTypeId()) {

                // teacher
                case 4:

                    holder.tvSearchUserTitle.setText(searchUser.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.teacher));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_teacher_logo), null, null, null);
                    holder.tvSearchRollNumber.setVisibility(View.GONE);

                    break;

                // admin
                case 3:

                    holder.tvSearchUserTitle.setText(searchUser.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.admin));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_teacher_logo), null, null, null);
                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;

                // parent
                case 6:

                    holder.tvSearchUserTitle.setText(searchUser.getName());
                    // Example: class "5" and section "A" give "5 A". A null part prints as "null".
                    holder.tvSearchClassSection.setText(String.format("%s %s",searchUser.getClassName(), searchUser.getSectionName()));
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.parent));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_parent_user), null, null, null);
                    holder.tvSearchRollNumber.setText(searchUser.getRollNumber());
                    break;

                // student
                case 5:

                    holder.tvSearchUserTitle.setText(searchUser.getName());
                    holder.tvSearchClassSection.setText(String.format("%s %s",searchUser.getClassName(), searchUser.getSectionName()));
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.student));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_student), null, null, null);
                    holder.tvSearchRollNumber.setText(searchUser.getRollNumber());
                    break;

                // other users
                case 7:
                    holder.tvSearchUserTitle.setText(searchUser.getName());
                    holder.tvSearchClassSection.setVisibility(View.GONE);
                    holder.tvSearchDesignation.setText(App.getContext().getResources().getString(R.string.other_users));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_teacher_logo), null, null, null);
                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;

            }
            // A non-empty designation replaces the type label's text, but the icon chosen above
            // stays.
            if(AppUtils.stringNotEmpty(searchUser.getDesignation()))
                holder.tvSearchDesignation.setText(searchUser.getDesignation());

            if(AppUtils.stringNotEmpty(searchUser.getProfilePhoto())) {
                // Paths containing either marker are loaded as given. Any other path, such as
                // "abc.jpg", is loaded from AppUtils.IMAGES_BASE_URL + "abc.jpg".
                if(searchUser.getProfilePhoto().contains("cloudinary") || searchUser.getProfilePhoto().contains("institution")){
                    Picasso.get().load(searchUser.getProfilePhoto())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                            .into(holder.ivSearchProfilePic);
                } else {
                    Picasso.get().load(AppUtils.IMAGES_BASE_URL + searchUser.getProfilePhoto())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                            .into(holder.ivSearchProfilePic);
                }
            } else {
                // Loading the placeholder through Picasso replaces any earlier Picasso request
                // still bound to this ImageView.
                Picasso.get().load(R.drawable.profile_placeholder)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.profile_placeholder))
                        .into(holder.ivSearchProfilePic);
            }
        }

        // The click handlers read getAdapterPosition when the tap happens, not when the row was
        // bound. The index therefore follows later moves, and it is RecyclerView.NO_POSITION (-1)
        // if the row has been removed.
        applyClickEvents(holder, position);
    }

    private void applyClickEvents(MyViewHolder holder, int position) {

        holder.rlViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(holder.getAdapterPosition());
            }
        });

        holder.ivSearchProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int position){
        // RecyclerView uses these ids only when stable ids are turned on.
        return searchUserList.get(position).getId();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position is its own view type, so a holder is reused only for the same position,
        // and onCreateViewHolder runs once for each distinct position shown.
        return position;
    }

    @Override
    public int getItemCount() {
        return searchUserList.size();
    }

    public void refreshItem(int pos, List<SearchUser> list) {

        // Only pos is redrawn, even if the new list has a different size. The next filter call
        // still rebuilds from the constructor's copy, not from this list.
        searchUserList = list;
        notifyItemChanged(pos);
    }

    // Filters by name, child name, parent name or section name
    public List<SearchUser> filter(String charText) {
        // The query and every field compared with it are lowercased with the default locale, so
        // matching ignores case.
        charText = charText.toLowerCase(Locale.getDefault());

        // This list is cleared in place. Since it is the caller's list object, the caller sees it
        // shrink and refill as well.
        searchUserList.clear();
        // An empty query restores every entry from the copy.
        if (charText.length() == 0) {
            searchUserList.addAll(arraylist);

        } else {

            for (SearchUser searchUser : arraylist) {

                // A field matches when it is non-null and contains the query anywhere. Example:
                // query "B" becomes "b", so a user in section "B" matches even if no name contains
                // "b". Class name is not searched.
                if (searchUser.getName() != null && searchUser.getName().toLowerCase(Locale.getDefault()).contains(charText) ||
                        (searchUser.getChildName() != null && searchUser.getChildName().toLowerCase(Locale.getDefault()).contains(charText)) ||
                        (searchUser.getParentName() != null && searchUser.getParentName().toLowerCase(Locale.getDefault()).contains(charText)) ||
                        (searchUser.getSectionName() != null && searchUser.getSectionName().toLowerCase(Locale.getDefault()).contains(charText))) {
                    searchUserList.add(searchUser);
                }
            }
        }

        // No notify call is made here; this callback is the adapter's only signal that the rows
        // changed.
        listener.onSearchUserFilter();
        // Returns the live list itself, the same object the adapter draws from.
        return searchUserList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tvSearchUserTitle,
                tvChildOrParentName,
                tvSearchClassSection,
                tvSearchDesignation,
                tvSearchChildOrParentName,
                tvSearchRollNumber;
        private RelativeLayout rlViewContainer;
        private ImageView ivSearchProfilePic;

        /**
         * Views are looked up once per holder and reused on each bind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSearchUserTitle  = itemView.findViewById(R.id.tvSearchUserTitle);
            tvSearchClassSection  = itemView.findViewById(R.id.tvSearchClassSection);
            tvSearchDesignation = itemView.findViewById(R.id.tvSearchDesignation);
            tvSearchRollNumber = itemView.findViewById(R.id.tvSearchRollNumber);
            rlViewContainer = itemView.findViewById(R.id.rlViewContainer);
            ivSearchProfilePic = itemView.findViewById(R.id.ivSearchProfilePic);
        }
    }

    /**
     * Every position passed to onRowClicked and onImageClicked is the adapter position at the
     * moment of the tap.
     */
    public interface SearchUserListAdapterListener{

        void onRowClicked(int adapterPosition);
        void onImageClicked(int adapterPosition);
        void onSearchUserFilter();
    }
}
