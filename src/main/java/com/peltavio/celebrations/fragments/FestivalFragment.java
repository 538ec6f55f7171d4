/*
 * Fetches today's and upcoming festivals for the stored school, user and academic year and shows
 * them in two non-scrolling lists. onViewCreated starts getFestivals, which shows a progress
 * dialog and enqueues a Retrofit call. On a successful, OK response the FestivalsResponseDetails
 * is kept in a field, and setData builds one adapter per list and hides a section whose list is
 * empty. Both adapters report taps by position, and openFeedPostActivity resolves that position
 * against the stored response to launch ActivityFeedPosting with the festival text and images.
 * When that activity returns RESULT_OK for request code 1, the host activity is finished with
 * RESULT_OK too.
 */
package com.peltavio.celebrations.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.celebrations.adapters.TodaysFestivalsAdapter;
import com.peltavio.celebrations.adapters.UpcomingFestivalsAdapter;
import com.peltavio.celebrations.interfaces.FestivalsTodayAdapterListener;
import com.peltavio.celebrations.interfaces.UpcomingFestivalsAdapterListener;
import com.peltavio.celebrations.models.FestivalsResponseDetails;
import com.peltavio.celebrations.models.request.FetchUpcomingFestivalsInput;
import com.peltavio.celebrations.models.response.FetchUpcomingFestivalsOutput;
import com.peltavio.feedPost.ActivityFeedPosting;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.NonScrollRecyclerView;
import com.peltavio.utils.SP;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FestivalFragment extends Fragment implements FestivalsTodayAdapterListener, UpcomingFestivalsAdapterListener {
    /**
     * Like schoolId and userId below, this is overwritten from SP each time the request input is
     * built.
     */
    int academicYearId;
    /**
     * Assigned only by a successful response. setData and openFeedPostActivity read it, and the
     * click path exists only once an adapter has been built from it.
     */
    private FestivalsResponseDetails festivalsResponseDetails;
    private View rootView;
    private LinearLayout llTodaysFestivalsContainer;
    private LinearLayout llUpcomingFestivalsContainer;
    private NonScrollRecyclerView rvTodaysFestivals;
    private NonScrollRecyclerView rvUpcomingFestivals;
    private TextView tvError;
    private LinearLayout llRootView;
    /**
     * Created on the first showProgress call and reused by later calls.
     */
    private Dialog pdProgress;
    private TodaysFestivalsAdapter todaysFestivalsAdapter;
    private UpcomingFestivalsAdapter upcomingFestivalsAdapter;
    long schoolId, userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews reads rootView, so it must be assigned before that call.
        rootView = inflater.inflate(R.layout.celebrations__festival_fragment, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        llTodaysFestivalsContainer = rootView.findViewById(R.id.llTodaysFestivalsContainer);
        llUpcomingFestivalsContainer = rootView.findViewById(R.id.llUpcomingFestivalsContainer);
        rvTodaysFestivals = rootView.findViewById(R.id.rvTodaysFestivals);
        rvUpcomingFestivals = rootView.findViewById(R.id.rvUpcomingFestivals);
        tvError = rootView.findViewById(R.id.tvError);
        llRootView = rootView.findViewById(R.id.llRootView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts here, after all views are looked up, so the callback can show or hide
        // them.
        getFestivals();
    }

    private void setData() {
        setupTodaysFestivals();
        setupUpcomingFestivals();
    }

    private void setupTodaysFestivals() {
        // An empty list hides the whole container and leaves rvTodaysFestivals with no adapter.
        if (festivalsResponseDetails.festivalsToday().size() == 0) {
            llTodaysFestivalsContainer.setVisibility(View.GONE);
            return;
        }
        // The adapter gets the whole response plus this fragment as listener and reads
        // festivalsToday() itself.
        todaysFestivalsAdapter = new TodaysFestivalsAdapter(getActivity(), this, festivalsResponseDetails);
        // Each list gets its own LinearLayoutManager because one layout manager cannot be attached
        // to two RecyclerViews at once.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvTodaysFestivals.setLayoutManager(mLayoutManager);
        rvTodaysFestivals.setItemAnimator(new DefaultItemAnimator());
        rvTodaysFestivals.setAdapter(todaysFestivalsAdapter);
    }

    private void setupUpcomingFestivals() {
        // Same rule as the today list: an empty upcoming list hides its container and no adapter
        // is built.
        if (festivalsResponseDetails.upcomingFestivals().size() == 0) {
            llUpcomingFestivalsContainer.setVisibility(View.GONE);
            return;
        }
        upcomingFestivalsAdapter = new UpcomingFestivalsAdapter(getActivity(), this,
                festivalsResponseDetails);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvUpcomingFestivals.setLayoutManager(mLayoutManager);
        rvUpcomingFestivals.setItemAnimator(new DefaultItemAnimator());
        rvUpcomingFestivals.setAdapter(upcomingFestivalsAdapter);
    }

    private void getFestivals() {
        // The dialog is shown before the call is enqueued, and both callback branches hide it once
        // they pass the isAdded check.
        showProgress();
        FetchUpcomingFestivalsInput upcomingFestivalsInput = prepareUpcomingFestivalsInput();
        Call<FetchUpcomingFestivalsOutput> call = PeltavioRestClient.getInstance().getApiService().fetchUpcomingFestivals(upcomingFestivalsInput);

        call.enqueue(new Callback<FetchUpcomingFestivalsOutput>() {
            @Override
            public void onResponse(Call<FetchUpcomingFestivalsOutput> call, Response<FetchUpcomingFestivalsOutput> response) {
                // The callback can arrive after the fragment has left its activity, and this
                // return keeps it from touching views or getActivity() then.
                if (!isAdded()) return;
                // Content is made visible for both a usable response and a server-side rejection;
                // only onFailure swaps it for tvError.
                llRootView.setVisibility(View.VISIBLE);
                hideProgress();
                // Because of the short-circuit &&, isOk() is checked only when the HTTP status is
                // successful. A non-2xx response goes straight to the else branch.
                if (response.isSuccessful() && response.body().isOk()) {
                    festivalsResponseDetails = response.body().getResponseDetails();
                    setData();
                } else {
                    // The server's own message is preferred. For a non-2xx response Retrofit
                    // leaves body() null, so the generic text is shown instead.
                    if (response.body() != null)
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FetchUpcomingFestivalsOutput> call, Throwable t) {
                if (!isAdded()) return;
                // A network or conversion failure hides the list content and shows tvError in its
                // place, unlike the else branch above.
                showErrorText();
                hideProgress();
                Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    private FetchUpcomingFestivalsInput prepareUpcomingFestivalsInput() {
        // The IDs are read from SP at request time, so the values current at that moment are what
        // get sent.
        schoolId = SP.SCHOOL_ID();
        userId = SP.USER_ID();
        academicYearId = SP.ACADEMIC_YEAR_ID();
        FetchUpcomingFestivalsInput input = new FetchUpcomingFestivalsInput();
        input.setAcademicYearId(academicYearId);
        input.setSchoolId(schoolId);
        input.setUserId(userId);
        return input;
    }

    private void showErrorText() {
        llRootView.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        // The dialog is built once with the activity and then reused.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity(), getActivity());
        }
        pdProgress.show();
    }

    private void hideProgress() {
        // Dismissing is skipped while the activity is finishing or when the fragment is already
        // detached, in which case getActivity() returns null.
        if (pdProgress != null && pdProgress.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onFestivalTodayRowClicked(int position) {
        // Flag 0 selects the today list in openFeedPostActivity.
        openFeedPostActivity(position, 0);
    }


    @Override
    public void onUpcomingFestivalRowClicked(int position) {
        // Flag 1 selects the upcoming list; any value other than 0 would do the same.
        openFeedPostActivity(position, 1);
    }

    // current: 0 for today's festivals, otherwise upcoming festivals
    private void openFeedPostActivity(int position, int current) {
        Intent newAnnouncementIntent = new Intent(getActivity(), ActivityFeedPosting.class);
        // Lets ActivityFeedPosting tell that it was opened from this screen.
        newAnnouncementIntent.putExtra("fromFestivalsFragment", true);
        FestivalsResponseDetails.FestivalDetails festivalDetails;
        if (current == 0) {
            festivalDetails = festivalsResponseDetails.festivalsToday().get(position);
        } else {
            festivalDetails = festivalsResponseDetails.upcomingFestivals().get(position);
        }

        // Name and message are joined by a blank line into one extra. For example, name "A" and
        // message "B" give "A\n\nB".
        newAnnouncementIntent.putExtra("festivalName", festivalDetails.getName() + "\n\n" + festivalDetails.getMessage());
        // The cast is checked at run time: if the object from getImages() does not implement
        // Serializable, a ClassCastException is thrown here.
        newAnnouncementIntent.putExtra("festivalTemplates", (Serializable) festivalDetails.getImages());
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(newAnnouncementIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is acted on. It passes RESULT_OK to the host activity
        // and finishes it, so a completed post closes this screen. Any other result leaves it
        // open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }
}
