/*
 * Shows the leave applications for the current user, or for the child when the user type is 6, in
 * the current academic year. It offers a floating button to start a new application, and image
 * taps open an entry's attachment. initValues reads the ids from SP once;
 * fetchLeaveApplicationsForUser builds a request from them, and on success setLeaveListAdapter
 * installs a new adapter over the returned list. That list is kept in a field so onImageClicked
 * can map an adapter position back to its entry. The fetch runs from onCreate when the network is
 * up and again in every onResume, so the list reloads when the user comes back from the
 * new-application screen.
 */
package com.peltavio.leaveApplication.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.leaveApplication.adapters.UserLeaveListingAdapter;
import com.peltavio.leaveApplication.models.request.FetchLeaveApplicationsForUserInput;
import com.peltavio.leaveApplication.models.response.FetchLeaveApplicationsForUserOutput;
import com.peltavio.leaveApplication.models.response.core.LeaveApplicationForUser;
import com.peltavio.leaveApplication.server.LeaveApplicationClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLeaveListingActivity extends AppCompatActivity implements View.OnClickListener, UserLeaveListingAdapter.RecyclerViewUserLeaveApplicationsAdapterListener {
    private TextView tvNoLeavesFound;
    private RecyclerView recyclerViewLeaveList;
    /**
     * The latest non-empty list from the server, the same list the adapter was built on, so positions match;
     * null until a fetch succeeds.
     */
    List<LeaveApplicationForUser> leaveApplicationForUserList;
    private UserLeaveListingAdapter userLeaveListingAdapter;
    /**
     * userId holds CHILD_ID for user type 6 and USER_ID otherwise.
     */
    private long userId, schoolId;
    private int academicYearId, userTypeId;
    private Dialog pdProgress;
    private FloatingActionButton fabCreateLeaveApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_application__user_leave_list);
        initValues();
        initViews();
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, MODE_PRIVATE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.leaves));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        // Only this first fetch checks connectivity first; onResume, which Android calls after
        // onCreate, fetches without checking.
        if (AppUtils.isNetworkAvailable(this))
            fetchLeaveApplicationsForUser();
        else
            AppUtils.showInternetError(UserLeaveListingActivity.this);

        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, UserLeaveListingActivity.this, this.getClass().getSimpleName(), "Leave List");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first launch and whenever the user returns, e.g. after leaving the upload
        // screen.
        fetchLeaveApplicationsForUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        recyclerViewLeaveList.clearOnScrollListeners();
        recyclerViewLeaveList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // By Java precedence this reads dy > 0 || (dy < 0 && isShown()): scrolling down
                // always hides the button, and scrolling up hides it only if it is showing.
                if (dy > 0 || dy < 0 && fabCreateLeaveApplication.isShown())
                    fabCreateLeaveApplication.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button comes back whenever scrolling comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fabCreateLeaveApplication.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initViews() {
        tvNoLeavesFound = findViewById(R.id.tvNoLeavesFound);
        recyclerViewLeaveList = findViewById(R.id.recyclerViewLeaveList);
        fabCreateLeaveApplication = findViewById(R.id.fabCreateLeaveApplication);
        fabCreateLeaveApplication.setOnClickListener(this);

    }

    private void initValues() {
        academicYearId = SP.ACADEMIC_YEAR_ID();
        userTypeId = SP.USER_TYPE_ID();
        if (userTypeId == 6)
            userId = SP.CHILD_ID();
        else
            userId = SP.USER_ID();
        schoolId = SP.SCHOOL_ID();
        // Starts null; an adapter is created only when a fetch returns a non-empty list.
        userLeaveListingAdapter = null;
    }

    private FetchLeaveApplicationsForUserInput createLeaveApplicationForUserRequest() {
        FetchLeaveApplicationsForUserInput fetchLeaveApplicationsForUserInput = new FetchLeaveApplicationsForUserInput();
        fetchLeaveApplicationsForUserInput.setAcademicYearId(academicYearId);
        fetchLeaveApplicationsForUserInput.setSchoolId(schoolId);
        fetchLeaveApplicationsForUserInput.setUserId(userId);

        return fetchLeaveApplicationsForUserInput;
    }

    private void fetchLeaveApplicationsForUser() {
        showProgress();
        FetchLeaveApplicationsForUserInput fetchLeaveApplicationsForUserInput = createLeaveApplicationForUserRequest();
        LeaveApplicationClient.getInstance().getLeaveApplicationService().fetchLeaveApplicationsForUser(fetchLeaveApplicationsForUserInput).enqueue(new Callback<FetchLeaveApplicationsForUserOutput>() {
            @Override
            public void onResponse(Call<FetchLeaveApplicationsForUserOutput> call, Response<FetchLeaveApplicationsForUserOutput> response) {
                // Any response that is not both successful and isOk just shows the empty-state
                // text; a list already on screen stays in place.
                if (response.isSuccessful() && response.body().isOk()) {
                    setLeaveListAdapter(response.body().getResponseObject());
                } else {
                    tvNoLeavesFound.setVisibility(View.VISIBLE);
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<FetchLeaveApplicationsForUserOutput> call, Throwable t) {
                hideProgress();
                Toast.makeText(UserLeaveListingActivity.this, App.getContext().getResources().getString(R.string.problem_found), Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void setLeaveListAdapter(List<LeaveApplicationForUser> responseObject) {
        // An empty list only shows the empty-state text and does not replace the adapter from an
        // earlier fetch.
        if (responseObject.size() == 0) {
            tvNoLeavesFound.setVisibility(View.VISIBLE);
        } else {
            this.leaveApplicationForUserList = responseObject;
            tvNoLeavesFound.setVisibility(View.GONE);
            // Each non-empty fetch sets a new adapter, layout manager and animator rather than
            // updating the old adapter.
            userLeaveListingAdapter = new UserLeaveListingAdapter(responseObject, this,this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerViewLeaveList.setLayoutManager(mLayoutManager);
            recyclerViewLeaveList.setItemAnimator(new DefaultItemAnimator());
            recyclerViewLeaveList.setAdapter(userLeaveListingAdapter);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        if (isFinishing())
            return;
        if (pdProgress != null && pdProgress.isShowing() && !isFinishing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabCreateLeaveApplication:
                // Opens UploadLeaveApplicationActivity; when the user comes back, onResume fetches
                // the list again.
                startActivity(new Intent(UserLeaveListingActivity.this, UploadLeaveApplicationActivity.class));
                break;
        }
    }

    @Override
    public void onImageClicked(int position) {
        // The adapter position indexes leaveApplicationForUserList directly, since the adapter was
        // built on that same list.
        String image = leaveApplicationForUserList.get(position).getFileUrl();
        Intent i = new Intent(UserLeaveListingActivity.this, ImageViewActivity.class);
        // Sent as the extra "imageUrl"; the cast to Serializable selects that putExtra overload.
        i.putExtra("imageUrl", (Serializable) image);

        startActivity(i);
    }
}
