/*
 * Lists leave applications that are still awaiting a decision and lets the user approve or reject
 * each one with a comment. Loading follows one path: identifiers from SP go into a request, the
 * asynchronous callback passes the result to setLeaveListAdapter, and the list stored there backs
 * every adapter position. Approve and reject taps look up the application by that position and
 * call changeStatusOfLeaveApplication. That method sends the new status and, on success, reloads
 * the whole pending list. Both requests share one progress dialog and report transport failures
 * only by toast.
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
import com.peltavio.leaveApplication.adapters.PendingApplicationsAdapter;
import com.peltavio.leaveApplication.listeners.OnBackPressed;
import com.peltavio.leaveApplication.models.request.ChangeStatusOfLeaveApplicationInput;
import com.peltavio.leaveApplication.models.request.FetchPendingLeaveApplicationsInput;
import com.peltavio.leaveApplication.models.response.ChangeStatusOfLeaveApplicationOutput;
import com.peltavio.leaveApplication.models.response.FetchPendingLeaveApplicationsOutput;
import com.peltavio.leaveApplication.models.response.core.PendingLeaveApplication;
import com.peltavio.leaveApplication.server.LeaveApplicationClient;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listener for the adapter's approve, reject and image taps. It has no setUserVisibleHint
 * override, so it reloads only in onResume and after a status change.
 */
public class PendingApplicationsFragment extends Fragment implements OnBackPressed, PendingApplicationsAdapter.RecyclerViewPendingApplicationAdapterListener {

