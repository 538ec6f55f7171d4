/*
 * First step of user registration. It asks for a registration code and opens the details screen
 * once the field is non-empty. The code itself is not checked against anything and is not
 * forwarded.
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

public class RegisterUserActivity extends AppCompatActivity implements View.OnClickListener {

    private MaterialBadgeTextView btnCreate;
    private EditText etRegisterCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // init must run before initViews, because initViews attaches the listener to the button
        // that init looks up.
        init();
        initViews();
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this,
                this.getClass().getSimpleName(), "Register User");
    }

    public void init() {
        btnCreate = findViewById(R.id.btnCreate);
        etRegisterCode = findViewById(R.id.etRegisterCode);
    }

    public void initViews() {
        btnCreate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreate:
                // Only an exactly empty field is rejected, so a code made only of spaces moves on.
                if (etRegisterCode.getText().toString().equals("")) {
                    Toast.makeText(this, App.getContext().getResources().getString(R.string.enter_the_code), Toast.LENGTH_LONG).show();
                } else {
                    // No extras are added, so the details screen does not receive the entered
                    // code.
                    startActivity(new Intent(RegisterUserActivity.this, DetailsActivity.class));
                }
                break;
        }
    }
}
