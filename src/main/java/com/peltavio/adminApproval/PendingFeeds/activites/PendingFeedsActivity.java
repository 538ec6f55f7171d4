/*
 * Lists the feed posts stored locally as pending for the user id in shared preferences, and lets
 * the user approve or reject each one through PendingFeedAdapter callbacks. Approving serialises
 * the post to JSON, adds its photo, file or video attachments as multipart parts and uploads them;
 * rejecting asks for confirmation and then deletes the stored row. Each change that removes a row
 * ends in setAdapter, which reads the database again on a worker thread and rebuilds the list on
 * the UI thread. A single lazily made progress dialog covers the upload.
 */
package com.peltavio.adminApproval.PendingFeeds.activites;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.adminApproval.PendingFeeds.adapter.PendingFeedAdapter;
import com.peltavio.feedPost.model.OfflineFeed;
import com.peltavio.feedPost.models.core.FeedPost;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.VideoCompressor.MediaController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingFeedsActivity extends AppCompatActivity implements PendingFeedAdapter.OnActionCompleteListener {

    private RecyclerView rvPendingFeedList;
    private RelativeLayout rlNoFeed;
    private int lastFeedId;
    private PendingFeedAdapter feedAdapter;
    private ImageView ivNoFeed;
    private TextView tvError;
    /**
     * Assigned on worker threads and read inside the UI-thread runnable that setAdapter posts
     * after its own query.
     */
    private List<OfflineFeed> offlineFeedList;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Made on the first showProgress call and reused, so the upload always shows and hides the
     * same dialog.
     */
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_feeds);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        initViews();
        logEventToFirebase();

        // The database is read off the main thread; setAdapter is called only when that first read
        // finds rows, and it then queries again on a thread of its own.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The user id comes from shared preferences, with "" as the fallback when none is
                // stored.
                offlineFeedList = AppUtils.databaseHandler.getPendingFeedsFromDB(AppUtils.sharedpreferences.getString("userId", ""));
                if (!offlineFeedList.isEmpty()) {
                    setAdapter();
                }
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    private void logEventToFirebase() {
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, PendingFeedsActivity.this, "PendingFeedsActivity", "ScreenView");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action bar can be null when the theme provides none, so the title and up arrow are
        // set only when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.pending_post));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    private void initViews() {
        rvPendingFeedList = (RecyclerView) findViewById(R.id.rvPendingFeedList);
        rlNoFeed = (RelativeLayout) findViewById(R.id.rlNoFeed);
        ivNoFeed = (ImageView) findViewById(R.id.ivNoFeed);
        tvError = (TextView) findViewById(R.id.tvError);
        rlNoFeed.setVisibility(View.GONE);

    }

    /**
     * Runs the query on a new thread and hands the result to runOnUiThread, because views may only
     * be touched on the UI thread; each call replaces the adapter with a fresh one built from the
     * new list.
     */
    private void setAdapter() {
        new Thread(new Runnable() {
            public void run() {
                offlineFeedList = AppUtils.databaseHandler.getPendingFeedsFromDB(AppUtils.sharedpreferences.getString("userId", ""));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list shows the no-feed panel; the list view's own visibility is
                        // left as it was.
                        if (offlineFeedList.size() == 0) {
                            rlNoFeed.setVisibility(View.VISIBLE);

                        } else {
                            rlNoFeed.setVisibility(View.GONE);
                            rvPendingFeedList.setVisibility(View.VISIBLE);
                        }
                        feedAdapter = new PendingFeedAdapter(PendingFeedsActivity.this, offlineFeedList, PendingFeedsActivity.this);
                        rvPendingFeedList.setAdapter(feedAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(PendingFeedsActivity.this);
                        rvPendingFeedList.setLayoutManager(layoutManager);
                        rvPendingFeedList.setItemAnimator(new DefaultItemAnimator());
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvPendingFeedList.getContext(),
                                layoutManager.getOrientation());
                        // Only the first call adds a divider decoration; later calls keep that one.
                        if (rvPendingFeedList.getItemDecorationCount() == 0) {
                            rvPendingFeedList.addItemDecoration(dividerItemDecoration);
                        }
                        rvPendingFeedList.setAdapter(feedAdapter);
                    }
                });
            }
        }).start();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow closes the screen, and any other item is left unhandled by
            // returning false.
            case android.R.id.home:
                finish();
                return true;
            default:
                return false;
        }
    }

    private void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, PendingFeedsActivity.this);
        }
        pdProgress.show();
    }

    private void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so calling this before showProgress
        // or twice in a row does nothing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onPostApproved(FeedPost feedPost) {
        sendPostDataToServer(feedPost);
    }

    private void sendPostDataToServer(FeedPost feedPost) {
        // The network check runs before the dialog is shown, so an offline attempt leaves no
        // progress dialog open.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showInternetError(this);
            return;
        }
        showProgress();

        Gson gson = new Gson();
        // The whole post travels as one JSON string, and its attachments go alongside it as
        // separate multipart parts.
        String feedPostString = gson.toJson(feedPost);
        Log.e("feedPostString", feedPostString);
        List<MultipartBody.Part> filePartList = new ArrayList<>();

        // The attachment type picks the parts to build; photo parts are numbered from zero, so
        // three photos become "photo0", "photo1" and "photo2".
        if (feedPost.getAttachmentType().equalsIgnoreCase("photo")) {

            if (feedPost.getType().equalsIgnoreCase("assignment")) {
                // For assignment posts on API 30 (R) and above, no photo parts are added, so only
                // the JSON is sent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    for (int i = 0; i < feedPost.getFeedPhotoList().size(); i++) {
                        MultipartBody.Part photoPart = AppUtils.prepareFilePart("photo" + i, feedPost.getFeedPhotoList().get(i).getPath());
                        filePartList.add(photoPart);
                    }
                }
            } else {
                for (int i = 0; i < feedPost.getFeedPhotoList().size(); i++) {
                    MultipartBody.Part photoPart = AppUtils.prepareFilePart("photo" + i, feedPost.getFeedPhotoList().get(i).getPath());
                    filePartList.add(photoPart);
                }
            }
        } else if (feedPost.getAttachmentType().equalsIgnoreCase("file")) {
            // Below API 30 every file is attached as "file0", "file1" and so on; from API 30
            // upward, files are attached only when the first file's path contains one of the two
            // userfiles directory strings, and the check looks at index 0 alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                for (int i = 0; i < feedPost.getFeedFileList().size(); i++) {
                    MultipartBody.Part filePart = AppUtils.prepareFilePart("file" + i, feedPost.getFeedFileList().get(i).getPath());
                    filePartList.add(filePart);
                }
            } else {
                if (!feedPost.getFeedFileList().isEmpty()) {
                    if (feedPost.getFeedFileList().get(0).getPath().contains("com.peltavio/files/userfiles")) {
                        for (int i = 0; i < feedPost.getFeedFileList().size(); i++) {
                            MultipartBody.Part filePart = AppUtils.prepareFilePart("file" + i, feedPost.getFeedFileList().get(i).getPath());
                            filePartList.add(filePart);
                        }
                    }

                    if (feedPost.getFeedFileList().get(0).getPath().contains("com.alcps.peltavio/files/userfiles")) {
                        for (int i = 0; i < feedPost.getFeedFileList().size(); i++) {
                            MultipartBody.Part filePart = AppUtils.prepareFilePart("file" + i, feedPost.getFeedFileList().get(i).getPath());
                            filePartList.add(filePart);
                        }
                    }
                }
            }
        } else if (feedPost.getAttachmentType().equalsIgnoreCase("video")) {
            // Below API 30 a non-empty MediaController.cachedFile path takes priority; otherwise,
            // and always from API 30 upward, the post's own video path is sent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && MediaController.cachedFile != null && MediaController.cachedFile.getPath() != null && AppUtils.stringNotEmpty(MediaController.cachedFile.getPath())) {
                MultipartBody.Part videoPart = AppUtils.prepareFilePart("video", MediaController.cachedFile.getPath());
                filePartList.add(videoPart);
            } else {
                MultipartBody.Part videoPart = AppUtils.prepareFilePart("video", feedPost.getVideoPath());
                filePartList.add(videoPart);
            }
        }

        // Retrofit on Android delivers these callbacks on the main thread, so they can hide the
        // dialog and show toasts directly.
        Call<FeedPostResponse> call = PeltavioRestClient.getInstance().getApiService().postData(feedPostString, filePartList);
        call.enqueue(new Callback<FeedPostResponse>() {
            @Override
            public void onResponse(Call<FeedPostResponse> call, Response<FeedPostResponse> response) {

                // On success the pending row is deleted, the user gets a toast and the list is
                // rebuilt without the uploaded post.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    AppUtils.databaseHandler.deletePendingFromDB("pending", feedPost.getUniqueId());
                    Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.success_posting), Toast.LENGTH_SHORT).show();
                    setAdapter();
                    hideProgress();

                } else if (response.body() != null && response.body().getStatusCode() == 1000) {
                    // A body with status code 1000 also deletes the row and rebuilds the list, but
                    // shows no toast.
                    hideProgress();
                    AppUtils.databaseHandler.deletePendingFromDB("pending", feedPost.getUniqueId());
                    setAdapter();

                } else {
                    // For any other reply the row is kept, its status is updated with the
                    // "uploading" and "pending" values, and the list is not rebuilt.
                    hideProgress();
                    AppUtils.databaseHandler.updatePendingFeedStatus("uploading", "pending", feedPost.getUniqueId());
                }
            }

            @Override
            public void onFailure(Call<FeedPostResponse> call, Throwable t) {
                // A transport failure posts notification 101 with the attachment error text, then
                // shows an error toast and applies the same status update as an unsuccessful
                // reply.
                AppUtils.showUploadProgressInNotificationBar(PendingFeedsActivity.this, 101, App.getContext().getResources().getString(R.string.error_uploading_attachments), 100, false, false);
                hideProgress();
                Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.error_posting), Toast.LENGTH_SHORT).show();
                AppUtils.databaseHandler.updatePendingFeedStatus("uploading", "pending", feedPost.getUniqueId());
            }
        });
    }

    @Override
    public void onPostRejected(FeedPost feedPost) {
        deletePendingPost(feedPost);
    }

    private void deletePendingPost(FeedPost feedPost) {
        // Nothing is deleted until the user taps Yes; No has no listener and only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("Delete Post")
                .setMessage("Are you sure you want to delete this post?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes the row by the post's unique id, rebuilds the list from the
                        // database and shows a toast.
                        AppUtils.databaseHandler.deletePendingFromDB("pending", feedPost.getUniqueId());
                        setAdapter();
                        Toast.makeText(PendingFeedsActivity.this, "Post deleted successfully", Toast.LENGTH_SHORT).show();
                    }})
                .setNegativeButton("No",null)
                .show();
    }
}
