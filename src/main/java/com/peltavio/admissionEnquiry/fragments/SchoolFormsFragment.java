/*
 * Reads the DynamicFormDetail from its arguments and lists its school forms. A tap builds a
 * SchoolFormDetailsFragment with that form and the enquiry id, and puts it in place of this list
 * in fragment_container.
 */
package com.peltavio.admissionEnquiry.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.peltavio.R;
import com.peltavio.admissionEnquiry.adapters.SchoolFormsAdapter;
import com.peltavio.admissionEnquiry.models.response.core.DynamicFormDetail;

/**
 * The school's admission forms for the enquiry that the code opened; a tapped form opens in
 * SchoolFormDetailsFragment.
 */
public class SchoolFormsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.admission_school_forms, container, false);
        DynamicFormDetail dynamicFormDetail = (DynamicFormDetail) getArguments().getSerializable("DynamicFormDetail");
        ListView lvSchoolForms = rootView.findViewById(R.id.lvSchoolForms);
        lvSchoolForms.setAdapter(new SchoolFormsAdapter(getActivity(), dynamicFormDetail.getSchoolForms()));
        lvSchoolForms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SchoolFormDetailsFragment schoolFormDetailsFragment = new SchoolFormDetailsFragment();
                Bundle bundle = new Bundle();
                // The tapped position indexes getSchoolForms() directly, the same list the adapter
                // was given.
                bundle.putSerializable("SchoolForm", dynamicFormDetail.getSchoolForms().get(position));
                bundle.putInt("enquiryId", dynamicFormDetail.getEnquiryId());
                schoolFormDetailsFragment.setArguments(bundle);
                // addToBackStack lets Back return from the form to this list instead of leaving
                // the screen; the parent manager is the one holding this fragment and
                // fragment_container.
                getParentFragmentManager().beginTransaction().replace(R.id.fragment_container, schoolFormDetailsFragment)
                        .addToBackStack(null).commit();
            }
        });
        return rootView;
    }
}
