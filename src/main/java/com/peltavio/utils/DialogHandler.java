package com.peltavio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class DialogHandler {
    private static DialogHandler ourInstance = new DialogHandler();

    public static DialogHandler getInstance() {
        return ourInstance;
    }

    private DialogHandler() {
    }

    /**
     * A title-less dialog on the activity whose only content is a spinning ProgressBar on a clear
     * background. It is returned unshown; callers set cancelability and show it.
     */
    public Dialog createProgress(Context context, Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
