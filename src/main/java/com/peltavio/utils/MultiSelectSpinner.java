/*
 * Keeps the item strings and a parallel array of checked flags, and after every change to either
 * rebuilds the spinner's adapter as a single entry holding the joined text, so the closed spinner
 * always shows the current selection. A click opens an AlertDialog that works on a copy of the
 * flags; only OK copies them back, refreshes the text and calls the listener, so Cancel or
 * dismissing the dialog leaves the selection as it was.
 */
package com.peltavio.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that opens a check-box list instead of a drop-down. The closed spinner shows the checked
 * items joined by commas; OK in the list reports the checked indices and strings to the listener.
 */
public class MultiSelectSpinner extends AppCompatSpinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    /**
     * items and selected stay the same length: setItems replaces both together, and setSelection
     * sizes its new array from items.
     */
    private String[] items = new String[0];
    private boolean[] selected = new boolean[0];
    private boolean noneOption;
    private OnMultipleItemsSelectedListener listener;

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every check is cleared, since a fresh array of false flags is made, so setSelection has to
     * be called after this, not before.
     */
    public void setItems(String[] items) {
        this.items = items;
        selected = new boolean[items.length];
        showSelection();
    }

    /**
     * With the none option on, an empty selection reads "None"; without it, it is left blank.
     */
    public void hasNoneOption(boolean noneOption) {
        this.noneOption = noneOption;
        showSelection();
    }

    /**
     * Checks exactly the given indices.
     */
    public void setSelection(int[] indices) {
        // Any index not in indices ends unchecked, and each index must lie in 0 to items.length -
        // 1. Example: with three items, {0, 2} checks the first and the last.
        selected = new boolean[items.length];
        for (int index : indices) {
            selected[index] = true;
        }
        showSelection();
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Taps in the dialog change only this clone, so selected is untouched until OK, and Cancel
        // simply drops the clone.
        final boolean[] checked = selected.clone();
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = checked;
                        showSelection();
                        if (listener != null) {
                            List<Integer> indices = new ArrayList<>();
                            List<String> strings = new ArrayList<>();
                            // Walks the items in order, so both lists come out in ascending index
                            // order and pair up position by position; an empty selection gives two
                            // empty lists.
                            for (int i = 0; i < items.length; i++) {
                                if (selected[i]) {
                                    indices.add(i);
                                    strings.add(items[i]);
                                }
                            }
                            listener.selectedIndices(indices);
                            listener.selectedStrings(strings);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // Returning true without calling super keeps the base spinner's own drop-down from
        // opening.
        return true;
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        // Example: items {A, B, C} with A and C checked give "A, C"; nothing checked gives an
        // empty string, or "None" with the option on.
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                if (text.length() > 0) text.append(", ");
                text.append(items[i]);
            }
        }
        if (text.length() == 0 && noneOption) text.append("None");
        // A one-entry adapter is what lets the spinner display arbitrary text; it is replaced on
        // every call rather than updated.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text.toString()}));
    }
}
