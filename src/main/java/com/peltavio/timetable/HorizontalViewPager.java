/*
 * Provides a ViewPager whose transformer keeps the page moving off to the right in place while it
 * fades and shrinks, and lets the page to its left slide normally at full size. Both constructors
 * run init, so the effect applies whether the view is created in code or inflated from a layout.
 */
package com.peltavio.timetable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HorizontalViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.5f;

    public HorizontalViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {

        // Passing true draws pages in reverse order, so the sliding page on the left is drawn over
        // the shrinking one.
        setPageTransformer(true, new HorizontalPageTranformer());
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }


    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private class HorizontalPageTranformer implements PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();

            if (position < -1) {
                page.setAlpha(0);
            } else if (position <= 0) {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);

            } else if (position <= 1) {
                // The translation cancels the normal slide so this page stays in place. At
                // position 0.5 it has alpha 0.5 and scale 0.75 + 0.25 × 0.5 = 0.875.
                page.setAlpha(1 - position);
                page.setTranslationX(pageWidth * -position);

                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else {
                page.setAlpha(0);
            }
        }
    }
}
