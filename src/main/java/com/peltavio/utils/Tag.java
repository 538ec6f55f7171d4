/*
 * Chip model for the chipview library, carrying a name shown as the chip text, a numeric type and
 * a box flag.
 */
package com.peltavio.utils;

import com.plumillonforge.android.chipview.Chip;

public class Tag implements Chip {
    private boolean box;
    private int mType = 0;
    private String mName;

    public Tag(String name) {
        mName = name;
    }

    public Tag(String name, int type, boolean box) {
        this(name);
        mType = type;
        this.box = box;
    }

    @Override
    public String getText() {
        return mName;
    }
    public int getType() {
        return mType;
    }
}
