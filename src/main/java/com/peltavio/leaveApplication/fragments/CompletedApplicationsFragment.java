/*
 * Shows the current user's finished leave applications as a list, fetched from the leave
 * application service. initData copies identifiers out of SP, createLeaveApplicationRequest packs
 * them into a request, fetchLeaveApplications sends it asynchronously, and its callback hands the
 * result to setLeaveListAdapter. That method either shows the empty message or builds a new
 * adapter. The list it stores is what onImageClicked indexes by adapter position. initData and
 * initViews must run in onViewCreated before any callback arrives, because the callbacks use
 * activity, tvNoLeavesFound and the recycler view.
 */
package com.peltavio.leaveApplication.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.leaveApplication.activities.ImageViewActivity;
import com.peltavio.leaveApplication.activities.LeaveManagementTabHostActivity;
import com.peltavio.leaveApplication.adapters.CompletedApplicationsAdapter;
import com.peltavio.leaveApplication.listeners.OnBackPressed;
import com.peltavio.leaveApplication.models.request.FetchLeaveApplicationsInput;
import com.peltavio.leaveApplication.models.response.FetchLeaveApplicationsOutput;
import com.peltavio.leaveApplication.models.response.core.CompletedLeaveApplication;
import com.peltavio.leaveApplication.server.LeaveApplicationClient;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's click listener and as the host's back handler; back and the toolbar home
 * button both finish the whole activity rather than leaving only this fragment.
 */
public class CompletedApplicationsFragment extends Fragment implements OnBackPressed, CompletedApplicationsAdapter.RecyclerViewCompletedApplicationsAdapterListener {

    private View rootView;
    private RecyclerView recyclerViewAdminLeaveList;
    private Activity activity;
    /**
     * schoolId, academicYearId and userId are copied from SP once per view creation, so later
     * changes in SP are only seen after the view is created again.
     */
    private long schoolId;
    private int academicYearId;
    private long userId;
    private TextView tvNoLeavesFound;
    private int userTypeId;
    private Dialog pdProgress;
    private CompletedApplicationsAdapter completedApplicationsAdapter;

    /**
     * Last list received from the service; null until the first successful fetch, and kept even
     * when it is empty.
     */
    List<CompletedLeaveApplication> completedLeaveApplicationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.leave_application__admin_leave_list, container, false);
        // Turns on the options menu so onOptionsItemSelected receives the home button.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first so that activity is set before initViews or any fetch needs it.
        initData();
        initViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the fragment is reported as the visible one, in addition to the reload
        // in onResume.
        if(isVisibleToUser) {
            fetchLeaveApplications();
        }
    }

    private void initData() {
        schoolId = SP.SCHOOL_ID();
        academicYearId = SP.ACADEMIC_YEAR_ID();
        userTypeId = SP.USER_TYPE_ID();
        // User type 6 is queried by its student id
        userId = userTypeId == 6 ? SP.STUDENT_ID() : SP.USER_ID();
        activity = getActivity();
    }

    private void initViews() {
        if (rootView != null) {
            recyclerViewAdminLeaveList = rootView.findViewById(R.id.recyclerViewAdminLeaveList);
            tvNoLeavesFound = rootView.findViewById(R.id.tvNoLeavesFound);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The constructed object is not stored, so only what its constructor does with this
        // fragment has any effect.
        new LeaveManagementTabHostActivity(this);
        // This shows the dialog once here and again inside fetchLeaveApplications; it is the same
        // lazily created dialog both times.
        showProgress();
        fetchLeaveApplications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            activity.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request from the fields set in initData; for user type 6 the user id is the
     * student id.
     */
    private FetchLeaveApplicationsInput createLeaveApplicationRequest() {
        FetchLeaveApplicationsInput input = new FetchLeaveApplicationsInput();
        input.setAcademicYearId(academicYearId);
        input.setSchoolId(schoolId);
        input.setUserId(userId);
        return input;
    }

    private void fetchLeaveApplications() {
        showProgress();
        FetchLeaveApplicationsInput input = createLeaveApplicationRequest();
        LeaveApplicationClient.getInstance().getLeaveApplicationService().fetchLeaveApplications(input).enqueue(new Callback<FetchLeaveApplicationsOutput>() {
            @Override
            public void onResponse(final Call<FetchLeaveApplicationsOutput> call, Response<FetchLeaveApplicationsOutput> response) {
                // An HTTP success alone is not enough; the body's own ok flag must also be true
                // before its list is used.
                if (response.isSuccessful() && response.body().isOk()) {
                    setLeaveListAdapter(response.body().getResponseObject());
                } else {
                    // On a rejected response any earlier adapter is detached, so only the empty
                    // message is shown.
                    recyclerViewAdminLeaveList.setAdapter(null);
                    tvNoLeavesFound.setVisibility(View.VISIBLE);
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<FetchLeaveApplicationsOutput> call, Throwable t) {
                // A transport failure leaves the list and the empty message untouched and is
                // reported only by a toast.
                hideProgress();
                Toast.makeText(activity, App.getContext().getResources().getString(R.string.problem_found), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLeaveListAdapter(List<CompletedLeaveApplication> data) {
        completedLeaveApplicationList = data;
        // An empty list returns before an adapter is built, after detaching whatever adapter an
        // earlier fetch attached.
        if(data.size() == 0) {
            recyclerViewAdminLeaveList.setAdapter(null);
            tvNoLeavesFound.setVisibility(View.VISIBLE);
            return;
        } else {
            tvNoLeavesFound.setVisibility(View.GONE);
        }
        // Every non-empty result gets a new adapter, layout manager and animator; the existing
        // adapter is never updated in place.
        completedApplicationsAdapter = new CompletedApplicationsAdapter(data, this, activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerViewAdminLeaveList.setLayoutManager(mLayoutManager);
        recyclerViewAdminLeaveList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAdminLeaveList.setAdapter(completedApplicationsAdapter);
    }

    @Override
    public void onBackPressed() {
        activity.finish();
    }

    public void showProgress() {
        // Created once and reused, so repeated show calls never stack several dialogs.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(activity, activity);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismissal is skipped while the activity is finishing, since the callback can arrive
        // after the user has left the screen.
        if (pdProgress != null && pdProgress.isShowing() && !activity.isFinishing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onImageClicked(int position) {
        // position indexes the list stored in setLeaveListAdapter, which is the same list the
        // adapter shows; tapping the third row reads element 2.
        String imageUrl = completedLeaveApplicationList.get(position).getFileUrl();
        Intent intent = new Intent(activity, ImageViewActivity.class);
        // The cast selects the Serializable overload of putExtra; the URL travels under the key
        // imageUrl.
        intent.putExtra("imageUrl", (Serializable) imageUrl);
        startActivity(intent);
    }
}
