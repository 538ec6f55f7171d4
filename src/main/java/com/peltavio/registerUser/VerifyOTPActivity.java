/*
 * Shows the OTP entry screen, binds the verify button and OTP field, and logs the screen to
 * Firebase under the same label as the earlier registration steps.
 */
package com.peltavio.registerUser;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.MaterialBadgeTextView;

public class VerifyOTPActivity extends AppCompatActivity {

    private MaterialBadgeTextView btnVerify;
    private EditText etOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        init();
        initViews();
        // The class simple name tells this screen apart from the other steps that share the
        // "Register User" label.
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this,
                this.getClass().getSimpleName(), "Register User");
    }

    public void init() {
        btnVerify = findViewById(R.id.btnVerify);
        etOTP = findViewById(R.id.etOTP);
    }

    public void initViews() {
    }
}
