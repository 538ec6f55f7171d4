/*
 * Binds a list of GroupListModel items to bus_group_list_item rows in a RecyclerView, showing each
 * group's name and a green or grey icon background depending on its trip status. Each bind
 * attaches click, long-click and label-click handlers that forward the row position to the
 * GroupListAdapterListner given at construction. The list is kept by reference, so item count and
 * binding follow whatever that list holds when the RecyclerView asks.
 */
package com.peltavio.busTrack.groupLists.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.busTrack.groupLists.model.response.core.GroupListModel;

import java.util.List;

public class GroupListsAdapter extends RecyclerView.Adapter<GroupListsAdapter.MyViewHolder> {

    /**
     * The caller's list itself, not a copy; changes made to it appear only after the RecyclerView
     * is notified.
     */
    private List<GroupListModel> groupListModels;

    /**
     * Called from every row's handlers without a null check, so it must be non-null before any row
     * is tapped.
     */
    private GroupListAdapterListner listener;

    /**
     * Holds the view lookups done once per inflated row, so rebinding a recycled row does not
     * search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvGroupName;
        ImageView tvGroupIcon;
        TextView tvPreferenceNotSet;
        TextView ivTripStatus;
        ImageView ivGroupType;

        public LinearLayout llViewContainer;

        public MyViewHolder(View view) {
            super(view);

            tvGroupName = view.findViewById(R.id.tvGroupName);
            tvGroupIcon = view.findViewById(R.id.tvGroupIcon);
            tvPreferenceNotSet = view.findViewById(R.id.tvPreferenceNotSet);
            ivTripStatus = view.findViewById(R.id.ivTripStatus);
            ivGroupType = view.findViewById(R.id.ivGroupType);

            // Root of the row; it receives both the click and the long-click handlers.
            llViewContainer = view.findViewById(R.id.llViewContainer);
        }
    }

    /**
     * Callbacks for clicks on group list rows
     */
    public interface GroupListAdapterListner
    {
        void onMessageRowClicked(int position);

        void onRowLongClicked(int position);

        /**
         * A tap on the "preference not set" label.
         */
        void onTvPreferenceNotSetClicked(int position);
    }

    public GroupListsAdapter(List<GroupListModel> messagesList, GroupListAdapterListner listener)
    {
        this.groupListModels = messagesList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bus_group_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        GroupListModel messageModel = groupListModels.get(position);

        holder.tvGroupName.setText(messageModel.getGroupName());

        // Only a status of exactly 1 gives green; any other value, such as 0 or 2, gives grey.
        if(messageModel.getTripStatus() == 1)
        {
            holder.tvGroupIcon.setBackgroundResource(R.drawable.image_background_green);
        }
        else
        {
            holder.tvGroupIcon.setBackgroundResource(R.drawable.image_background_grey);
        }

        // Handlers are set again on every bind so a recycled row reports its new position rather
        // than the one it was first bound to.
        applyClickEvents(holder, position);
    }

    /**
     * Each handler passes the position captured when the row was bound.
     */
    private void applyClickEvents(MyViewHolder holder, final int position) {

        holder.llViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMessageRowClicked(position);
            }
        });

        holder.llViewContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onRowLongClicked(position);
                // Returning true consumes the long press, so a plain click is not delivered as
                // well.
                return true;
            }
        });

        holder.tvPreferenceNotSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTvPreferenceNotSetClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupListModels.size();
    }

    /**
     * The id is simply the adapter position, so it changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
