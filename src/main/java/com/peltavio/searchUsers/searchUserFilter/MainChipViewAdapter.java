/*
 * Styles chips in a ChipView by the type of each Tag: the type picks the chip layout, the
 * background colour and, for type 2, the text colour. Every method reads the chip at the given
 * position and casts it to Tag, so only Tag objects may be added as chips.
 */
package com.peltavio.searchUsers.searchUserFilter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.peltavio.R;
import com.peltavio.utils.Tag;

public class MainChipViewAdapter extends ChipViewAdapter {

    public MainChipViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes(int position) {
        Tag mainChip = (Tag) getChip(position);
        switch (mainChip.getType()) {
            case 3:
                return R.layout.chip_close;
            case 1:
            case 5:
                return R.layout.chip_double_close;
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
        // Types 1 to 5 all get red; any other type returns 0.
        Tag mainChip = (Tag) getChip(position);
        switch (mainChip.getType()) {
            case 2:
                return getColor(R.color.red);
            case 1:
            case 3:
            case 4:
            case 5:
                return getColor(R.color.red);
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
        // Only type 2 changes its text colour, and this assumes the chip layout has a TextView
        // with id android.R.id.text1.
        Tag mainChip = (Tag) getChip(position);
        switch (mainChip.getType()) {
            case 2:
                TextView textView = view.findViewById(android.R.id.text1);
                textView.setTextColor(getColor(R.color.red));
                break;
        }
    }
}
