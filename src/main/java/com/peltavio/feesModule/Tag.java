/*
 * Holds a chip's label and an integer type, which MainChipViewAdapter reads to choose layout and
 * colors.
 */
package com.peltavio.feesModule;

import com.plumillonforge.android.chipview.Chip;

public class Tag implements Chip {

    private String mName;
    private boolean box;
    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    private int mType = 0;


    public Tag(String name) {
        mName = name;

    }

    public Tag(String name, int type, boolean box) {
        this(name);
        mType = type;
        this.box =box;

    }

    @Override
    public String getText() {
        return mName;
    }

    public int getType() {
        return mType;
    }



}
