/*
 * Groups an AlertDialog with its ProgressBar and progress TextView so one object can carry all
 * three; the fields are public and can be reassigned after construction.
 */
package com.peltavio.feedHome.models;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class UploadProgressDialog {
    public AlertDialog dialog;
    public ProgressBar progressBar;
    public TextView progressTextView;

    public UploadProgressDialog(AlertDialog dialog, ProgressBar progressBar, TextView progressTextView) {
        this.dialog = dialog;
        this.progressBar = progressBar;
        this.progressTextView = progressTextView;
    }
}
