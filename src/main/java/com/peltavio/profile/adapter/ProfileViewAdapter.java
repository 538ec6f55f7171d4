/*
 * Shows a list of ProfileDataModel sections, each a clickable title row with an arrow and a nested
 * RecyclerView of its items backed by NestedAdapter. Expanded state lives in each model, not in
 * the holder. A click flips the model's flag and asks the adapter to rebind that position, and
 * binding derives visibility and the arrow icon from the flag.
 */
package com.peltavio.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.profile.model.ProfileDataModel;
import com.peltavio.profile.model.ProfileItemDataModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileViewAdapter extends RecyclerView.Adapter<ProfileViewAdapter.ItemViewHolder> {

    private List<ProfileDataModel> mList;
    private List<ProfileItemDataModel> list = new ArrayList<>();

    public ProfileViewAdapter(List<ProfileDataModel> mList) {
        this.mList = mList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final ProfileDataModel model = mList.get(position);
        holder.mTextView.setText(model.getItemText());

        boolean isExpandable = model.isExpandable();
        // A true flag shows the nested list with the up arrow. A false flag hides it with GONE, so
        // it takes no space, and shows the down arrow.
        holder.expandableLayout.setVisibility(isExpandable ? View.VISIBLE : View.GONE);
        if (isExpandable) {
            holder.mArrowImage.setImageResource(R.drawable.up_arrow);
        } else {
            holder.mArrowImage.setImageResource(R.drawable.ic_down_arrow);
        }

        // A new NestedAdapter and layout manager are attached on every bind, so the nested rows
        // reflect the current model's list even when the holder is recycled.
        NestedAdapter adapter = new NestedAdapter(model.getNestedList());
        holder.nestedRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.nestedRecyclerView.setHasFixedSize(true);
        holder.nestedRecyclerView.setAdapter(adapter);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is captured at bind time. Toggling it and then calling notifyItemChanged
                // reruns onBindViewHolder for this row, which redraws it expanded or collapsed.
                ProfileDataModel profileDataModel = model;
                profileDataModel.setExpandable(!profileDataModel.isExpandable());
                list = model.getNestedList();

                // The position is read at click time rather than bind time, so the correct row
                // refreshes even after earlier rows are inserted or removed.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private ImageView mArrowImage;
        private RecyclerView nestedRecyclerView;
        private RelativeLayout expandableLayout;
        private LinearLayout linearLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.linear_layout);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            mTextView = itemView.findViewById(R.id.itemTv);
            mArrowImage = itemView.findViewById(R.id.arro_imageview);
            nestedRecyclerView = itemView.findViewById(R.id.child_rv);
        }
    }
}
