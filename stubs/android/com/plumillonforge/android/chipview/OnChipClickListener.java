/*
 * Stand-in for OnChipClickListener of the chipview library (com.plumillonforge.android.chipview),
 * which no registry serves: told which chip of a ChipView was tapped.
 */
package com.plumillonforge.android.chipview;

public interface OnChipClickListener {
    void onChipClick(Chip chip);
}
