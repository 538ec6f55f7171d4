/*
 * Stand-in for ChipViewAdapter of the chipview library (com.plumillonforge.android.chipview),
 * which no registry serves: holds the chips that a ChipView shows and tells it when they change.
 * A subclass picks each chip's layout and colours by position and may adjust its view.
 */
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class ChipViewAdapter {

    private final Context context;
    private final List<Chip> chips = new ArrayList<>();
    private boolean toleratingDuplicate;
    private Runnable onChange;

    public ChipViewAdapter(Context context) {
        this.context = context;
    }

    /** A layout of its own for the chip at this position, or 0 for the ChipView's chip layout. */
    public abstract int getLayoutRes(int position);

    public abstract int getBackgroundRes(int position);

    /** The chip's background colour, or 0 for the ChipView's default. */
    public abstract int getBackgroundColor(int position);

    public abstract int getBackgroundColorSelected(int position);

    /** Called with each chip's view once it is made. */
    public abstract void onLayout(View view, int position);

    public Chip getChip(int position) {
        return chips.get(position);
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public int count() {
        return chips.size();
    }

    /** Adds the chip; one equal to a chip already held is added only while duplicates are tolerated. */
    public void add(Chip chip) {
        if (toleratingDuplicate || !chips.contains(chip)) {
            chips.add(chip);
            changed();
        }
    }

    public void remove(Chip chip) {
        if (chips.remove(chip)) {
            changed();
        }
    }

    public void setToleratingDuplicate(boolean toleratingDuplicate) {
        this.toleratingDuplicate = toleratingDuplicate;
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
