/*
 * Fragment that fetches the birthday list from the server and splits it into today's birthdays and
 * upcoming ones, each shown in its own non-scrolling RecyclerView. onCreateView inflates the
 * layout and finds the views. onActivityCreated starts the request when the network is available
 * and always logs a screen view to Firebase Analytics. The response callback sorts each entry by
 * comparing the day and month of its current date with those of its birthday. It then attaches an
 * adapter to each list, or shows that list's empty text. A progress dialog covers the request, and
 * on failure the error text replaces the root layout.
 */
package com.peltavio.birthdays;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.R;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayBirthdaysActivity extends Fragment {

    private NonScrollRecyclerView listviewToday;
    private NonScrollRecyclerView listviewUpcoming;
    /**
     * Both lists are rebuilt as new lists on each response. The today list is handed to
     * CurrentBirthdayAdapter, which marks its entries as wished in place.
     */
    private List<BirthdayListResponse.BirthdayDetail> birthdayDetailList;
    private List<BirthdayListResponse.BirthdayDetail> upcomingBirthdayList;
    private CurrentBirthdayAdapter currentBirthdayAdapter;
    private UpcomingBirthdayAdapter upcomingBirthdayAdapter;
    private TextView txtNoBirthdaysToday;
    private TextView txtNoUpcomingBirthdays;
    private TextView tvError;
    private LinearLayout llRootView;


    private View rootView;

    /**
     * Created once on first use and reused by showProgress. hideProgress only dismisses it and
     * never clears the field.
     */
    private Dialog pdProgress;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.display_birthdays, container, false);
        // initViews must run before setViews, because setViews uses the text views that initViews
        // finds.
        initViews();
        setViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Without a network, no request is made and no progress dialog is shown. Only the internet
        // error prompt appears, and both lists stay null.
        if (AppUtils.isNetworkAvailable(getActivity()))
            setupBirthdayListItems();
        else
            AppUtils.showInternetError(getActivity());

        // The screen-view event is logged whether or not the request was started.
        logEventToFirebase();
    }

    private void initViews() {
        listviewToday = (NonScrollRecyclerView) rootView.findViewById(R.id.listviewToday);
        listviewUpcoming = (NonScrollRecyclerView) rootView.findViewById(R.id.listviewUpcoming);
        txtNoBirthdaysToday = (TextView) rootView.findViewById(R.id.txtNoBirthdaysToday);
        txtNoUpcomingBirthdays = (TextView) rootView.findViewById(R.id.txtNoUpcomingBirthdays);
        tvError = (TextView) rootView.findViewById(R.id.tvError);
        llRootView = (LinearLayout) rootView.findViewById(R.id.llRootView);
    }

    private void setViews() {
        txtNoBirthdaysToday.setVisibility(View.GONE);
        txtNoUpcomingBirthdays.setVisibility(View.GONE);
    }


    private void logEventToFirebase() {
        // Stores the Analytics instance in the shared static field before passing it to
        // sendLogToFirebase.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, getActivity(), "DisplayBirthdaysActivity", "ScreenView");
    }

    private void setupBirthdayListItems() {
        // The dialog is shown before the request is enqueued, and every callback path calls
        // hideProgress.
        showProgress();
        PeltavioRestClient.getInstance().getApiService().
                getBirthdayList(AppUtils.sharedpreferences.getString("schoolId", ""),
                        AppUtils.sharedpreferences.getString("academicYearId", ""),
                        AppUtils.sharedpreferences.getString("userId", "")).
                enqueue(new Callback<BirthdayListResponse>() {
                    @Override
                    public void onResponse(Call<BirthdayListResponse> call, Response<BirthdayListResponse> response) {
                        // The root layout is made visible on every response, including failing
                        // ones, and showErrorText hides it again on the failure path.
                        llRootView.setVisibility(View.VISIBLE);
                        hideProgress();
                        birthdayDetailList = new ArrayList<>();
                        upcomingBirthdayList = new ArrayList<>();
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {


                            // responseObject must be non-null whenever isOk is true, since its
                            // size is read without a check.
                            for (int i = 0; i < response.body().getResponseObject().size(); i++) {
                                BirthdayListResponse.BirthdayDetail details = response.body().getResponseObject().get(i);

                                // Each date must split on '-' into at least three parts. Parts 1
                                // and 2 are compared as text, so both strings need the same
                                // padding; for example, '03' and '3' do not match and the entry
                                // counts as upcoming.
                                String[] stringArray = details.getCurrentDate().split("-");
                                String[] stringArray2 = details.getBirthday().split("-");

                                // Same day and month as today: birthday is today, otherwise upcoming
                                if (stringArray[2].equalsIgnoreCase(stringArray2[2]) && stringArray[1].equalsIgnoreCase(stringArray2[1])) {
                                    birthdayDetailList.add(details);
                                } else {
                                    upcomingBirthdayList.add(details);
                                }
                            }
                            setupBirthdayListview();
                            setupUpcomingBirthdayListview();
                        } else {
                            // The dialog was already dismissed above, so this second call does
                            // nothing once isShowing is false.
                            hideProgress();

                            showErrorText();
                        }
                    }

                    @Override
                    public void onFailure(Call<BirthdayListResponse> call, Throwable t) {
                        hideProgress();
                        showErrorText();
                    }
                });
    }

    private void showErrorText() {
        llRootView.setVisibility(View.GONE);
        tvError.setVisibility(View.VISIBLE);
    }


    private void setupBirthdayListview() {

        // The layout manager and animator are set even when the list is empty, and in that case no
        // adapter is attached.
        listviewToday.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listviewToday.setItemAnimator(new DefaultItemAnimator());

        if (birthdayDetailList.size() > 0) {
            txtNoBirthdaysToday.setVisibility(View.GONE);
            // The activity is passed as both Context and Activity. The adapter uses it for its
            // dialogs, its network check and the Picasso placeholder.
            currentBirthdayAdapter = new CurrentBirthdayAdapter(birthdayDetailList, getActivity(), getActivity());
            listviewToday.setAdapter(currentBirthdayAdapter);
        } else {
            txtNoBirthdaysToday.setVisibility(View.VISIBLE);
        }
    }

    private void setupUpcomingBirthdayListview() {

        listviewUpcoming.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listviewUpcoming.setItemAnimator(new DefaultItemAnimator());

        if (upcomingBirthdayList.size() > 0) {
            txtNoUpcomingBirthdays.setVisibility(View.GONE);
            // Only the activity is passed here, as the Context for the upcoming list adapter.
            upcomingBirthdayAdapter = new UpcomingBirthdayAdapter(upcomingBirthdayList, getActivity());
            listviewUpcoming.setAdapter(upcomingBirthdayAdapter);
        } else {
            txtNoUpcomingBirthdays.setVisibility(View.VISIBLE);
        }
    }


    private void showProgress() {
        if (pdProgress == null) {
            // Built on the first call, and later calls show the same dialog again.
            pdProgress = DialogHandler.getInstance().createProgress(getActivity(), getActivity());
        }
        pdProgress.show();
    }

    private void hideProgress() {
        // Skips dismissal when the activity is finishing or when the fragment is already
        // detached, in which case getActivity() returns null.
        if (pdProgress != null && pdProgress.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            pdProgress.dismiss();
        }
    }
}
