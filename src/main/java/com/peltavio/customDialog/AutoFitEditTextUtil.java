/*
 * Makes a touch anywhere in a view tree hide the soft keyboard, except a touch on AutoFitEditText
 * views. setNormalization walks the tree recursively and puts a touch listener on each view that
 * is not an AutoFitEditText. hideSoftKeyboard then closes the keyboard for the focused view's
 * window.
 */
package com.peltavio.customDialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class AutoFitEditTextUtil {

    public static void setNormalization(final Activity activity, View mainScreenView, final AutoFitEditText autofitEditText){
        // Skipping AutoFitEditText views lets a touch on them still bring up the keyboard.
        if (!(mainScreenView instanceof AutoFitEditText)) {
            mainScreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    hideSoftKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so the view still handles its
                    // own clicks and scrolling.
                    return false;
                }
            });
        }


        //If a layout container, iterate over children
        if (mainScreenView instanceof ViewGroup) {
            // Recursion goes as deep as the view tree, and every descendant gets the same check.
            for (int i = 0; i < ((ViewGroup) mainScreenView).getChildCount(); i++) {
                View innerView = ((ViewGroup) mainScreenView).getChildAt(i);
                setNormalization(activity, innerView, autofitEditText);
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.getApplicationContext().INPUT_METHOD_SERVICE);
        // With no focused view, or one not attached to a window, there is no window token to hide
        // the keyboard from, so nothing is done.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
