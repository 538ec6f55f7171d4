// Stand-in for AwesomeSpinner (com.isapanah.awesomespinner), which no registry serves: a spinner
// whose first row is a hint, telling its listener only of the user's pick among the given items.
package com.isapanah.awesomespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class AwesomeSpinner extends AppCompatSpinner {

    public interface onSpinnerItemClickListener<T> {
        void onItemSelected(int position, T itemAtPosition);
    }

    private static final String HINT = "Select";

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the hint, then the adapter's items; positions reported to the listener are the adapter's. */
    public void setAdapter(ArrayAdapter<String> adapter) {
        List<String> rows = new ArrayList<>();
        rows.add(HINT);
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        ArrayAdapter<String> withHint = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, rows);
        withHint.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        super.setAdapter(withHint);
    }

    public void setOnSpinnerItemClickListener(final onSpinnerItemClickListener<String> listener) {
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    listener.onItemSelected(position - 1, (String) parent.getItemAtPosition(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
