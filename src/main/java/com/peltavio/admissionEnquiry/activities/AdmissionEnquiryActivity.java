package com.peltavio.admissionEnquiry.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.admissionEnquiry.fragments.EnterCodeFragment;

/**
 * The admission enquiry, opened from the login screen: the code and mobile number, then the
 * school's forms, each step a fragment in fragment_container; Back returns to the step before.
 */
public class AdmissionEnquiryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admission_enquiry);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new EnterCodeFragment()).commit();
        }
    }
}
