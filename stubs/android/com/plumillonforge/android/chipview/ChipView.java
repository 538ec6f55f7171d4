/*
 * Stand-in for ChipView of the chipview library (com.plumillonforge.android.chipview), which no
 * registry serves: a row of chips, one view per chip of its adapter, remade whenever the adapter's
 * chips change. A chip's view is its adapter's layout or the chip layout set here (its text in
 * android.R.id.text1, or the view itself when that is a TextView), on a rounded background of the
 * adapter's colour. A tap on a chip goes to the OnChipClickListener.
 */
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChipView extends LinearLayout {

    private ChipViewAdapter adapter;
    private OnChipClickListener listener;
    private int chipLayoutRes;
    private float chipTextSize;
    private float chipCornerRadius;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(ChipViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnChange(this::refresh);
        refresh();
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        this.listener = listener;
    }

    public void setChipLayoutRes(int chipLayoutRes) {
        this.chipLayoutRes = chipLayoutRes;
        refresh();
    }

    public void setChipTextSize(int sp) {
        chipTextSize = sp;
        refresh();
    }

    public void setChipCornerRadius(int dp) {
        chipCornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        refresh();
    }

    private void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.count(); position++) {
            Chip chip = adapter.getChip(position);
            int layout = adapter.getLayoutRes(position) != 0 ? adapter.getLayoutRes(position) : chipLayoutRes;
            View view = layout != 0 ? LayoutInflater.from(getContext()).inflate(layout, this, false) : new TextView(getContext());
            TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
            if (text != null) {
                text.setText(chip.getText());
                if (chipTextSize > 0) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, chipTextSize);
                }
            }
            GradientDrawable background = new GradientDrawable();
            int color = adapter.getBackgroundColor(position);
            background.setColor(color != 0 ? color : Color.LTGRAY);
            background.setCornerRadius(chipCornerRadius);
            view.setBackground(background);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onChipClick(chip);
                }
            });
            addView(view);
            adapter.onLayout(view, position);
        }
    }
}
