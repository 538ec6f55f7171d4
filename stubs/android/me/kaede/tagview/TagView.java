/*
 * Stand-in for the tagview library's TagView (me.kaede.tagview), which no registry serves: a row
 * of tags, each shown as its text on its colour; a tap on one tells the listener.
 */
package me.kaede.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LinearLayout {

    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        showTags();
    }

    public void remove(int position) {
        tags.remove(position);
        showTags();
    }

    public void removeAllTags() {
        tags.clear();
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private void showTags() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            TextView view = new TextView(getContext());
            view.setText(tag.text);
            view.setTextColor(tag.tagTextColor);
            view.setBackgroundColor(tag.layoutColor);
            view.setPadding(16, 8, 16, 8);
            int position = i;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onTagClick(position, tag);
            });
            addView(view);
        }
    }
}
