/*
 * Composes and sends one feed post through state shared with other screens: the chosen diaries and
 * tags live in static AppUtils collections that the diary and tag screens write, and onResume
 * copies them into the two labels each time the user comes back. onCreate fills the form from the
 * Intent in one of three modes. post() checks the form, has buildPost() turn the screen and
 * AppUtils state into a FeedPost, and either sends it or hands it to keepPending(). Both the sent
 * and the queued path end by closing the screen.
 */
package com.peltavio.feedPost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.diaryTags.DiaryTagShowActivity;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedPost.models.core.FeedPhoto;
import com.peltavio.feedPost.models.core.FeedPost;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.feedPost.pollFragment.NewPollFragment;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.selectDiaries.SelectDiariesNewActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FragmentHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a post to the diaries and diary tags chosen (SelectDiariesNewActivity,
 * DiaryTagShowActivity): its text; a festival's greeting with the festival's images, handed over
 * by FestivalFragment (fromFestivalsFragment, festivalName, festivalTemplates); or a video's link
 * and name, handed over by the teaching assistant (youtubeVideoLink, youtubeVideoDescription).
 * "Poll" writes a poll instead (NewPollFragment). Posted with postData, it opens the home, which
 * shows the post, and returns RESULT_OK. A post that can't be sent, for want of a connection, is
 * kept in the offline queue that PendingFeedsActivity sends later.
 */
public class ActivityFeedPosting extends AppCompatActivity implements ImageListingAdapter.ImageClickListener {

