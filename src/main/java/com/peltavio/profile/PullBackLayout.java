package com.peltavio.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The full-screen photo's frame, which the user pulls down to put the photo away; its Callback
 * (the hosting screen) hears of the pull.
 */
public class PullBackLayout extends FrameLayout {

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }
}
