package com.peltavio.utils;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

/**
 * EditText that remembers the TextWatchers added to it, so a recycled row can drop the previous
 * row's watchers with clearTextChangedListeners before adding its own.
 */
public class ExtendedEditText extends AppCompatEditText {
    private ArrayList<TextWatcher> listeners;

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Called from the super constructor too, before the field is set.
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (listeners != null) listeners.remove(watcher);
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (listeners == null) return;
        for (TextWatcher watcher : listeners) {
            super.removeTextChangedListener(watcher);
        }
        listeners.clear();
    }
}