    private EditText etPostText;
    private TextView tvPostDiaries, tvPostTags;
    /**
     * Filled only from the festival extras; a non-empty list makes the post a "photo" post and
     * lets it go out without any text.
     */
    private final List<FeedListResponse.PhotosUploaded> images = new ArrayList<>();
    /**
     * Stays "" unless a video link was passed; buildPost calls isEmpty on it to choose between
     * "post" and "link", so it has to stay non-null.
     */
    private String sharedLink = "";
    /**
     * True while postData is in flight, so further taps on Post do nothing; both callbacks clear
     * it.
     */
    private boolean isUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_posting);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // After a recreation savedInstanceState is non-null and the lists are left alone, so
        // choices made before a rotation survive.
        if (savedInstanceState == null) {
            // A new post starts with no diaries or tags chosen.
            AppUtils.selectedDiariesList = new ArrayList<>();
            AppUtils.selectedDiariesListNames = new ArrayList<>();
            AppUtils.selectedTagListNames = new HashMap<>();
        }

        ((TextView) findViewById(R.id.tvPostAuthor)).setText(SP.PROFILE_NAME());
        etPostText = findViewById(R.id.etPostText);
        tvPostDiaries = findViewById(R.id.tvPostDiaries);
        tvPostTags = findViewById(R.id.tvPostTags);
        tvPostDiaries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityFeedPosting.this, SelectDiariesNewActivity.class));
            }
        });
        tvPostTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityFeedPosting.this, DiaryTagShowActivity.class));
            }
        });
        findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });

        Intent intent = getIntent();
        // The modes are exclusive and checked in this order: festival extras win over a video
        // link, and only the plain mode offers a poll.
        if (intent.getBooleanExtra("fromFestivalsFragment", false)) {
            etPostText.setText(intent.getStringExtra("festivalName"));
            // The starter must pass festivalTemplates as a List of Strings, as each element is
            // cast; each becomes a PhotosUploaded that buildPost later reads back with getPhotoUrl
            // as the photo's path.
            for (Object image : (List<?>) intent.getSerializableExtra("festivalTemplates")) {
                images.add(new FeedListResponse.PhotosUploaded("", (String) image));
            }
            ((ListView) findViewById(R.id.lvPostImages)).setAdapter(new ImageListingAdapter(this, images, true));
        } else if (intent.hasExtra("youtubeVideoLink")) {
            sharedLink = intent.getStringExtra("youtubeVideoLink");
            etPostText.setText(intent.getStringExtra("youtubeVideoDescription"));
            ((TextView) findViewById(R.id.tvPostLink)).setText(sharedLink);
        } else {
            View btnNewPoll = findViewById(R.id.btnNewPoll);
            btnNewPoll.setVisibility(View.VISIBLE);
            btnNewPoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the text form so that the poll fragment loaded into flPollContent
                    // takes over the screen.
                    findViewById(R.id.llPostForm).setVisibility(View.GONE);
                    FragmentHandler.getInstance().loadFragment(getSupportFragmentManager(), 0, R.id.flPollContent, NewPollFragment.class);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The diaries and tags are chosen on screens of their own, which leave them in AppUtils.
        tvPostDiaries.setText(AppUtils.selectedDiariesListNames.isEmpty() ? getString(R.string.Diaries_plus)
                : TextUtils.join(", ", AppUtils.selectedDiariesListNames));
        // Tags are shown by name, the map's values, while buildPost sends the map's keys, which
        // FeedPost takes as tag ids.
        tvPostTags.setText(AppUtils.selectedTagListNames.isEmpty() ? getString(R.string.tags_plus)
                : TextUtils.join(", ", AppUtils.selectedTagListNames.values()));
    }

    /** The festival's images are shown as they are, so their editing is never offered. */
    @Override
    public void onEditImageClicked(int pos, Uri image) {
    }

    private void post() {
        // Ignores Post while an earlier send has not answered yet.
        if (isUploading) {
            return;
        }
        // Diaries are checked first, so with neither diaries nor text the user is told about the
        // diaries.
        if (AppUtils.selectedDiariesList.isEmpty()) {
            Toast.makeText(this, R.string.please_select_the_dairies_for_post, Toast.LENGTH_SHORT).show();
            return;
        }
        // A post needs text or at least one image; with festival images an empty text passes.
        if (!AppUtils.stringNotEmpty(etPostText.getText().toString()) && images.isEmpty()) {
            Toast.makeText(this, R.string.enter_text_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // Built before the network check, so the very same object is either sent or queued.
        final FeedPost feedPost = buildPost();
        if (!AppUtils.isNetworkAvailable(this)) {
            keepPending(feedPost);
            return;
        }
        isUploading = true;
        // The whole FeedPost goes as one JSON string; the second argument is left null for this
        // post.
        PeltavioRestClient.getInstance().getApiService().postData(new Gson().toJson(feedPost), null).enqueue(new Callback<FeedPostResponse>() {
            @Override
            public void onResponse(Call<FeedPostResponse> call, Response<FeedPostResponse> response) {
                isUploading = false;
                // Success needs an HTTP success code, a parsed body and isOk true; a 2xx reply
                // with isOk false takes the else branch and shows the server's own message.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    Toast.makeText(ActivityFeedPosting.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // CLEAR_TOP clears the activities above an existing MainActivity in the task,
                    // so the user lands on the home, and RESULT_OK tells the starter the post went
                    // through.
                    startActivity(new Intent(ActivityFeedPosting.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // For a non-2xx reply Retrofit leaves body() null, so the generic error text
                    // shows; this branch keeps the screen open and does not queue the post.
                    Toast.makeText(ActivityFeedPosting.this, response.body() != null ? response.body().getMessage()
                            : getString(R.string.error_posting), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FeedPostResponse> call, Throwable t) {
                // onFailure means no reply came at all, so the post is queued just as when there
                // is no connection.
                isUploading = false;
                keepPending(feedPost);
            }
        });
    }

    private FeedPost buildPost() {
        FeedPost feedPost = new FeedPost();
        // The time in milliseconds tells this post from others when it is sent again from the queue.
        feedPost.setUniqueId(Calendar.getInstance().getTimeInMillis());
        // FeedPost holds these ids as int, so the cast needs them to fit in int range.
        feedPost.setUserId((int) SP.USER_ID());
        feedPost.setSchoolId((int) SP.SCHOOL_ID());
        feedPost.setAcademicYearId(SP.ACADEMIC_YEAR_ID());
        // Images take precedence over a link: with images empty and sharedLink "" the type is
        // "post", with only a link it is "link", and any image makes it "photo".
        feedPost.setType(!images.isEmpty() ? "photo" : sharedLink.isEmpty() ? "post" : "link");
        feedPost.setDescription(etPostText.getText().toString().trim());
        feedPost.setSharedLink(sharedLink);
        // Comments are always switched on for posts made here.
        feedPost.setCommentsEnabled(true);
        // Passes the AppUtils list itself, not a copy.
        feedPost.setSelectedDiaries(AppUtils.selectedDiariesList);
        // The keys are copied into a new list, so later changes to the map don't reach the post.
        feedPost.setSelectedTags(new ArrayList<>(AppUtils.selectedTagListNames.keySet()));
        List<FeedPhoto> photos = new ArrayList<>();
        for (FeedListResponse.PhotosUploaded image : images) {
            FeedPhoto photo = new FeedPhoto();
            photo.setPath(image.getPhotoUrl());
            photos.add(photo);
        }
        feedPost.setFeedPhotoList(photos);
        // Files, polls and quizzes are set to empty lists rather than left null, as this screen
        // never adds any.
        feedPost.setFeedFileList(new ArrayList<>());
        feedPost.setFeedPollList(new ArrayList<>());
        feedPost.setFeedQuizList(new ArrayList<>());
        return feedPost;
    }

    private void keepPending(FeedPost feedPost) {
        // Queued under the user's id; finish() follows without setResult, so the starter gets the
        // default canceled result.
        AppUtils.databaseHandler.addPendingFeedToDB(feedPost, String.valueOf(SP.USER_ID()));
        Toast.makeText(this, R.string.post_kept_pending, Toast.LENGTH_LONG).show();
        finish();
    }
}
