package com.peltavio.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Turns a two-faced icon like a card around its vertical axis.
 */
public class FlipAnimator {
    private static final long DURATION = 300;

    /**
     * showBack true turns the front away and the back into view; false does the reverse. Each face
     * fades at the half-way point, when it stands edge-on.
     */
    public static void flipView(Context context, View back, View front, boolean showBack) {
        View out = showBack ? front : back;
        View in = showBack ? back : front;
        float distance = 8000 * context.getResources().getDisplayMetrics().density;
        out.setCameraDistance(distance);
        in.setCameraDistance(distance);

        ObjectAnimator outTurn = ObjectAnimator.ofFloat(out, View.ROTATION_Y, 0f, 180f);
        ObjectAnimator outFade = ObjectAnimator.ofFloat(out, View.ALPHA, 1f, 0f);
        outFade.setStartDelay(DURATION / 2);
        outFade.setDuration(0);
        in.setAlpha(0f);
        ObjectAnimator inTurn = ObjectAnimator.ofFloat(in, View.ROTATION_Y, -180f, 0f);
        ObjectAnimator inFade = ObjectAnimator.ofFloat(in, View.ALPHA, 0f, 1f);
        inFade.setStartDelay(DURATION / 2);
        inFade.setDuration(0);
        outTurn.setDuration(DURATION);
        inTurn.setDuration(DURATION);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(outTurn, outFade, inTurn, inFade);
        set.start();
    }
}
