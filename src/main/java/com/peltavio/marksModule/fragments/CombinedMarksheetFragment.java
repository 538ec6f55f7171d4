package com.peltavio.marksModule.fragments;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class CombinedMarksheetFragment extends Fragment {
   

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public CombinedMarksheetFragment() {
        // Required empty public constructor
    }

}
