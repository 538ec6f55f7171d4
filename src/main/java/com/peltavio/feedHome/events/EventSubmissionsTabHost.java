/*
 * Lists who has and has not responded to a feed item in two tabs, Submitted and Due, each an
 * EventResponseListing fragment fed from the static feed field. Callers assign feed before
 * starting the activity; without it, or without its feed details, setupViewPager shows an error
 * and finishes. When opened with fromQuiz, the voter lists are first fetched from the server and
 * written into the feed's details, and the tabs are built only after that reply. Otherwise the
 * tabs are built straight away from data already on the feed.
 */
package com.peltavio.feedHome.events;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.events.fragments.EventResponseListing;
import com.peltavio.feedHome.models.QuizReportRequest;
import com.peltavio.feedHome.models.QuizReportResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventSubmissionsTabHost extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Static so the launching screen can hand over the feed object directly. It is read here,
     * written back by fetchAttemptedUserDetails, and keeps its value after this activity ends
     * until it is reassigned.
     */
    public static FeedListResponse.FeedArrayList feed;
    private Dialog pdProgress;
    private Call<QuizReportResponse> attemptedUserDetailsCall;
    /**
     * Chooses between building the tabs at once and fetching quiz attempt data first, and is also
     * passed on to both fragments.
     */
    private boolean fromQuiz = false;
    private String assessmentName;
    private String assessmentCreatedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_submission_tab_host);

        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.submissionss));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        if (getIntent() != null) {
            fromQuiz = getIntent().getBooleanExtra("fromQuiz", false);
            assessmentName = getIntent().getStringExtra("assessmentName");
            assessmentCreatedTime = getIntent().getStringExtra("assessmentCreatedTime");
        }

        initViews();

        if (fromQuiz && feed != null && feed.getFeedDetails() != null) {
            fetchAttemptedUserDetails();
        } else {
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    private void fetchAttemptedUserDetails() {
        // The tab strip stays hidden until the reply arrives and the pager has been set up.
        tabLayout.setVisibility(View.GONE);
        showProgress();
        QuizReportRequest quizReportRequest = new QuizReportRequest();
        // The feed id is held as a string in the feed details and parsed here, so a non-numeric id
        // throws NumberFormatException.
        quizReportRequest.setFeedId(Long.parseLong(feed.getFeedDetails().getId()));
        attemptedUserDetailsCall = PeltavioRestClient.getInstance().getApiService().fetchAttemptedUserDetails(quizReportRequest);
        attemptedUserDetailsCall
                .enqueue(new Callback<QuizReportResponse>() {
                    @Override
                    public void onResponse(Call<QuizReportResponse> call, Response<QuizReportResponse> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk()) {
                                // The attempted and due lists from the reply overwrite the feed's
                                // submitted and due voters, which setupViewPager then reads, so
                                // these writes must come before it.
                                feed.getFeedDetails().setSubmittedVoters(response.body().getResponseObject().getAttemptedUserList());
                                feed.getFeedDetails().setDueVoters(response.body().getResponseObject().getDueUserList());
                                setupViewPager(viewPager);
                                tabLayout.setupWithViewPager(viewPager);
                                tabLayout.setVisibility(View.VISIBLE);
                            } else {
                                // A reply that is not ok only shows the server's message; the tabs
                                // stay hidden and the activity stays open.
                                Toast.makeText(EventSubmissionsTabHost.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(EventSubmissionsTabHost.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<QuizReportResponse> call, Throwable t) {
                        if (call.isCanceled()) return;
                        hideProgress();
                        Toast.makeText(EventSubmissionsTabHost.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        // Unlike a reply that is not ok, a network failure closes the screen.
                        finish();
                    }
                });
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
    }

    @Override
    protected void onDestroy() {
        if (attemptedUserDetailsCall != null) attemptedUserDetailsCall.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, so no menu click ever reaches the superclass handler.
        if (item.getItemId() == android.R.id.home)
            finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // Both fragments get the same feed but different voter lists, with pageType 0 for the
        // submitted tab and 1 for the due tab.
        if (feed != null && feed.getFeedDetails() != null) {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            EventResponseListing submittedEventResponseListingFragment = new EventResponseListing();
            submittedEventResponseListingFragment.pageType = 0;
            submittedEventResponseListingFragment.feed = feed;
            // The feed type is passed to the voter getters, so which list comes back depends on
            // it.
            submittedEventResponseListingFragment.voters = feed.getFeedDetails().getSubmittedVoters(feed.getFeedDetails().getFeed_type());

            // Only assignments give the fragments the event title and start time as assessment
            // name and created time; for other types those fragment fields stay as constructed.
            if (feed.getFeedDetails().getFeed_type().equalsIgnoreCase("assignment")) {
                submittedEventResponseListingFragment.assessmentName = feed.getFeedDetails().getEvent().getEvent_title();
                submittedEventResponseListingFragment.assessmentCreatedTime = feed.getFeedDetails().getEvent().getEvent_start_time();
            }
            submittedEventResponseListingFragment.fromQuiz = fromQuiz;

            EventResponseListing dueEventResponseListingFragment = new EventResponseListing();
            dueEventResponseListingFragment.pageType = 1;
            dueEventResponseListingFragment.feed = feed;
            dueEventResponseListingFragment.voters = feed.getFeedDetails().getDueVoters(feed.getFeedDetails().getFeed_type());
            if (feed.getFeedDetails().getFeed_type().equalsIgnoreCase("assignment")) {
                dueEventResponseListingFragment.assessmentName = feed.getFeedDetails().getEvent().getEvent_title();
                dueEventResponseListingFragment.assessmentCreatedTime = feed.getFeedDetails().getEvent().getEvent_start_time();
            }
            dueEventResponseListingFragment.fromQuiz = fromQuiz;
            // Tab order follows the order of addFrag calls: Submitted first, then Due.
            adapter.addFrag(submittedEventResponseListingFragment, App.getContext().getResources().getString(R.string.submitted));
            adapter.addFrag(dueEventResponseListingFragment, App.getContext().getResources().getString(R.string.due));
            viewPager.setAdapter(adapter);
        } else {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so addFrag must always add to both to keep
     * their indexes aligned.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        private void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to PagerAdapter's default, which reports every position as unchanged, so
            // notifyDataSetChanged would not replace existing fragments.
            return super.getItemPosition(object);
        }
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            // Cancelable, so the user can dismiss it during the fetch; the request itself is not
            // cancelled and its reply still builds the tabs.
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (pdProgress != null && pdProgress.isShowing()) pdProgress.dismiss();
    }
}