    private View rootView;
    private RecyclerView recyclerViewAdminLeaveList;
    private Activity activity;
    private long schoolId;
    private int academicYearId;
    private long userId;
    private TextView tvNoLeavesFound;
    private int userTypeId;
    private Dialog pdProgress;
    private PendingApplicationsAdapter pendingApplicationsAdapter;
    /**
     * Mirror of the list the adapter shows; click positions are resolved against it, so it is
     * always replaced together with the adapter in setLeaveListAdapter.
     */
    private List<PendingLeaveApplication> pendingLeaveApplicationList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.leave_application__admin_leave_list, container, false);
        // Turns on the options menu so the home button reaches onOptionsItemSelected, which
        // finishes the activity.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come before initViews and any fetch so that activity is available to the
        // dialog and the toasts.
        initData();
        initViews();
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
        // The object is not stored, so only what its constructor does with this fragment matters
        // here.
        new LeaveManagementTabHostActivity(this);
        // The fetch calls showProgress again; both calls reuse the same dialog.
        showProgress();
        fetchPendingLeaveApplications();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            activity.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the fields from initData, so user type 6 is queried by its student id here.
     */
    private FetchPendingLeaveApplicationsInput createPendingLeaveApplicationRequest() {
        FetchPendingLeaveApplicationsInput input = new FetchPendingLeaveApplicationsInput();
        input.setAcademicYearId(academicYearId);
        input.setSchoolId(schoolId);
        input.setUserId(userId);
        return input;
    }

    private void fetchPendingLeaveApplications() {
        showProgress();
        FetchPendingLeaveApplicationsInput input = createPendingLeaveApplicationRequest();
        LeaveApplicationClient.getInstance().getLeaveApplicationService().fetchPendingLeaveApplications(input).enqueue(new Callback<FetchPendingLeaveApplicationsOutput>() {
            @Override
            public void onResponse(final Call<FetchPendingLeaveApplicationsOutput> call, Response<FetchPendingLeaveApplicationsOutput> response) {
                // Both the HTTP status and the body's ok flag must pass before the returned list
                // is shown.
                if (response.isSuccessful() && response.body().isOk()) {
                    setLeaveListAdapter(response.body().getResponseObject());
                } else {
                    // Any failed response installs an empty list and adapter, so rows from an
                    // earlier fetch disappear and the empty message shows.
                    List<PendingLeaveApplication> pendingLeaveApplications = new ArrayList<>();
                    setLeaveListAdapter(pendingLeaveApplications);
                    tvNoLeavesFound.setVisibility(View.VISIBLE);
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<FetchPendingLeaveApplicationsOutput> call, Throwable t) {
                hideProgress();
                Toast.makeText(activity, App.getContext().getResources().getString(R.string.problem_found), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setLeaveListAdapter(List<PendingLeaveApplication> data) {
        pendingLeaveApplicationList = data;
        // Unlike the completed list, an empty list still gets a new adapter, which is what clears
        // the old rows.
        if(data.size() == 0) {
            tvNoLeavesFound.setVisibility(View.VISIBLE);
        } else {
            tvNoLeavesFound.setVisibility(View.GONE);
        }

        // A fresh adapter and layout manager are built on every result instead of updating the
        // existing adapter.
        pendingApplicationsAdapter = new PendingApplicationsAdapter(data, this, activity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerViewAdminLeaveList.setLayoutManager(mLayoutManager);
        recyclerViewAdminLeaveList.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAdminLeaveList.setAdapter(pendingApplicationsAdapter);
    }

    @Override
    public void onBackPressed() {
        activity.finish();
    }

    public void showProgress() {
        // Created lazily once; the fetch and the status change both show and hide this one
        // instance.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(activity, activity);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismissal is skipped once the activity is finishing, because the response may arrive
        // after the user has left.
        if (pdProgress != null && pdProgress.isShowing() && !activity.isFinishing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onApproveClicked(int position, String comment) {
        // position comes from the adapter and indexes the same list it was built with; the comment
        // goes through unchanged as the request's remarks.
        PendingLeaveApplication pendingLeaveApplication = pendingLeaveApplicationList.get(position);
        changeStatusOfLeaveApplication(pendingLeaveApplication, comment, true);
    }

    @Override
    public void onRejectClicked(int position, String comment) {
        PendingLeaveApplication pendingLeaveApplication = pendingLeaveApplicationList.get(position);
        // Same lookup as approve, with false selecting the rejected status.
        changeStatusOfLeaveApplication(pendingLeaveApplication, comment, false);
    }

    @Override
    public void onImageClicked(int position) {
        // Reads the URL from the stored list at the tapped position and passes it to
        // ImageViewActivity under the key imageUrl.
        String imageUrl = pendingLeaveApplicationList.get(position).getFileUrl();
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putExtra("imageUrl", (Serializable) imageUrl);
        startActivity(intent);
    }

    private void changeStatusOfLeaveApplication(PendingLeaveApplication pendingLeaveApplication, String comment, boolean isApproved) {
        // Shows the shared dialog; the reload started on success calls showProgress again on the
        // same instance.
        showProgress();
        ChangeStatusOfLeaveApplicationInput input = changeStatusOfLeaveApplicationRequest(pendingLeaveApplication, comment, isApproved);
        LeaveApplicationClient.getInstance().getLeaveApplicationService().changeStatusOfLeaveApplication(input).enqueue(new Callback<ChangeStatusOfLeaveApplicationOutput>() {
            @Override
            public void onResponse(final Call<ChangeStatusOfLeaveApplicationOutput> call, Response<ChangeStatusOfLeaveApplicationOutput> response) {
                if (response.isSuccessful() && response.body().isOk()) {
                    // Shows the server's own message, then fetches the pending list again so the
                    // rows reflect the new status.
                    Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    fetchPendingLeaveApplications();
                } else {
                    // An error response may come without a body
                    String message = response.body() != null ? response.body().getMessage()
                            : App.getContext().getResources().getString(R.string.problem_found);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<ChangeStatusOfLeaveApplicationOutput> call, Throwable t) {
                hideProgress();
                // A transport failure leaves the list unchanged, so the same application can be
                // approved or rejected again.
                Toast.makeText(activity, App.getContext().getResources().getString(R.string.problem_found), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ChangeStatusOfLeaveApplicationInput changeStatusOfLeaveApplicationRequest(PendingLeaveApplication pendingLeaveApplication, String comment, boolean isApproved) {
        // Reads SP fresh instead of using the fields, and the user id follows a different rule
        // from the fetch request: type 6 is not mapped to a student id here, while type 5 is
        // mapped as the note below says.
        long userId = SP.USER_ID();
        // User type 5 acts on behalf of its related student
        long requestUserId = SP.USER_TYPE_ID() == 5 ? SP.STUDENT_ID_FOR_PARENT() : userId;
        ChangeStatusOfLeaveApplicationInput input = new ChangeStatusOfLeaveApplicationInput();
        input.setAcademicYearId(SP.ACADEMIC_YEAR_ID());
        input.setSchoolId(SP.SCHOOL_ID());
        input.setUserId(requestUserId);
        input.setLeaveApplicationId(pendingLeaveApplication.getLeaveApplicationId());
        // The status is sent as the literal string approved or rejected; onApproveClicked passes
        // true and onRejectClicked passes false.
        input.setStatus(isApproved ? "approved" : "rejected");
        input.setRemarks(comment);
        return input;
    }
}
