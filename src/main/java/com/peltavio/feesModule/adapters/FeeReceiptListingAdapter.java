/*
 * Shows each FeeReceiptView as one row of the platform's simple_list_item_1 layout, whose root is
 * a TextView, with getMonth() as the row's text.
 */
package com.peltavio.feesModule.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.peltavio.feesModule.activities.FeeReceiptView;

import java.util.ArrayList;

/**
 * Lists the instalments of the fee receipts by their labels, one line each.
 */
public class FeeReceiptListingAdapter extends ArrayAdapter<FeeReceiptView> {

    public FeeReceiptListingAdapter(Activity activity, ArrayList<FeeReceiptView> months) {
        super(activity, android.R.layout.simple_list_item_1, months);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or recycles the row and fills it from toString(), so the cast
        // holds and setText then replaces that text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getMonth());
        return view;
    }
}
