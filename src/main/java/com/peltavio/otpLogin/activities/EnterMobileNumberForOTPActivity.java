/*
 * Runs a two-step OTP login. The user enters a mobile number, and the fetch response returns an
 * OTP along with a username, password and OTP id. When the typed code matches the received one,
 * the regular login call is made with those credentials. The submit button does both jobs: it asks
 * for a code until the OTP field is visible and holds text, and after that it checks the code. A
 * successful login saves the response hash, hands off to AppUtils.handleCommonLoginResponse, and
 * starts a thread that asks CallConnectTrakkerzApi for ids, which onConnectTrakkerzSuccess writes
 * to the same preferences. Back and up both reopen LoginActivity.
 */
package com.peltavio.otpLogin.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputLayout;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.connectTrakkerz.model.response.core.TrakkerzIdResponseDateModel;
import com.peltavio.busTrack.connectTrakkerz.model.response.wrapper.GetTrakkerzIdRespone;
import com.peltavio.busTrack.connectTrakkerz.server.CallConnectTrakkerzApi;
import com.peltavio.busTrack.connectTrakkerz.viewInterfaces.ConnectTrakkerzView;
import com.peltavio.login.InteractorImplementor.CallLoginApi;
import com.peltavio.login.LoginActivity;
import com.peltavio.login.models.wrapper.LoginResponse;
import com.peltavio.login.myInterface.LoginView;
import com.peltavio.otpLogin.models.core.request.FetchOTPRequest;
import com.peltavio.otpLogin.models.wrapper.response.FetchOTPResponse;
import com.peltavio.otpLogin.restClient.OTPLoginRestClient;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterMobileNumberForOTPActivity extends AppCompatActivity implements View.OnClickListener, LoginView, ConnectTrakkerzView {

    private Dialog pdProgress;
    private EditText etEnterMobileNumber;
    private EditText etEnterOTP;
    private AppCompatButton btnSubmit;
    private Button btnResendOTP;
    private String mobileNumber;
    private TextInputLayout inputLayoutOtp;
    /**
     * OTP from the fetch response; it is 0 until a fetch succeeds and is compared with the typed
     * code on submit.
     */
    private int receivedOTP;
    /**
     * username, password and receivedOtpId come from the same response and go to the login call
     * unchanged.
     */
    private String username;
    private String password;
    private int receivedOtpId;
    /**
     * redirectTo and tagName are set to empty in onCreate and passed unchanged to
     * AppUtils.handleCommonLoginResponse.
     */
    private String redirectTo;
    private String tagName;
    /**
     * Created in onCreate only when AppUtils.sharedpreferences is non-null; both success callbacks
     * write through it.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_with_otp);
        AppUtils.showSystemBar(this,findViewById(R.id.llMain));
        AppUtils.showMarginBar(this,findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.login_with_otpp));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        etEnterMobileNumber = (EditText) findViewById(R.id.etEnterMobileNumber);
        etEnterOTP = (EditText) findViewById(R.id.etEnterOTP);
        btnSubmit = (AppCompatButton) findViewById(R.id.btnSubmit);
        btnResendOTP = (Button) findViewById(R.id.btnResendOTP);
        inputLayoutOtp=(TextInputLayout)findViewById(R.id.inputLayoutOtp);

        // The OTP input starts hidden; whether it is visible is what tells onClick to ask for a
        // code or to check one.
        etEnterOTP.setVisibility(View.GONE);
        inputLayoutOtp.setVisibility(View.GONE);

        btnSubmit.setOnClickListener(this);
        btnResendOTP.setOnClickListener(this);

        // All OTP state is reset, so a new screen always starts at the number-entry step.
        mobileNumber = "";
        username = "";
        password = "";
        receivedOTP = 0;
        redirectTo = "";
        tagName = "";
        receivedOtpId=0;
        etEnterMobileNumber.setText("");

        if (AppUtils.sharedpreferences != null) {
            editor = AppUtils.sharedpreferences.edit();
            editor.apply();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Checks the code only when the OTP field is visible and not blank; otherwise,
                // including for a blank OTP, submit checks the number again and asks for a new
                // code.
                if(etEnterOTP.getVisibility()==View.VISIBLE && AppUtils.stringNotEmpty(etEnterOTP.getText().toString().trim())) {
                    try {
                        // The typed text is parsed as a long and compared with the int OTP:
                        // received 4821 with input "4821" logs in, while non-numeric input throws,
                        // and any exception here is caught below with no message shown.
                        if (receivedOTP == Long.parseLong(etEnterOTP.getText().toString().trim())) {
                            handleLoginRequest(username, password, receivedOtpId);
                        } else {
                            Toast.makeText(this, App.getContext().getResources().getString(R.string.otp_entered_does_not_match_please_try_again), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ignored) {
                    }
                }else{
                    init();
                }
                break;
            case R.id.btnResendOTP:
                // Resend repeats the number check and the fetch, and a success overwrites the
                // stored OTP and credentials.
                init();
                break;
            default:
                break;

        }
    }

    private void fetchOtpForLogin() {
        showProgress();
        Call<FetchOTPResponse> apiCall = OTPLoginRestClient.getInstance().getApiService().fetchOtpForLogin(fetchOTPRequest());
        apiCall.enqueue(new Callback<FetchOTPResponse>() {
            @Override
            public void onResponse(Call<FetchOTPResponse> call, Response<FetchOTPResponse> response) {

                if (response.isSuccessful() && response.body().isOk()) {
                    // On success the OTP field appears and the number field is locked, so the
                    // number cannot change between fetch and check.
                    etEnterOTP.setVisibility(View.VISIBLE);
                    inputLayoutOtp.setVisibility(View.VISIBLE);

                    etEnterMobileNumber.setEnabled(false);
                    etEnterMobileNumber.setClickable(false);

                    // These values are kept for the check step; a later resend replaces them.
                    receivedOTP = response.body().getResponseObject().getOtp();
                    username = response.body().getResponseObject().getUserName();
                    password = response.body().getResponseObject().getPassword();
                    receivedOtpId = response.body().getResponseObject().getOtpId();

                } else if (response.body() != null && response.body().getMessage() != null) {
                    // For other replies, the server's message is shown when it is present, and a
                    // generic error otherwise.
                    Toast.makeText(EnterMobileNumberForOTPActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EnterMobileNumberForOTPActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                // The dialog is hidden after every response branch; hideProgress skips this once
                // the activity is finishing.
                hideProgress();
            }

            @Override
            public void onFailure(Call<FetchOTPResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(EnterMobileNumberForOTPActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void init() {

        mobileNumber = etEnterMobileNumber.getText().toString().trim();

        // Both checks must pass, and either failure shows the same invalid-number message.
        if (!AppUtils.isValidMobile(mobileNumber)) {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_enter_a_valid_mobile_number), Toast.LENGTH_SHORT).show();
        }
        else if (!AppUtils.isValidPhoneNumber(mobileNumber)) {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_enter_a_valid_mobile_number), Toast.LENGTH_SHORT).show();
        }
        else {
            // The network is checked before the progress dialog appears, so a tap while offline
            // only shows the internet error.
            if(AppUtils.isNetworkAvailable(this)) {
                fetchOtpForLogin();
            }else{
                AppUtils.showInternetError(this);
            }
        }
    }

    private FetchOTPRequest fetchOTPRequest() {
        FetchOTPRequest fetchOTPRequest = new FetchOTPRequest();
        fetchOTPRequest.setMobile(mobileNumber);
        return fetchOTPRequest;
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(EnterMobileNumberForOTPActivity.this, EnterMobileNumberForOTPActivity.this);
            // The dialog is not cancelable, so the user waits until the fetch succeeds or fails.
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Skips dismissal once the activity is finishing, for example when a response arrives
        // after back has closed the screen.
        if (!isFinishing()) {
            if (pdProgress != null && pdProgress.isShowing()) {
                pdProgress.dismiss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts LoginActivity explicitly and finishes this screen, instead of relying
                // on the back stack.
                openLoginFromOtpScreen();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first; LoginActivity is then started and finish is called.
        super.onBackPressed();
        openLoginFromOtpScreen();
    }

    private void openLoginFromOtpScreen() {
        startActivity(new Intent(EnterMobileNumberForOTPActivity.this, LoginActivity.class));
        finish();
    }

    private void handleLoginRequest(String username, String password, int otpId) {

        if(AppUtils.isNetworkAvailable(this)){
            // The loading dialog is shown before the call; the failure paths call
            // showLoadingIndicatorDialog again with false and a message.
            AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.logging_you_in), EnterMobileNumberForOTPActivity.this, false);
            // This activity is passed as the LoginView, so the result arrives in onLoginSuccess or
            // onLoginFailure.
            CallLoginApi.handleLoginRequest(username, password, this, otpId);
        }else{
            AppUtils.showInternetError(this);
        }
    }

    @Override
    public void onLoginSuccess(LoginResponse response) {
        if (response.isOk()) {

            // Saves the login hash and removes the "LoginData" entry from the
            // PrerferenceLoginDetails preferences before the common handler runs.
            editor.putString("login", response.getHashString());
            editor.apply();
            getSharedPreferences("PrerferenceLoginDetails", Context.MODE_PRIVATE).edit().remove("LoginData").apply();

            AppUtils.handleCommonLoginResponse(response, editor, redirectTo, EnterMobileNumberForOTPActivity.this, tagName, true);


            // The id lookup runs only when schoolName is non-empty and schoolId, stored as a
            // string, parses to a non-zero int: "12" calls the API with 12, while "0" skips the
            // call.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //Call Api to fetch TrakkerzId
                    if(!AppUtils.sharedpreferences.getString("schoolName", "").equalsIgnoreCase("") && (Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", ""))!=0))
                        CallConnectTrakkerzApi.handleConnectTrakkerzRequest("peltavio", AppUtils.sharedpreferences.getString("schoolName", ""), 1, Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "")),EnterMobileNumberForOTPActivity.this);

                }
            });
            thread.start();

        } else {
            // A reply that is not ok shows the server's message in the loading dialog.
            AppUtils.showLoadingIndicatorDialog(false, response.getMessage(), EnterMobileNumberForOTPActivity.this, false);
        }
    }

    @Override
    public void onLoginFailure(String message) {
        // The message passed in is not shown; the user sees the generic login-failed text.
        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.login_failed), EnterMobileNumberForOTPActivity.this, false);
    }

    @Override
    public void onConnectTrakkerzSuccess(GetTrakkerzIdRespone getTrakkerzIdRespone) {
        // Ids are saved only when the reply is ok and carries a data model; otherwise nothing is
        // stored.
        if (getTrakkerzIdRespone.isOk()) {

            TrakkerzIdResponseDateModel trakkerzIdResponseDateModel = getTrakkerzIdRespone.getTrakkerzIdResponseDateModel();
            if(trakkerzIdResponseDateModel != null) {
                // Four values are written under AppPrivilegeConstants keys in one apply: the
                // client id as an int, the institution id as a long, and the parent and driver
                // codes as strings.
                editor.putInt(AppPrivilegeConstants.TRAKKERZ_CLIENT_ID, trakkerzIdResponseDateModel.getClientId());
                editor.putLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, trakkerzIdResponseDateModel.getInstitutionId());
                editor.putString(AppPrivilegeConstants.TRAKKERZ_PARENT_CODE, trakkerzIdResponseDateModel.getParentCode());
                editor.putString(AppPrivilegeConstants.TRAKKERZ_DRIVER_CODE, trakkerzIdResponseDateModel.getDriverCode());
                editor.apply();
            }

        }

    }

    /**
     * Failure is ignored, so any ids stored before stay as they are.
     */
    @Override
    public void onConnectTrakkerzFailure(String error) {

    }
}
