/*
 * Feeds a plain list with one row per poll option, showing each option's text in a quiz option row
 * layout. getView inflates a row only when no recycled view is given and stores that row's views
 * in a ViewHolder kept as its tag, so reused rows skip the view lookups.
 */
package com.peltavio.feedHome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavio.R;

import java.util.List;

public class PollListAdapter extends BaseAdapter {

    private Context context;
    private List<FeedListResponse.PollOptions> optionsList;

    public PollListAdapter(List<FeedListResponse.PollOptions> optionsList, Context context) {
        this.optionsList = optionsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null option list counts as zero rows.
        if (optionsList == null) {
            return 0;
        }
        return optionsList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a fresh holder attached as the view tag, and recycled rows read it back.
        // This relies on every row passed back in having come from this method.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.feed_type_quiz_layout_item, parent, false);

            holder.txtQuizOptionsItem = (TextView) convertView.findViewById(R.id.txtQuizOptionsItem);
            holder.linearlayoutQuizOptionItem = (LinearLayout) convertView.findViewById(R.id.linearlayoutQuizOptionItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.linearlayoutQuizOptionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The text is set on every bind, so a recycled row never keeps another option's text.
        holder.txtQuizOptionsItem.setText(optionsList.get(position).getOption());

        return convertView;
    }

    /**
     * Caches the two view lookups for one row, so they run once per inflated row instead of on
     * every bind.
     */
    private static class ViewHolder {
        TextView txtQuizOptionsItem;
        LinearLayout linearlayoutQuizOptionItem;
    }
}
