/*
 * Shows the comments of one feed item that arrives as JSON, lets the user post a new comment, and
 * lists who liked the item. onCreate decodes the feed and its like count from the intent and reads
 * the privilege list from shared preferences. The submit menu item is created hidden in
 * onCreateOptionsMenu, and a text watcher shows it only while the input box has text. Tapping
 * submit checks privileges and the network, then sendCommentToServer posts the text. On success it
 * appends a locally built comment to a copy of the list and writes that list back into the shared
 * feed object. Both the Up button and Back return the feed id as an OK result and finish.
 */
package com.peltavio.feedHome.comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.comments.models.CommentResponse;
import com.peltavio.feedHome.comments.models.Comments;
import com.peltavio.feedHome.feedLike.adapters.FeedLikeUsersAdapter;
import com.peltavio.feedHome.feedLike.models.FetchFeedLikeUser;
import com.peltavio.feedHome.feedLike.models.FetchFeedLikeUserListRequest;
import com.peltavio.feedHome.feedLike.models.FetchFeedLikeUserListResponse;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.profile.UserNewProfile;
import com.peltavio.profile.model.Profile;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CommentsListAdapter.ClickEvents so the list adapter can call onProfileClicked when a
 * commenter is tapped.
 */
public class CommentsActivity extends AppCompatActivity implements CommentsListAdapter.ClickEvents {


    private ListView listviewComments;
    private TextView txtNoDataFound;
    private CommentsListAdapter commentsListAdapter;
    /**
     * Decoded once in onCreate and then changed in place after each successful post, so its
     * comments list and comment count are the base for the next append.
     */
    private FeedListResponse.FeedArrayList feed;
    private EditText editEnterComment;

