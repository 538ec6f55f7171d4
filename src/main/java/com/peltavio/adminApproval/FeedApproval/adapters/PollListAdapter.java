/*
 * Lists a poll's options, with one row per PollPosted entry showing the option text in the
 * feed_type_quiz_layout_item layout. Rows are recycled through a ViewHolder kept as the view's
 * tag. The adapter only displays options and holds no selection or vote state.
 */
package com.peltavio.adminApproval.FeedApproval.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.models.FeedListResponse;
import com.peltavio.utils.AppUtils;

import java.util.List;

/**
 * BaseAdapter class to display the options of a poll.
 */
public class PollListAdapter extends BaseAdapter {
    private List<FeedListResponse.PollPosted> optionsList;
    private Context context;
    private ViewHolder viewHolder;

    public PollListAdapter(List<FeedListResponse.PollPosted> optionsList, Context context) {
        this.optionsList = optionsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // optionsList must not be null, because its size is read here without a check.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a new row is inflated. A recycled row takes its
        // holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.feed_type_quiz_layout_item, parent, false);

            viewHolder.txtQuizOptionsItem = (TextView) convertView.findViewById(R.id.txtQuizOptionsItem);
            viewHolder.linearlayoutQuizOptionItem= (LinearLayout) convertView.findViewById(R.id.linearlayoutQuizOptionItem);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Text is set only when AppUtils.stringNotEmpty accepts the option at this position.
        // Otherwise the row's TextView is cleared.
        if (optionsList != null && optionsList.size() > 0 && AppUtils.stringNotEmpty(optionsList.get(position).getOption())) {
            viewHolder.txtQuizOptionsItem.setText(optionsList.get(position).getOption());
        } else {
            viewHolder.txtQuizOptionsItem.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView txtQuizOptionsItem;
        LinearLayout linearlayoutQuizOptionItem;
    }
}
