package com.peltavio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.login.LoginActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

/**
 * The home after a login: who is logged in and at which school, the screens this user may open,
 * and the logout.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        ((TextView) findViewById(R.id.tvProfileName)).setText(SP.PROFILE_NAME());
        ((TextView) findViewById(R.id.tvSchoolName)).setText(SP.SCHOOL_NAME());
        findViewById(R.id.btnLogout).setOnClickListener(v -> {
            AppUtils.logoutCurrentUser(this);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }
}
