/*
 * Stand-in for the MaterialDateRangePicker library's DatePickerDialog
 * (com.borax12.materialdaterangepicker.date), which no registry serves: a dialog of two date
 * pickers, the start and the end of a range, both first on the given date; OK tells the listener
 * of the range.
 */
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;
    private int year, month, day;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    /** The range's two ends are shown apart here; nothing between them is highlighted. */
    public void setAutoHighlight(boolean autoHighlight) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePicker start = new DatePicker(getActivity());
        DatePicker end = new DatePicker(getActivity());
        start.init(year, month, day, null);
        end.init(year, month, day, null);
        LinearLayout range = new LinearLayout(getActivity());
        range.setOrientation(LinearLayout.VERTICAL);
        range.addView(start);
        range.addView(end);
        return new AlertDialog.Builder(getActivity())
                .setView(range)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDateSet(this,
                        start.getYear(), start.getMonth(), start.getDayOfMonth(), end.getYear(), end.getMonth(), end.getDayOfMonth()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
