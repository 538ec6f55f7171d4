/*
 * Binds a list of quiz options to rows that show each option's text. Recycled rows are reused
 * through a ViewHolder kept in the view's tag, so lookups happen only once per inflated row. A
 * null list counts as empty.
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

public class QuizListAdapter extends BaseAdapter {

    private Context context;
    private List<FeedListResponse.QuizOptions> optionsList;

    public QuizListAdapter(List<FeedListResponse.QuizOptions> optionsList, Context context) {
        this.optionsList = optionsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (optionsList == null) {
            return 0;
        }
        return optionsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the option, and getItemId always returns 0. Callers
        // need to index optionsList directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.feed_type_quiz_layout_item, parent, false);

            viewHolder.txtQuizOptionsItem = (TextView) view.findViewById(R.id.txtQuizOptionsItem);
            viewHolder.linearlayoutQuizOptionItem = (LinearLayout) view.findViewById(R.id.linearlayoutQuizOptionItem);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // A new listener with an empty body is attached on every bind. Setting any click listener
        // also makes the layout clickable.
        viewHolder.linearlayoutQuizOptionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        viewHolder.txtQuizOptionsItem.setText(optionsList.get(position).getOption());
        return view;
    }


    /**
     * Keeps the row's views so findViewById runs only when a row is first inflated, not on every
     * getView.
     */
    private static class ViewHolder {
        TextView txtQuizOptionsItem;
        LinearLayout linearlayoutQuizOptionItem;
    }
}
