/*
 * Checks the two fields and the network, then sends them through CallLoginApi while a loading
 * dialog is up. The LoginView callbacks close that dialog with a message when the login is refused
 * or fails. An accepted response goes to AppUtils.handleCommonLoginResponse together with
 * redirectTo and an editor that already holds the hash string. A request for the bus-tracking ids
 * follows, and those ids are kept in the shared preferences.
 */
package com.peltavio.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.admissionEnquiry.activities.AdmissionEnquiryActivity;
import com.peltavio.busTrack.connectTrakkerz.model.response.core.TrakkerzIdResponseDateModel;
import com.peltavio.busTrack.connectTrakkerz.model.response.wrapper.GetTrakkerzIdRespone;
import com.peltavio.busTrack.connectTrakkerz.server.CallConnectTrakkerzApi;
import com.peltavio.busTrack.connectTrakkerz.viewInterfaces.ConnectTrakkerzView;
import com.peltavio.login.InteractorImplementor.CallLoginApi;
import com.peltavio.login.models.wrapper.LoginResponse;
import com.peltavio.login.myInterface.LoginView;
import com.peltavio.otpLogin.activities.EnterMobileNumberForOTPActivity;
import com.peltavio.registerUser.RegisterUserActivity;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

/**
 * The launcher: logs in with a user name and password, or leads to the OTP login, the sign-up or
 * the admission enquiry. A user who is still logged in goes straight to the home. The admission
 * enquiry hands in USERNAME and PASSWORD with isFromAdmissionEnquiry to log in at once, and
 * redirectTo for the home. After a login it connects the school to the bus-tracking service, as
 * the OTP login does.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginView, ConnectTrakkerzView {

    private EditText etUserName;
    private EditText etPassword;
    /**
     * Starts empty and is replaced only by a non-null extra, so null never reaches
     * handleCommonLoginResponse.
     */
    private String redirectTo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty stored userId counts as a live session; the return skips setContentView, so
        // none of the views below is looked up.
        if (AppUtils.stringNotEmpty(AppUtils.sharedpreferences.getString("userId", ""))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnLoginWithOtp).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
        findViewById(R.id.btnAdmissionEnquiry).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent.getStringExtra("redirectTo") != null) {
            redirectTo = intent.getStringExtra("redirectTo");
        }
        // The fields are filled and login() runs at once; blank values end in the same toast as an
        // empty form.
        if (intent.getBooleanExtra("isFromAdmissionEnquiry", false)) {
            etUserName.setText(intent.getStringExtra("USERNAME"));
            etPassword.setText(intent.getStringExtra("PASSWORD"));
            login();
        }
    }

    @Override
    public void onClick(View v) {
        // The OTP and admission-enquiry screens replace this one, while sign-up opens on top of
        // it, so Back from sign-up returns here.
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnLoginWithOtp:
                startActivity(new Intent(this, EnterMobileNumberForOTPActivity.class));
                finish();
                break;
            case R.id.btnRegister:
                startActivity(new Intent(this, RegisterUserActivity.class));
                break;
            case R.id.btnAdmissionEnquiry:
                startActivity(new Intent(this, AdmissionEnquiryActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    private void login() {
        // Only the user name is trimmed; the password is sent exactly as typed, spaces included.
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (!AppUtils.stringNotEmpty(userName) || !AppUtils.stringNotEmpty(password)) {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.enter_user_name_and_password), Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isNetworkAvailable(this)) {
            AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.logging_you_in), this, false);
            CallLoginApi.handleLoginRequest(userName, password, this, 0);
        } else {
            AppUtils.showInternetError(this);
        }
    }

    @Override
    public void onLoginSuccess(LoginResponse response) {
        if (response.isOk()) {
            SharedPreferences.Editor editor = AppUtils.sharedpreferences.edit();
            // This editor is not committed here; handleCommonLoginResponse receives it with the
            // hash string already in it.
            editor.putString("login", response.getHashString());
            AppUtils.handleCommonLoginResponse(response, editor, redirectTo, this, "", true);
            // Sent after the response has been handed on, with whatever SP.SCHOOL_NAME() and
            // SP.SCHOOL_ID() return at that point, the id narrowed to int.
            CallConnectTrakkerzApi.handleConnectTrakkerzRequest("peltavio", SP.SCHOOL_NAME(), 1, (int) SP.SCHOOL_ID(), this);
        } else {
            AppUtils.showLoadingIndicatorDialog(false, response.getMessage(), this, false);
        }
    }

    @Override
    public void onLoginFailure(String errorMessage) {
        // A failure reported by CallLoginApi shows its text in the dialog and leaves the form
        // filled, so the user can try again.
        AppUtils.showLoadingIndicatorDialog(false, errorMessage, this, false);
    }

    @Override
    public void onConnectTrakkerzSuccess(GetTrakkerzIdRespone getTrakkerzIdRespone) {
        // The model is read before isOk is checked; the four values are written only when the flag
        // is true and the model is present, and apply() updates the preferences at once and writes
        // them to disk in the background.
        TrakkerzIdResponseDateModel trakkerz = getTrakkerzIdRespone.getTrakkerzIdResponseDateModel();
        if (getTrakkerzIdRespone.isOk() && trakkerz != null) {
            AppUtils.sharedpreferences.edit()
                    .putInt(AppPrivilegeConstants.TRAKKERZ_CLIENT_ID, trakkerz.getClientId())
                    .putLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, trakkerz.getInstitutionId())
                    .putString(AppPrivilegeConstants.TRAKKERZ_PARENT_CODE, trakkerz.getParentCode())
                    .putString(AppPrivilegeConstants.TRAKKERZ_DRIVER_CODE, trakkerz.getDriverCode())
                    .apply();
        }
    }

    /**
     * A failed connection is ignored: the login has already gone ahead, and values kept from an
     * earlier success stay as they were.
     */
    @Override
    public void onConnectTrakkerzFailure(String error) {
    }
}
