/*
 * Shows the meeting links for the user's class sections and opens a link when its row button is
 * tapped. A request is built from the school, user, academic year and user type ids returned by SP
 * and sent asynchronously. On a good reply the list is kept in meetingDetailList and handed to
 * OnlineClassAdapter. The adapter reports taps back through onMeetingLinkClicked with a row
 * position into that same list. A single non-cancelable progress dialog covers the screen while a
 * request is in flight.
 */
package com.peltavio.onlineClass.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.onlineClass.adapter.OnlineClassAdapter;
import com.peltavio.onlineClass.model.request.FetchClassSectionMeetingLinksInput;
import com.peltavio.onlineClass.model.response.FetchClassSectionMeetingLinksOutput;
import com.peltavio.onlineClass.model.response.core.MeetingDetail;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineClassActivity extends AppCompatActivity implements OnlineClassAdapter.RecyclerViewOnlineClassMeetingLinkAdapterListener {
    private Dialog pdProgress;
    private RecyclerView rvOnlineClass;
    private TextView tvNoOnlineClassDetailsFound;
    /**
     * Package-private; null until a reply with a list arrives, and replaced as a whole on every
     * successful fetch.
     */
    List<MeetingDetail> meetingDetailList;
    private OnlineClassAdapter onlineClassAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_class__list_all);
        initValues();
        initViews();
        // Assigned to the static field before the first fetch below, which reads its ids through
        // SP.
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, Context.MODE_PRIVATE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Online Class");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        // Without a network the first load is skipped and an error is shown instead.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchClassSectionMeetingLinks();

        } else {
            AppUtils.showInternetError(this);
        }
        //send log to firebase
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "Online Class");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the list is requested again and
        // rebuilt from the reply.
        fetchClassSectionMeetingLinks();
    }

    private void initViews() {
        tvNoOnlineClassDetailsFound = findViewById(R.id.tvNoOnlineClassDetailsFound);
        rvOnlineClass = findViewById(R.id.rvOnlineClass);
    }

    private void initValues() {
        meetingDetailList = null;
    }


    /**
     * Retrofit on Android delivers both callbacks on the main thread, so they can touch views
     * directly. Each call shows the progress dialog, and every callback path hides it again.
     */
    private void fetchClassSectionMeetingLinks() {
        showProgress();
        FetchClassSectionMeetingLinksInput input = new FetchClassSectionMeetingLinksInput();
        input.setSchoolId(SP.SCHOOL_ID());
        input.setUserId(SP.USER_ID());
        input.setAcademicYearId(SP.ACADEMIC_YEAR_ID());
        input.setUserTypeId(SP.USER_TYPE_ID());
        Call<FetchClassSectionMeetingLinksOutput> listCall = PeltavioRestClient.getInstance().getApiService().fetchClassSectionMeetingLinks(input);
        listCall.enqueue(new Callback<FetchClassSectionMeetingLinksOutput>() {
            @Override
            public void onResponse(Call<FetchClassSectionMeetingLinksOutput> call, Response<FetchClassSectionMeetingLinksOutput> response) {
                hideProgress();
                // An HTTP success whose body reports isOk false is handled like an HTTP error: a
                // toast appears and the list on screen is left as it was.
                if (response.isSuccessful() && response.body().isOk()) {
                    setOnlineClassAdapter(response.body().getResponseObject());
                } else {
                    Toast.makeText(OnlineClassActivity.this, "No Meeting Links Found!", Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<FetchClassSectionMeetingLinksOutput> call, Throwable e) {
                hideProgress();
                Toast.makeText(OnlineClassActivity.this, "Unable to load meeting links. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The list is stored in the field first so onMeetingLinkClicked can index it with the
     * adapter's positions. A null or empty list only reveals the empty-state text. A non-empty
     * list gets a fresh adapter, linear layout manager and animator attached each time.
     */
    private void setOnlineClassAdapter(List<MeetingDetail> meetingDetailList) {
        this.meetingDetailList = meetingDetailList;
        if (meetingDetailList != null && meetingDetailList.size() != 0) {
            tvNoOnlineClassDetailsFound.setVisibility(View.GONE);
            onlineClassAdapter = new OnlineClassAdapter(meetingDetailList, this, this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rvOnlineClass.setLayoutManager(layoutManager);
            rvOnlineClass.setItemAnimator(new DefaultItemAnimator());
            rvOnlineClass.setAdapter(onlineClassAdapter);
        } else {
            tvNoOnlineClassDetailsFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        // Created once and reused on later calls. It is non-cancelable, so back presses and
        // outside taps cannot dismiss it while a request is pending.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismisses only while the activity is not finishing and the dialog is actually showing,
        // so repeated calls and callbacks arriving during teardown pass through without touching
        // the window.
        if (!isFinishing() && pdProgress != null && pdProgress.isShowing() && !isFinishing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onMeetingLinkClicked(int position) {
        // The position comes from the tapped row and indexes the same list that
        // setOnlineClassAdapter stored.
        AppUtils.openLink(meetingDetailList.get(position).getMeetingLink());

    }


}
