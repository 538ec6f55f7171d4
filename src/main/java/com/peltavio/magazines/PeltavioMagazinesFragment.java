/*
 * Shows the magazines tab by inflating its fixed layout, with no data loading or view wiring of
 * its own.
 */
package com.peltavio.magazines;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peltavio.R;

public class PeltavioMagazinesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching the inflated view to the fragment host, which adds it to
        // the container itself.
        return inflater.inflate(R.layout.fragment_peltavio_magazines, container, false);
    }
}
