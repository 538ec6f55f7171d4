/*
 * Lists feed posts that are waiting for admin approval. onCreate binds the views and, when the
 * network is available, sends one asynchronous request through AdminApprovalClient with the user,
 * school and academic-year ids from SP. On success the Retrofit callback merges any list already
 * held into the response list and passes it to populateList, which rebuilds the RecyclerView. A
 * progress dialog covers the request and is dismissed on success or failure. The adapter can call
 * back through noFeed to switch to the empty-state panel.
 */
package com.peltavio.adminApproval.FeedApproval.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.adapters.UnapprovedFeedAdapter;
import com.peltavio.adminApproval.FeedApproval.server.AdminApprovalClient;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnapprovedFeedList extends AppCompatActivity implements UnapprovedFeedAdapter.UnapprovedFeedsListener {
    private RecyclerView rvUnapprovedFeedList;
    private UnapprovedFeedAdapter feedAdapter;
    private List<FeedListResponse.FeedArrayList> feedList;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout rlNoFeed;
    private ImageView ivNoFeed;
    private TextView tvError;
    /**
     * Sent as the fifth request argument. onCreate sets it to 0 and nothing in this class changes
     * it, so every request sends 0.
     */
    private int lastFeedId;
    /**
     * Created lazily by showProgress and then reused, so repeated calls show the same dialog
     * rather than stacking new ones.
     */
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unapproved_feed_list);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        initViews();
        feedList = new ArrayList<FeedListResponse.FeedArrayList>();
        lastFeedId = 0;

        // Without a network only an error is shown. No request is made, and the list and empty
        // panel stay as initViews left them, with the empty panel hidden.
        if (AppUtils.isNetworkAvailable(this)) {
            feedList = new ArrayList<>();
            fetchUnapprovedFeedListFromServer();
        } else {
            AppUtils.showInternetError(this);
        }

        logEventToFirebase();
    }

    private void logEventToFirebase() {
        // Logging data for screen view
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, "UnapprovedFeedList",
                "ScreenView");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the title and up arrow are reapplied whenever
        // the activity returns to the foreground.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.unapproved_feeds));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void fetchUnapprovedFeedListFromServer() {
        showProgress();

        Call<FeedListResponse> call = AdminApprovalClient.getInstance().getApiService().fetchUnapprovedFeedList(SP.USER_ID(),
                SP.SCHOOL_ID(), SP.ACADEMIC_YEAR_ID(), 0, lastFeedId, "any",0);

        call.enqueue(new Callback<FeedListResponse>() {
            @Override
            public void onResponse(Call<FeedListResponse> call, Response<FeedListResponse> response) {
                // If the HTTP status is not successful or the body is null, the screen is left as
                // it is and only the dialog is dismissed.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResponseObject() != null &&
                                response.body().getResponseObject().getFeed_list() != null &&
                                response.body().getResponseObject().getFeed_list().size() > 0) {
                            // Items already held are appended after the new ones, so the new page
                            // comes first. For example, with 3 held and 2 received the adapter
                            // gets 5 items, and the 2 new ones are at positions 0 and 1.
                            if (feedList != null && feedList.size() > 0) {
                                response.body().getResponseObject().getFeed_list().addAll(feedList);
                            }
                            // The response's own list object becomes feedList, so a later fetch
                            // merges into it.
                            feedList = response.body().getResponseObject().getFeed_list();

                            populateList(feedList);
                        } else {
                            // An absent or empty feed_list shows the empty panel but leaves the
                            // RecyclerView's visibility unchanged.
                            rlNoFeed.setVisibility(View.VISIBLE);
                        }
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<FeedListResponse> call, Throwable t) {
                // A failed request only dismisses the dialog. No error or empty state is shown.
                hideProgress();
            }
        });
    }

    /**
     * Sets visibility first, so an empty list shows rlNoFeed instead of a blank RecyclerView. It
     * then builds a new adapter and layout manager on every call instead of updating the current
     * adapter, which resets the scroll position.
     */
    private void populateList(List<FeedListResponse.FeedArrayList> filteredArray) {
        if (filteredArray.size() == 0) {
            rvUnapprovedFeedList.setVisibility(View.GONE);
            rlNoFeed.setVisibility(View.VISIBLE);
        } else {
            rvUnapprovedFeedList.setVisibility(View.VISIBLE);
            rlNoFeed.setVisibility(View.GONE);
        }

        // The activity fills both remaining parameters, because it is both a Context and an
        // UnapprovedFeedsListener.
        feedAdapter = new UnapprovedFeedAdapter(filteredArray, this, this);
        mLayoutManager = new LinearLayoutManager(this);
        rvUnapprovedFeedList.setLayoutManager(mLayoutManager);
        rvUnapprovedFeedList.setItemAnimator(new DefaultItemAnimator());
        rvUnapprovedFeedList.setAdapter(feedAdapter);
    }

    private void initViews() {
        rvUnapprovedFeedList = (RecyclerView)findViewById(R.id.rvUnappovedFeedList);
        rlNoFeed = (RelativeLayout)findViewById(R.id.rlNoFeed);
        ivNoFeed = (ImageView) findViewById(R.id.ivNoFeed);
        tvError = (TextView) findViewById(R.id.tvError);

        // Kept hidden at start so that only the progress dialog shows until a response picks
        // between the list and the empty panel.
        rlNoFeed.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled. Only the home (up) button does anything, and it
        // finishes the activity.
        return true;
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void noFeed() {
        rlNoFeed.setVisibility(View.VISIBLE);
        rvUnapprovedFeedList.setVisibility(View.GONE);
    }
}
