package com.peltavio.customDialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for the pick dialogs: each row shows an entry's name and a check box that mirrors
 * its selected flag. The box only displays the state; taps go to the list's item click listener.
 */
public class CustomDialogMultipleItemSelect extends BaseAdapter {
    private final Activity activity;
    private List<CustomObject> items;

    public CustomDialogMultipleItemSelect(Activity activity, List<CustomObject> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Shows the given list, with its current selected flags.
     */
    public void refreshAdapter(List<CustomObject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(activity);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            CheckBox box = new CheckBox(activity);
            box.setClickable(false);
            box.setFocusable(false);
            row.addView(box);
        }
        CustomObject item = items.get(position);
        ((TextView) row.getChildAt(0)).setText(item.getName());
        ((CheckBox) row.getChildAt(1)).setChecked(item.isSelected());
        return row;
    }
}
