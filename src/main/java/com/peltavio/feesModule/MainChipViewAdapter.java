/*
 * Gives each chip in a chip list its look, based on the integer type of its Tag. getLayoutRes
 * picks a layout, getBackgroundColor picks a fill color, and onLayout sets the text color of an
 * inflated chip. Each method casts the chip at the given position to Tag, so every chip in the
 * adapter must be a Tag.
 */
package com.peltavio.feesModule;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.peltavio.R;

public class MainChipViewAdapter extends ChipViewAdapter {

    public MainChipViewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutRes(int position) {
        Tag tag = (Tag) getChip(position);
        int tagType = tag.getType();
        // Types 1 and 5 share the double-close layout and type 3 uses the single-close one; types
        // 0 and 2, and any other type, return 0.
        switch (tagType) {
            case 5:
            case 1:
                return R.layout.chip_double_close;

            case 3:
                return R.layout.chip_close;

            case 2:
                return 0;

            case 0:
                return 0;

            default:
                return 0;
        }
    }

    @Override
    public int getBackgroundRes(int position) {
        return 0;
    }

    @Override
    public int getBackgroundColor(int position) {
        Tag tag = (Tag) getChip(position);
        int tagType = tag.getType();
        // Types 2 and 5 share the green resource, types 1 and 4 share one color parsed from a hex
        // string, type 3 is yellow, and any other type gives 0.
        switch (tagType) {
            case 5:
                return getColor(R.color.materialGreen);

            case 4:
            case 1:
                return Color.parseColor("#ff33b5e5");

            case 2:
                return getColor(R.color.materialGreen);

            case 3:
                return getColor(R.color.yellow);

            default:
                return 0;
        }
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    @Override
    public void onLayout(View view, int position) {

        Tag selectableText = (Tag) getChip(position);
        int tagType = selectableText.getType();

        // Only type 2 changes its text, to the same parsed color that types 1 and 4 use as
        // background.
        if (tagType == 2) {
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            int textColor = Color.parseColor("#ff33b5e5");
            textView.setTextColor(textColor);
        }
    }
}
