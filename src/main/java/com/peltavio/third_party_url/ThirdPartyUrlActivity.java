/*
 * Shows a two-column grid of school-specific links, fetched once on create, and opens a tapped
 * link either in an external app or in the in-app web view. onCreate binds the views and then, if
 * the network is up, shows a progress dialog and posts the school id and user type to the server.
 * The Retrofit callback either fills the grid through populateList or reveals the no-feed panel,
 * and it hides the dialog on every outcome. The adapter calls back into thirdPartyView on a tap,
 * because this activity implements its listener interface. A screen-view analytics event is logged
 * on every create, whether or not the fetch ran.
 */
package com.peltavio.third_party_url;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.fragments.GenericWebView;
import com.peltavio.third_party_url.adpater.ThirdPartyUrlAdapter;
import com.peltavio.third_party_url.interFace.ThirdPartyUrlClient;
import com.peltavio.third_party_url.model.ThirdPartEntryData;
import com.peltavio.third_party_url.model.ThirdPartUrlSetData;
import com.peltavio.third_party_url.model.ThirdPartyUrlData;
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

public class ThirdPartyUrlActivity extends AppCompatActivity implements ThirdPartyUrlAdapter.ThirdPartyViewListener {
    private RecyclerView rvThirdPartyUrlList;
    private RecyclerView.LayoutManager mLayoutManager;
    private ThirdPartyUrlAdapter thirdPartyUrlAdapter;
    private List<ThirdPartUrlSetData> thirdPartyUrlDataList;
    private Dialog pdProgress;
    private int lastFeedId;
    private TextView tvError;
    private ImageView ivNoFeed;
    private RelativeLayout rlNoFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_url);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));
        // initViews must run after setContentView and before the fetch, because the network
        // callback and populateList touch rlNoFeed and the recycler view.
        initViews();
        thirdPartyUrlDataList = new ArrayList<>();
        // With no network the list stays empty, no adapter is set, and the no-feed panel keeps the
        // GONE state from initViews; only the internet error is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            thirdPartyUrlDataList = new ArrayList<>();
            fetchUnapprovedFeedListFromServer();
        } else
            AppUtils.showInternetError(this);
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        // The instance is stored in FirebaseEvent's static field and then passed straight to the
        // send call, together with the screen name and the event type.
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, "UnapprovedFeedList", "ScreenView");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title and up arrow are reapplied on every resume, and the null check skips this when
        // the theme has no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.other_links));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context, so view inflation in this activity passes through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void fetchUnapprovedFeedListFromServer() {
            showProgress();
            ThirdPartEntryData thirdPartyUrlEntry = new ThirdPartEntryData(SP.SCHOOL_ID(), SP.USER_TYPE_ID());
            // The request runs asynchronously. On Android, Retrofit delivers both callbacks on the
            // main thread, so they may touch views directly.
            ThirdPartyUrlClient.getInstance().getApiService().fetchThirdPartyUrl(thirdPartyUrlEntry).enqueue(new Callback<ThirdPartyUrlData>() {
                @Override
                public void onResponse(Call<ThirdPartyUrlData> call, Response<ThirdPartyUrlData> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // A successful response with a null responseObject shows the no-feed
                        // panel. An unsuccessful response or a null body leaves the views as they
                        // were and only hides the progress dialog.
                        if (response.body().getResponseObject() != null) {
                            thirdPartyUrlDataList = response.body().responseObject;
                            populateList(thirdPartyUrlDataList);
                        }else{
                            rlNoFeed.setVisibility(View.VISIBLE);
                        }
                    }
                    hideProgress();
                }

                @Override
                public void onFailure(Call<ThirdPartyUrlData> call, Throwable t) {
                    // On a network or parsing failure nothing is shown beyond dismissing the
                    // progress dialog.
                    hideProgress();
                }
            });
    }


    private void populateList(List<ThirdPartUrlSetData> thirdPartyUrlDataList) {
        // Example: an empty list hides the grid and shows the no-feed panel. Three items show the
        // grid in two columns, with two on the first row and one on the second.
        if(thirdPartyUrlDataList.size()==0){
            rvThirdPartyUrlList.setVisibility(View.GONE);
            rlNoFeed.setVisibility(View.VISIBLE);
        }else{
            rvThirdPartyUrlList.setVisibility(View.VISIBLE);
            rlNoFeed.setVisibility(View.GONE);
        }
        // Each call builds a fresh adapter and layout manager. The activity is passed once as the
        // context that the adapter casts to its listener, and once as the activity used for Glide
        // placeholders.
        thirdPartyUrlAdapter = new ThirdPartyUrlAdapter(thirdPartyUrlDataList,this, ThirdPartyUrlActivity.this);
        mLayoutManager = new GridLayoutManager(ThirdPartyUrlActivity.this,2);
        rvThirdPartyUrlList.setLayoutManager(mLayoutManager);
        rvThirdPartyUrlList.setItemAnimator(new DefaultItemAnimator());
        rvThirdPartyUrlList.setAdapter(thirdPartyUrlAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id ==android.R.id.home){
            finish();
        }
        // Returning true for every item marks all menu selections as handled, not only the up
        // arrow, which finishes the activity.
        return true;
    }

    public void showProgress() {
        // The dialog is created on first use and reused afterwards, so repeated fetches do not
        // stack dialogs.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, ThirdPartyUrlActivity.this);
        }
        pdProgress.show();

    }

    public void hideProgress() {
        // This does nothing if showProgress never ran or the dialog is already dismissed, so both
        // callbacks can call it unconditionally.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    private void initViews() {
        rvThirdPartyUrlList = findViewById(R.id.rvThirdPartyUrlList);
        rlNoFeed = findViewById(R.id.rlNoFeed);
        ivNoFeed = findViewById(R.id.ivNoFeed);
        tvError = findViewById(R.id.tvError);
        // The no-feed panel starts hidden and is shown only once the fetch result is known.
        rlNoFeed.setVisibility(View.GONE);
    }

    @Override
    public void thirdPartyView(ThirdPartUrlSetData thirdPartUrlSetData) {
        String item_webView_url = thirdPartUrlSetData.webview_url;
        String display_text = thirdPartUrlSetData.display_text;
        // Google Drive links are opened outside the app; everything else in the in-app web view
        if (item_webView_url.startsWith("https://drive.google.com")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item_webView_url));
            startActivity(browserIntent);
        } else {
            Intent intent1 = new Intent(getApplicationContext(), GenericWebView.class);
            intent1.putExtra("url", item_webView_url);
            intent1.putExtra("title",display_text);
            startActivity(intent1);
        }
    }
}
