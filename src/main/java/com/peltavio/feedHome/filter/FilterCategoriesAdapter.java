/*
 * Renders the category column of the filter screen, one row per Category, with a count badge on
 * each row. The row whose position equals the static AppUtils.feedFilterCategorySelected gets a
 * highlight. The adapter holds the same list instance the activity mutates. The activity updates
 * counts and the index, then calls notifyDataSetChanged to redraw.
 */
package com.peltavio.feedHome.filter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.MaterialBadgeTextView;

import java.util.List;

public class FilterCategoriesAdapter extends RecyclerView.Adapter<FilterCategoriesAdapter.MyViewHolder> {
    private List<Category> categoriesList;
    private int countSelected;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtCategoryName;
        private MaterialBadgeTextView txtFilterAddedCount;
        private View viewCurrentlySelectedCategoryIndicator;
        private ImageView imgIcon;

        public MyViewHolder(final View view) {
            super(view);
            txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
            txtFilterAddedCount = (MaterialBadgeTextView) view.findViewById(R.id.txtFilterAddedCount);
            viewCurrentlySelectedCategoryIndicator = view.findViewById(R.id.viewCurrentlySelectedCategoryIndicator);
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        }
    }


    public FilterCategoriesAdapter(List<Category> feedFilterCategories) {
        this.categoriesList = feedFilterCategories;
    }

    @Override
    public FilterCategoriesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_filter_list_item, parent, false);

        return new FilterCategoriesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every row gets the same arrow icon.
        holder.imgIcon.setImageResource(R.drawable.ic_right_arrow);
        holder.txtCategoryName.setText(categoriesList.get(position).getName());
        // A zero count hides the badge. INVISIBLE rather than GONE keeps the row's layout
        // unchanged. For a count of 3 the badge shows "3".
        if (categoriesList.get(position).getSelectedCount() == 0)
            holder.txtFilterAddedCount.setVisibility(View.INVISIBLE);
        else {
            holder.txtFilterAddedCount.setVisibility(View.VISIBLE);
            holder.txtFilterAddedCount.setText("" + categoriesList.get(position).getSelectedCount());
        }
        // The highlight comes from the shared static index, not from adapter state. It is correct
        // only after the activity updates that index and notifies.
        if (AppUtils.feedFilterCategorySelected == position) {
            holder.viewCurrentlySelectedCategoryIndicator.setVisibility(View.VISIBLE);
            holder.txtCategoryName.setTextColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimary));
        } else {
            holder.viewCurrentlySelectedCategoryIndicator.setVisibility(View.INVISIBLE);
            holder.txtCategoryName.setTextColor(Color.parseColor("#575757"));
        }
    }

    @Override
    public int getItemCount() {
        return categoriesList.size();
    }
}