    private Profile userDetails;
    private List<UserPrivileges> userPrivileges;
    private Dialog pdProgress;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why the text watcher checks for null
     * before toggling visibility.
     */
    private MenuItem menuItemView;
    private LinearLayout llLikes;
    private TextView tvLikeCount;
    /**
     * Copied from the decoded feed. It is parsed as a long for the likes request and returned to
     * the caller under "singleFeedId".
     */
    private String feedId;
    /**
     * Comes from the "likeCount" intent extra and defaults to 0 when absent, which hides the likes
     * row.
     */
    private int likeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comments_activity);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        editEnterComment = findViewById(R.id.editEnterComment);
        listviewComments = findViewById(R.id.listviewComments);
        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        llLikes = findViewById(R.id.llLikes);
        tvLikeCount = findViewById(R.id.tvLikeCount);


        txtNoDataFound.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.feed_comments));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        userPrivileges = new ArrayList<>();
        Type typeUserPrivileges = new TypeToken<List<UserPrivileges>>() {
        }.getType();
        // The TypeToken keeps the generic element type, so Gson builds UserPrivileges objects from
        // the stored JSON rather than plain maps.
        userPrivileges = new Gson().fromJson(AppUtils.sharedpreferences.getString("userPrivileges", ""), typeUserPrivileges);
        if (userPrivileges == null) {
            userPrivileges = new ArrayList<>();
        }
        String jsonDetails = getIntent().getStringExtra("feedJson");
        // The caller must pass the feed under "feedJson". Its id, comments and comment count are
        // read below without a null check.
        feed = new Gson().fromJson(jsonDetails, FeedListResponse.FeedArrayList.class);
        likeCount = getIntent().getIntExtra("likeCount", 0);
        feedId = feed.getFeedDetails().getId();
        // With zero likes the whole row is hidden, so an empty liker list can never be requested.
        // Otherwise the count gets a right arrow drawn beside it.
        if (likeCount == 0) {
            llLikes.setVisibility(View.GONE);
        } else {
            tvLikeCount.setText(String.valueOf(likeCount));
            tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow, 0);
        }


        // The empty-state text follows the server's comment count, not the list size. When the
        // count is zero no adapter is set here, and sendCommentToServer creates one for the first
        // comment.
        if (feed.getFeedDetails().getComment_count() == 0) {
            txtNoDataFound.setVisibility(View.VISIBLE);
        } else {
            txtNoDataFound.setVisibility(View.GONE);
            commentsListAdapter = new CommentsListAdapter(this, feed.getFeedDetails().getComments(), feed.getFeedDetails().getId());
            listviewComments.setAdapter(commentsListAdapter);
        }


        editEnterComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a completely empty box hides submit. Whitespace-only text keeps it visible,
                // and the trimmed text is what gets sent.
                if (s.toString().equalsIgnoreCase("")) {
                    if (menuItemView != null) {
                        menuItemView.setVisible(false);
                    }
                } else {
                    if (menuItemView != null) {
                        menuItemView.setVisible(true);
                    }
                }
            }
        });

        llLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog opened here is dismissed in both callbacks of
                // fetchFeedLikeUserList, so every outcome closes it.
                showProgress();
                fetchFeedLikeUserList();
            }
        });

    }

    private void fetchFeedLikeUserList() {

        // Long.parseLong throws NumberFormatException if feedId is not a plain number, and that
        // would happen before any request is sent.
        FetchFeedLikeUserListRequest request = new FetchFeedLikeUserListRequest(SP.SCHOOL_ID(), Long.parseLong(feedId));
        PeltavioRestClient.getInstance().getApiService()
                .fetchFeedLikeUserList(request).enqueue(new Callback<FetchFeedLikeUserListResponse>() {
            @Override
            public void onResponse(Call<FetchFeedLikeUserListResponse> call, Response<FetchFeedLikeUserListResponse> response) {
                hideProgress();
                // Only a 2xx reply with a body whose isOk is true opens the liker dialog.
                // Otherwise the server's message is toasted when present, or else a generic error.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    showFeedLikeUSerList(response.body().getResponseObject());
                } else if (response.body() != null && response.body().getMessage() != null) {
                    Toast.makeText(CommentsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CommentsActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FetchFeedLikeUserListResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(CommentsActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Builds a dialog around a vertical RecyclerView of the likers, with item animation turned
     * off, plus an OK button that only dismisses it.
     */
    private void showFeedLikeUSerList(List<FetchFeedLikeUser> usersList) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(CommentsActivity.this);
        builder.setTitle(App.getContext().getResources().getString(R.string.liked_by));
        LayoutInflater inflater = LayoutInflater.from(this);

        View convertView = inflater.inflate(R.layout.voter_details_dialog_screen, null);

        builder.setView(convertView);

        FeedLikeUsersAdapter feedLikeadapter = new FeedLikeUsersAdapter(usersList, this);
        RecyclerView rvMembers = convertView.findViewById(R.id.rvMembers);
        rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMembers.setItemAnimator(null);
        rvMembers.setAdapter(feedLikeadapter);


        builder.setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = builder.create();
        // The dialog is built first but shown only if the activity is not finishing. The network
        // reply can arrive after the user has left, and showing a window for a finishing activity
        // can throw.
        if (isFinishing()) {
            return;
        }
        alertDialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button mirrors onBackPressed: it returns the feed id with RESULT_OK and
            // finishes.
            case android.R.id.home:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("singleFeedId", feedId);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                return true;
            case R.id.submit_button:

                // user type 3 may always comment; others need the add privilege
                if (SP.USER_TYPE_ID() != 3) {
                    if (!canCommentOnPost()) {
                        Toast.makeText(this, App.getContext().getResources().getString(R.string.no_privilege), Toast.LENGTH_SHORT).show();
                    } else {
                        if (AppUtils.isNetworkAvailable(this)) {
                            // This loading dialog is closed by showLoadingIndicatorDialog(false,
                            // ...) on every path in sendCommentToServer's callbacks, with a
                            // success or error message.
                            AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.sending_comments), this, false);
                            sendCommentToServer(editEnterComment.getText().toString().trim());
                        } else {
                            AppUtils.showInternetError(this);
                        }
                    }
                } else {
                    if (AppUtils.isNetworkAvailable(this)) {
                        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.sending_comments), this, false);
                        sendCommentToServer(editEnterComment.getText().toString().trim());
                    } else {
                        AppUtils.showInternetError(this);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void sendCommentToServer(final String commentText) {

        // The user, school and academic year ids come from shared preferences and fall back to
        // empty strings when a key is missing. They are sent with the comment text and feed id.
        PeltavioRestClient.getInstance().getApiService().saveFeedComments(AppUtils.sharedpreferences.getString("userId", ""),
                AppUtils.sharedpreferences.getString("schoolId", ""), commentText,
                AppUtils.sharedpreferences.getString("academicYearId", ""), feed.getFeedDetails().getId())
                .enqueue(new Callback<CommentResponse>() {
                    @Override
                    public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            // A success reply with no response object is still treated as a
                            // failure, and the server's message is shown.
                            if (response.body().getResponseObject() != null) {

                                // Works on a copy, so the adapter and the feed only see the new
                                // list once it is complete on the main thread.
                                final List<Comments> comments = new ArrayList<>(feed.getFeedDetails().getComments());
                                Comments comment = new Comments();
                                // The id field holds the poster's user id, while the
                                // server-assigned comment id goes into commentId. Likes start at
                                // "0".
                                comment.setId(AppUtils.sharedpreferences.getString("userId", ""));
                                comment.setComment(commentText);
                                comment.setName(AppUtils.sharedpreferences.getString("name", ""));
                                comment.setDesignation(AppUtils.sharedpreferences.getString("designation", ""));
                                comment.setLikes("0");
                                comment.setCommentId(response.body().getResponseObject().getId());
                                comment.setProfile_photo(AppUtils.sharedpreferences.getString("userProfilePhoto", ""));
                                // The shown creation time comes from the device clock, formatted
                                // with the pattern yyyy-MM-dd HH:mm:ss in the default locale. It
                                // is not a time returned by the server.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                comment.setCreated(currentDateandTime);

                                comments.add(comment);

                                // Posting to the main looper keeps the view updates on the main
                                // thread, whatever thread delivered the callback.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_success), CommentsActivity.this, true);
                                        editEnterComment.setText("");
                                        // A null adapter means the feed opened with zero comments,
                                        // so the empty text is hidden and the first adapter is
                                        // built from the new list.
                                        if (commentsListAdapter == null) {
                                            txtNoDataFound.setVisibility(View.GONE);
                                            commentsListAdapter = new CommentsListAdapter(CommentsActivity.this, comments, feedId);
                                            listviewComments.setAdapter(commentsListAdapter);
                                        } else {
                                            commentsListAdapter.refreshAdapter(comments);
                                        }
                                        // The list holds at least the new comment here, so the
                                        // index is never negative. For example, with 4 old
                                        // comments it scrolls to position 4.
                                        listviewComments.smoothScrollToPosition(comments.size() - 1);

                                        feed.getFeedDetails().setComments(comments);
                                        // The count is reset from the list size, so it stays in
                                        // step with the list. For example, 4 comments become 5
                                        // with a count of 5, and the next post copies those 5.
                                        feed.getFeedDetails().setComment_count(feed.getFeedDetails().getComments().size());
                                    }
                                });
                            } else {
                                AppUtils.showLoadingIndicatorDialog(false, response.body().getMessage(), CommentsActivity.this, false);
                            }
                        } else {
                            if (response.body() != null && response.body().getMessage() != null) {
                                AppUtils.showLoadingIndicatorDialog(false, response.body().getMessage(), CommentsActivity.this, false);
                            } else {
                                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.oops_something_went_wrong), CommentsActivity.this, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentResponse> call, Throwable t) {
                        // Transport failures only close the loading dialog with a failure message.
                        // The typed text stays in the box so it can be resent.
                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.comment_failure), CommentsActivity.this, false);
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_button, menu);
        menuItemView = menu.findItem(R.id.submit_button);
        // Hidden at first because the input box starts empty. The text watcher takes over
        // visibility from then on.
        menuItemView.setVisible(false);
        return true;
    }

    @Override
    public void onProfileClicked(final long userId, final String userTypeId) {

        showProgress();
        Thread userThread = new Thread(new Runnable() {
            @Override
            public void run() {
                userDetails = AppUtils.databaseHandler.getSingleSearchUser(String.valueOf(userId), userTypeId);
                if (userDetails.getUserId() != 0) {
                    // The diary lookup takes an int, so the long id is cast before the call.
                    userDetails.setDiaryList(AppUtils.databaseHandler.getDiaryListFromUserId((int) userId));
                    Intent intent = new Intent(CommentsActivity.this, UserNewProfile.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userDetails", userDetails);
                    bundle.putBoolean("fromOthers", false);
                    intent.putExtras(bundle);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            startActivity(intent);
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            Toast.makeText(CommentsActivity.this, App.getContext().getResources().getString(R.string.no_privilege), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
        userThread.start();
    }


    /**
     * Returns the add flag of the first privilege entry whose feature id is 14, compared ignoring
     * case, so "y" also passes. If no entry matches, the result stays false and the user cannot
     * comment.
     */
    private boolean canCommentOnPost() {
        boolean canComment = false;
        for (UserPrivileges cUser : userPrivileges) {
            // feature 14 is the feed
            if (cUser.getFeatures().getFeatureId() == 14) {
                canComment = cUser.getFeatures().isAdd().equalsIgnoreCase("Y");
                break;
            }
        }
        return canComment;
    }


    /**
     * The dialog is created once and reused for every later show.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismisses only when the dialog is up and the activity is not finishing, so callbacks
        // that arrive after exit do nothing.
        if (pdProgress != null && pdProgress.isShowing() && !isFinishing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Routes the back key through onBackPressed so the result intent is set before the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("singleFeedId", feedId);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }



}
