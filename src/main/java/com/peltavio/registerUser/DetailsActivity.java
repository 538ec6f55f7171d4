/*
 * Middle step of user registration. It collects a student name, competitions and a phone number,
 * checks that the required fields are filled, and then opens the OTP screen. Nothing entered here
 * is stored or passed to the next screen.
 */
package com.peltavio.registerUser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.MaterialBadgeTextView;

public class DetailsActivity extends AppCompatActivity {

    private MaterialBadgeTextView btnCreate;
    private EditText etStudentName, etSelectCompetitions, etPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        init();
        // Must run after init, because the listener is attached to btnCreate, which init looks up.
        registerDetails();
        // Logs the screen to Firebase under its class simple name with the shared "Register User"
        // label.
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this,
                this.getClass().getSimpleName(), "Register User");
    }

    private void registerDetails() {
        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the phone number, and only the first empty field is
                // reported. The check is an exact match with "", so input made only of spaces
                // passes.
                if (etStudentName.getText().toString().equals("")) {
                    Toast.makeText(DetailsActivity.this, App.getContext().getResources().getString(R.string.enter_student_name), Toast.LENGTH_LONG).show();
                } else if (etPhoneNumber.getText().toString().equals("")) {
                    Toast.makeText(DetailsActivity.this, App.getContext().getResources().getString(R.string.enter_phone_number), Toast.LENGTH_LONG).show();
                } else {
                    // The intent carries no extras, so the OTP screen receives none of the entered
                    // details.
                    Intent intent = new Intent(getApplicationContext(), VerifyOTPActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void init() {
        etStudentName = findViewById(R.id.etStudentName);
        etSelectCompetitions = findViewById(R.id.etSelectCompetitions);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        btnCreate = findViewById(R.id.btnDetailsCreate);
    }
}
