/*
 * Reads the theme's listDivider drawable once in the constructor. Each layout pass then reserves
 * space after every item through getItemOffsets, and each draw pass paints the divider inside that
 * reserved strip for every visible child. Any orientation value other than VERTICAL is treated as
 * horizontal.
 */
package com.peltavio.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of space pixels after each item (below it for LinearLayoutManager.VERTICAL, to
 * its right for HORIZONTAL) and draws the theme's list divider at the end of that gap.
 */
public class RecyclerviewDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;
    private final int space;

    public RecyclerviewDividerItemDecoration(Context context, int orientation, int space) {
        // The one-attribute TypedArray is recycled right after reading. divider is null when the
        // theme has no listDivider; onDraw then draws nothing, but the gap is still reserved.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip ends space pixels past the child's bottom margin, and the divider
                // fills its last intrinsic-height pixels, never more than the strip. Example:
                // space 10, drawable height 2, child bottom plus margin 100 give bottom 110 and
                // top max(108, 100) = 108.
                int bottom = child.getBottom() + params.bottomMargin + space;
                int top = Math.max(bottom - divider.getIntrinsicHeight(), bottom - space);
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = child.getRight() + params.rightMargin + space;
                // The same clamp sideways: the divider takes its intrinsic width from the right
                // end of the strip, never more than space pixels.
                int left = Math.max(right - divider.getIntrinsicWidth(), right - space);
                divider.setBounds(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
