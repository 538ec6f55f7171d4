/*
 * Collects a star rating and optional text, sends them to the server, and on an accepted reply
 * records that the app was rated and closes. onCreate builds the views, wires the submit button
 * and rating listener, and takes an editor on the shared preferences held by AppUtils. A submit
 * needs a rating above zero. The request is filled from stored school, academic year and user ids
 * plus device details and sent asynchronously, with a progress dialog covering the call until one
 * of the callbacks hides it. Ratings of four or more also open the store listing for this package
 * before the activity finishes.
 */
package com.peltavio.rateUs.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.rateUs.models.SendReviewRequest;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateUsActivity extends AppCompatActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private RatingBar ratingBar;
    private Button btnSubmit;
    private float rating;
    private EditText etReview;
    /**
     * Progress dialog, created on the first showProgress call and reused for later submissions.
     */
    private Dialog pdProgress;
    private ImageView ivStars;
    /**
     * Obtained only when AppUtils.sharedpreferences is non-null; the success path writes the rated
     * flag through it.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.review));
        }
        initViews();
        initActions();
        setData();
    }

    private void setData() {
        ivStars.setImageResource(R.drawable.ic_rating);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    private void initViews() {
        ratingBar = findViewById(R.id.ratingBar);
        etReview = findViewById(R.id.etReview);
        btnSubmit = findViewById(R.id.btnSubmit);
        ivStars = findViewById(R.id.ivStars);
    }

    private void initActions() {
        btnSubmit.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        // The editor is taken only if the shared preferences object already exists.
        if (AppUtils.sharedpreferences!=null){
            editor=AppUtils.sharedpreferences.edit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submitReview();
                break;
        }
    }

    private void submitReview() {
        // Only a rating above zero is sent; for example, 0.0 shows the "please provide a rating"
        // toast and makes no network call.
        if (ratingBar.getRating() > 0) {
            sentReviewInfoToServer();
        } else {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_provide_a_rating), Toast.LENGTH_SHORT).show();
        }
    }

    private void sentReviewInfoToServer() {
        // The dialog is shown before the call starts, and both onResponse and onFailure hide it.
        showProgress();
        SendReviewRequest sendReviewRequest = new SendReviewRequest();
        // Missing preference keys become empty strings rather than null.
        sendReviewRequest.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
        sendReviewRequest.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
        // Review type id is fixed at 1 for every request sent from this screen.
        sendReviewRequest.setReviewMasterTypeId(1);
        sendReviewRequest.setUserId(AppUtils.sharedpreferences.getString("userId", ""));
        // Stars are read from the bar at send time.
        sendReviewRequest.setStars(ratingBar.getRating());
        // The comment is trimmed, and an empty comment is allowed.
        sendReviewRequest.setComments(etReview.getText().toString().trim());
        // ANDROID_ID from Settings.Secure identifies the device in the request.
        String androidId = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        sendReviewRequest.setDeviceId(androidId);
        sendReviewRequest.setDeviceType("android");
        sendReviewRequest.setAppVersion("38.250825");
        // enqueue runs the call in the background, and Retrofit delivers the callbacks on the main
        // thread, so the toasts and finish() can touch the UI.
        PeltavioRestClient.getInstance().getApiService().submitReview(sendReviewRequest).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                hideProgress();
                // isSuccessful covers only HTTP 2xx; after that, the body's isOk flag decides
                // whether the server accepted the review.
                if (response.isSuccessful()) {
                    if (response.body().isOk()) {
                        Toast.makeText(RateUsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Ratings of 4.0 or above open the store listing, so 4.5 opens it and 3.5
                        // does not.
                        if (ratingBar.getRating()>=4){
                            try {
                                Intent playStore = new Intent(Intent.ACTION_VIEW);
                                playStore.setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(playStore);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // The rated flag is written only after the server has accepted the review.
                        editor.putBoolean("isAppRated", true);
                        editor.apply();
                        finish();

                    } else {
                        // If the server refuses, its message is shown and the screen stays open so
                        // the user can submit again.
                        Toast.makeText(RateUsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply shows a generic error and keeps the screen open.
                    Toast.makeText(RateUsActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // A network or conversion failure also hides the progress dialog first, so it
                // never stays on screen.
                hideProgress();
                Toast.makeText(RateUsActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        rating = ratingBar.getRating();
    }

    public void showProgress() {
        // Created once and then reused, so repeated submits do not stack new dialogs.
        if (pdProgress==null)
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
        pdProgress.show();

    }

    public void hideProgress() {
        // Dismisses only a showing dialog, so calling this before showProgress or twice does
        // nothing.
        if(pdProgress !=null && pdProgress.isShowing())
            pdProgress.dismiss();

    }
}
