/*
 * Keeps one list of posts, feeds, that fetchFeed writes and FeedListAdapter reads, and funnels
 * every refresh through fetchFeed: singleFeedId 0 replaces the whole list, any other id swaps in
 * or prepends that one post. Child screens report back through onActivityResult keyed by three
 * request codes, while likes, edits and answers post to the server and use RefreshOnOk to re-fetch
 * just the touched post once the server reports isOk. The filter field carries the chosen filter's
 * JSON into every fetch, and the answering field links an answer button's click to the result that
 * later arrives for it.
 */
package com.peltavio.feedHome;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.adminApproval.FeedApproval.activities.VideoFullScreen;
import com.peltavio.editFeeds.models.request.EditFeedsRequest;
import com.peltavio.editFeeds.models.response.EditFeedResponse;
import com.peltavio.feedEdit.models.response.EditHomeworkResponse;
import com.peltavio.feedHome.comments.CommentsActivity;
import com.peltavio.feedHome.events.CustomPagerAdapter;
import com.peltavio.feedHome.events.EnterAnswerActivity;
import com.peltavio.feedHome.events.EventSubmissionsTabHost;
import com.peltavio.feedHome.filter.FeedFilterActivity;
import com.peltavio.feedHome.filter.Option;
import com.peltavio.feedHome.models.EventRequest;
import com.peltavio.feedHome.models.FeedLikeRequest;
import com.peltavio.feedHome.models.Voter;
import com.peltavio.feedPost.ImagesListingScreen;
import com.peltavio.feedPost.models.response.FeedPostResponse;
import com.peltavio.editFeeds.restClient.EditFeedRestClient;
import com.peltavio.retrofit.BackgroundRestClient;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.selectDiaries.models.Diary;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.NonScrollListView;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home's feed: the school's posts for this user (fetchFeedList), newest first, narrowed by
 * the choices of FeedFilterActivity. A poll or quiz opens PollDetailScreen or
 * QuizDetailScreenActivity, the comments CommentsActivity; their result ("singleFeedId") fetches
 * that post again. A post is liked here, and its author, or an admin, edits its text here. Its
 * photos, files, video and YouTube video open in their viewers. An event's or assignment's
 * submissions open in EventSubmissionsTabHost for the staff; a student types an answer in
 * EnterAnswerActivity, which is sent as their response.
 */
public class FeedFragment extends Fragment {

    /**
     * Request codes telling onActivityResult which screen answered: a post's detail or comments
     * screen, the feed filter, or the answer entry.
     */
    private static final int OPEN_FEED = 1;
    private static final int FILTER = 2;
    private static final int ANSWER = 3;

    /**
     * Shared between fetchFeed, positionOf and the adapter; changes to it only show after an
     * adapter notify call.
     */
    private final List<FeedListResponse.FeedArrayList> feeds = new ArrayList<>();
    /**
     * Created with the fragment instance, so it and feeds outlive a recreated view and are
     * reattached in onCreateView.
     */
    private final FeedListAdapter adapter = new FeedListAdapter();
    private RecyclerView rvFeed;
    private TextView tvFeedEmpty;
    /** The JSON of the feed filter's choices; empty for the whole feed. */
    private String filter = "";
    /** The event or assignment whose answer EnterAnswerActivity is typing. */
    private FeedListResponse.FeedDetails answering;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        tvFeedEmpty = view.findViewById(R.id.tvFeedEmpty);
        rvFeed = view.findViewById(R.id.rvFeed);
        rvFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFeed.setAdapter(adapter);
        view.findViewById(R.id.btnFeedFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), FeedFilterActivity.class), FILTER);
            }
        });
        // Loads the whole feed each time the view is created, with whatever filter is currently
        // stored.
        fetchFeed(0, false);
        return view;
    }

    /** Fetches the post again and shows it, at the top when the feed does not hold it yet. */
    public void showFeed(String feedId) {
        // feedId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException; unlike a child screen's result, this path scrolls to the post.
        fetchFeed(Integer.parseInt(feedId), true);
    }

    /**
     * Fetches the whole feed (singleFeedId 0), or one post, which replaces its old copy; scroll
     * brings that post into view.
     */
    private void fetchFeed(final int singleFeedId, final boolean scroll) {
        // The filter JSON and singleFeedId go along with the user, school and academic year from
        // SP; the other two arguments are fixed.
        BackgroundRestClient.getInstance().getApiService().fetchFeedList(String.valueOf(SP.USER_ID()), String.valueOf(SP.SCHOOL_ID()),
                String.valueOf(SP.ACADEMIC_YEAR_ID()), "0", filter, "any", singleFeedId).enqueue(new Callback<FeedListResponse>() {
            @Override
            public void onResponse(Call<FeedListResponse> call, Response<FeedListResponse> response) {
                // The reply can arrive after the fragment is detached, when getActivity returns
                // null and getString throws, so it is dropped.
                if (!isAdded()) {
                    return;
                }
                // A non-2xx reply, an empty body or isOk false all end here; the server's message
                // is shown when a body exists, else a generic one, and the list stays as it was.
                if (!response.isSuccessful() || response.body() == null || !response.body().isOk()) {
                    Toast.makeText(getActivity(), response.body() != null ? response.body().getMessage()
                            : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<FeedListResponse.FeedArrayList> received = response.body().getResponseObject().getFeed_list();
                // Example: a like on post 42 re-fetches with singleFeedId 42; if feeds holds it at
                // index 5, index 5 is replaced in place, and if not, the post is inserted at index
                // 0. An empty reply for a single post changes nothing.
                if (singleFeedId == 0) {
                    feeds.clear();
                    feeds.addAll(received);
                } else if (!received.isEmpty()) {
                    // Feed ids are compared as strings, so the int is turned back into its decimal
                    // form for the search.
                    int position = positionOf(String.valueOf(singleFeedId));
                    if (position < 0) {
                        feeds.add(0, received.get(0));
                        position = 0;
                    } else {
                        feeds.set(position, received.get(0));
                    }
                    if (scroll) {
                        rvFeed.scrollToPosition(position);
                    }
                }
                // A full refresh covers both cases, which also redraws rows whose position shifted
                // after an insert at the top.
                adapter.notifyDataSetChanged();
                // The empty message tracks the list after every successful fetch, including a full
                // fetch that returns no posts.
                tvFeedEmpty.setVisibility(feeds.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<FeedListResponse> call, Throwable t) {
                // Network or parse failures leave feeds untouched.
                if (isAdded()) {
                    Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Linear scan returning the first index whose post id equals feedId, or -1 when none does.
     */
    private int positionOf(String feedId) {
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i).getFeedDetails().getId().equals(feedId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A post's screen hands back its id ("singleFeedId"): that post is fetched again. The filter
     * hands back its choices ("FILTER_MAP"): the feed is fetched with them, and they lead the
     * recent filters (preference "filterValues") that the filter screen offers. Leaving the filter
     * without applying it shows the whole feed again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the OK test below, because leaving the filter without a result must still
        // clear the stored filter and reload everything; the general test would otherwise return
        // early.
        if (requestCode == FILTER && resultCode != Activity.RESULT_OK) {
            filter = "";
            fetchFeed(0, false);
            return;
        }
        // Other screens only matter when they report success with data.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == FILTER) {
            HashMap<String, List<Option>> filterMap = (HashMap<String, List<Option>>) data.getSerializableExtra("FILTER_MAP");
            Gson gson = new Gson();
            Type type = new TypeToken<List<HashMap<String, List<Option>>>>() {
            }.getType();
            // The stored history is read as a JSON list, defaulting to an empty list, and this
            // choice is put first; earlier entries shift down one place and none are dropped here.
            List<HashMap<String, List<Option>>> recentFilters = gson.fromJson(AppUtils.sharedpreferences.getString("filterValues", "[]"), type);
            recentFilters.add(0, filterMap);
            AppUtils.sharedpreferences.edit().putString("filterValues", gson.toJson(recentFilters)).apply();
            // The same map, as JSON, becomes the filter sent with every following fetch until the
            // filter screen is left without applying.
            filter = gson.toJson(filterMap);
            fetchFeed(0, false);
        } else if (requestCode == ANSWER && answering != null) {
            EventRequest request = new EventRequest();
            request.setFeedId(Long.parseLong(answering.getId()));
            request.setFeedType(answering.getFeed_type());
            request.setUserId(SP.USER_ID());
            request.setSchoolId(SP.SCHOOL_ID());
            request.setComment(data.getStringExtra("submittedAnswer"));
            // On isOk the answered post alone is re-fetched so its submissions reflect the new
            // answer.
            PeltavioRestClient.getInstance().getApiService().submitEventResponse(request).enqueue(new RefreshOnOk<FeedPostResponse>(answering.getId()));
        } else if (AppUtils.stringNotEmpty(data.getStringExtra("singleFeedId"))) {
            fetchFeed(Integer.parseInt(data.getStringExtra("singleFeedId")), false);
        }
    }

    /** Refreshes the post when the server took the change, else shows its message. */
    private class RefreshOnOk<T extends EditHomeworkResponse> implements Callback<T> {
        /**
         * The id of the post to reload, kept as a string and parsed only when the server reports
         * success.
         */
        private final String feedId;

        RefreshOnOk(String feedId) {
            this.feedId = feedId;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The bound of T to EditHomeworkResponse is what lets one callback read isOk and
            // getMessage from the like, edit and answer replies alike.
            if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                // No isAdded check is needed here because fetchFeed's own callback checks before
                // touching the view.
                fetchFeed(Integer.parseInt(feedId), false);
            } else if (isAdded()) {
                Toast.makeText(getActivity(), response.body() != null ? response.body().getMessage()
                        : getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (isAdded()) {
                Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a dialog prefilled with the post's current text inside a fresh LinearLayout; only the
     * positive button sends anything, and Cancel just dismisses it.
     */
    private void editFeed(final FeedListResponse.FeedDetails feed) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LayoutInflater.from(getActivity()).inflate(R.layout.comment_edit_layout, linearLayout);
        final EditText editText = linearLayout.findViewById(R.id.editEnterEditedComment);
        editText.setText(feed.getFeed_message());
        new AlertDialog.Builder(requireActivity()).setView(linearLayout).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submitt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is trimmed before sending, and the post is reloaded only
                        // after the server accepts the edit, so the row shows the server's copy
                        // rather than the local text.
                        EditFeedRestClient.getInstance().getApiService()
                                .editFeed(new EditFeedsRequest(Long.parseLong(feed.getId()), SP.USER_ID(), SP.SCHOOL_ID(), editText.getText().toString().trim()))
                                .enqueue(new RefreshOnOk<EditFeedResponse>(feed.getId()));
                    }
                })
                .show();
    }

    /**
     * Binds each post from feeds into one row layout; since rows are recycled, every view that
     * some posts change is reset or set again on each bind.
     */
    private class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final FeedListResponse.FeedArrayList item = feeds.get(position);
            final FeedListResponse.FeedDetails feed = item.getFeedDetails();
            final FeedListResponse.UserDetails author = item.getUserDetails();
            holder.tvFeedAuthor.setText(author.getName());
            // The created string is parsed to a date and shown relative to now.
            holder.tvFeedTime.setText(AppUtils.getTimeAgo(AppUtils.convertStringToDate(feed.getCreated()), getActivity()));
            List<String> diaryNames = new ArrayList<>();
            // A post in several diaries lists them comma-separated in the order the server gave.
            for (Diary diary : feed.getDiary_list()) {
                diaryNames.add(diary.getName());
            }
            holder.tvFeedDiaries.setText(TextUtils.join(", ", diaryNames));
            holder.tvFeedMessage.setText(feed.getFeed_message());

            // Events show their photos in the pager below instead of the single image, so the
            // image is hidden for them even when photos exist.
            boolean event = feed.getEvent() != null;
            if (feed.getPhotos().isEmpty() || event) {
                holder.ivFeedPhoto.setVisibility(View.GONE);
            } else {
                holder.ivFeedPhoto.setVisibility(View.VISIBLE);
                // Only the first photo is shown; a tap opens the full-screen viewer for a single
                // photo, or the image list with all of them for two or more.
                String photoUrl = photoUrl(feed.getPhotos().get(0));
                Picasso.get().load(photoUrl).placeholder(R.drawable.image_placeholder).into(holder.ivFeedPhoto);
                holder.ivFeedPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(feed.getPhotos().size() == 1
                                ? new Intent(getActivity(), ImageFullScreenView.class).putExtra("imageUrl", photoUrl)
                                : new Intent(getActivity(), ImagesListingScreen.class).putExtra("mFilePathList", (Serializable) feed.getPhotos()).putExtra("fromFeedList", true));
                    }
                });
            }
            holder.vpFeedEvent.setVisibility(event ? View.VISIBLE : View.GONE);
            // The pager's adapter is cleared for non-events so a recycled row does not keep an
            // earlier event's pages.
            holder.vpFeedEvent.setAdapter(event ? new CustomPagerAdapter(getActivity(), feed.getPhotos(), feed.getFeed_type()) : null);
            holder.lvFeedFiles.setAdapter(new FilesDisplayAdapter(getActivity(), feed.getFiles(), false, true, null));
            // The video and YouTube buttons keep their listeners even when hidden; visibility
            // alone decides whether they can be tapped.
            holder.btnFeedVideo.setVisibility(AppUtils.stringNotEmpty(feed.getVideo_url()) ? View.VISIBLE : View.GONE);
            holder.btnFeedVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), VideoFullScreen.class).putExtra("videoUrl", feed.getVideo_url()));
                }
            });
            holder.btnFeedYoutube.setVisibility(AppUtils.stringNotEmpty(feed.getVideo_id()) ? View.VISIBLE : View.GONE);
            holder.btnFeedYoutube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), YouTubeNewPlayerActivity.class).putExtra("videoId", feed.getVideo_id()));
                }
            });

            // Reset first: a recycled row may still show a previous post's button or options, and
            // a post with none of the cases below must show neither.
            holder.btnFeedOpen.setVisibility(View.GONE);
            holder.lvFeedOptions.setAdapter(null);
            // The cases below can overwrite one another: a quiz replaces a poll's options and
            // button, and the event branches replace the button again, so the last matching case
            // wins.
            if (!feed.getPoll().isEmpty()) {
                holder.lvFeedOptions.setAdapter(new PollListAdapter(feed.getPoll().get(0).getPoll_options(), getActivity()));
                holder.btnFeedOpen.setVisibility(View.VISIBLE);
                holder.btnFeedOpen.setText(R.string.poll);
                holder.btnFeedOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened for a result so the "singleFeedId" the poll screen hands back
                        // reloads this post.
                        startActivityForResult(new Intent(getActivity(), PollDetailScreen.class)
                                .putExtra("pollDetails", feed.getPoll()).putExtra("FEED_ID", feed.getId())
                                .putExtra("userDetails", author).putExtra("isPollReplied", feed.isPoll_replied()), OPEN_FEED);
                    }
                });
            }

            if (!feed.getQuiz().isEmpty()) {
                holder.lvFeedOptions.setAdapter(new QuizListAdapter(feed.getQuiz().get(0).getPoll_options(), getActivity()));
                holder.btnFeedOpen.setVisibility(View.VISIBLE);
                holder.btnFeedOpen.setText(R.string.quiz);
                holder.btnFeedOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(getActivity(), QuizDetailScreenActivity.class)
                                .putExtra("replied_by", (Serializable) feed.getRepliedBy()).putExtra("QUIZ_DETAILS", feed.getQuiz())
                                .putExtra("FEED_ID", feed.getId()).putExtra("QUIZ_REPLIED", feed.isQuiz_replied()).putExtra("feed", item), OPEN_FEED);
                    }
                });
            }

            // User types 3, 4 and 7 get the submissions button for events, and type 5 gets the
            // answer button; other types see no event button.
            if (event && (SP.USER_TYPE_ID() == 3 || SP.USER_TYPE_ID() == 4 || SP.USER_TYPE_ID() == 7)) {
                holder.btnFeedOpen.setVisibility(View.VISIBLE);
                holder.btnFeedOpen.setText(R.string.submissionss);
                holder.btnFeedOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The post is handed over through this static field rather than the
                        // intent, so it is set before startActivity.
                        EventSubmissionsTabHost.feed = item;
                        startActivity(new Intent(getActivity(), EventSubmissionsTabHost.class));
                    }
                });
            } else if (event && SP.USER_TYPE_ID() == 5) {
                holder.btnFeedOpen.setVisibility(View.VISIBLE);
                holder.btnFeedOpen.setText(R.string.answer);
                holder.btnFeedOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remembered so onActivityResult knows which post the ANSWER result
                        // belongs to; the student's earlier answer, if any, prefills the entry
                        // screen.
                        answering = feed;
                        startActivityForResult(new Intent(getActivity(), EnterAnswerActivity.class).putExtra("submittedAnswer", submittedAnswer(feed)), ANSWER);
                    }
                });
            }

            holder.btnFeedComments.setText(getString(R.string.comments_count, feed.getComment_count()));
            holder.btnFeedComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row item goes over as JSON, with the like count alongside.
                    startActivityForResult(new Intent(getActivity(), CommentsActivity.class)
                            .putExtra("feedJson", new Gson().toJson(item)).putExtra("likeCount", feed.getLike_count()), OPEN_FEED);
                }
            });

            // Label and count come from the last fetched copy; the button does not change them
            // locally, and the count updates only when RefreshOnOk re-fetches the post.
            holder.btnFeedLike.setText(getString(feed.isIs_liked() ? R.string.liked : R.string.like, feed.getLike_count()));
            holder.btnFeedLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PeltavioRestClient.getInstance().getApiService()
                            .likeFeed(new FeedLikeRequest(SP.USER_ID(), SP.SCHOOL_ID(), SP.USER_TYPE_ID(), SP.ACADEMIC_YEAR_ID(), Long.parseLong(feed.getId())))
                            .enqueue(new RefreshOnOk<FeedPostResponse>(feed.getId()));
                }
            });

            // The author id is a string, so the user's id is compared in decimal form; user type 3
            // may edit any post.
            boolean canEdit = String.valueOf(SP.USER_ID()).equals(author.getId()) || SP.USER_TYPE_ID() == 3;
            holder.btnFeedEdit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            holder.btnFeedEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editFeed(feed);
                }
            });
        }

        @Override
        public int getItemCount() {
            return feeds.size();
        }

        private String photoUrl(FeedListResponse.PhotosUploaded photo) {
            // Absolute URLs, including https ones since they also start with "http", are used as
            // they are; others are joined to photoLibraryUrl, so "a.jpg" becomes photoLibraryUrl +
            // "a.jpg".
            return photo.getPhotoUrl().startsWith("http") ? photo.getPhotoUrl() : WebServiceURLS.photoLibraryUrl + photo.getPhotoUrl();
        }

        /** The answer that this student has already sent, or "". */
        private String submittedAnswer(FeedListResponse.FeedDetails feed) {
            // Scans the submitters for the post's own feed type and returns the first comment
            // whose user id matches this user.
            for (Voter voter : feed.getSubmittedVoters(feed.getFeed_type())) {
                if (voter.getUserId().equals(String.valueOf(SP.USER_ID()))) {
                    return voter.getComment();
                }
            }
            return "";
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvFeedAuthor, tvFeedTime, tvFeedDiaries, tvFeedMessage;
            private final ImageView ivFeedPhoto;
            private final ViewPager vpFeedEvent;
            private final NonScrollListView lvFeedOptions, lvFeedFiles;
            private final Button btnFeedOpen, btnFeedLike, btnFeedComments, btnFeedEdit, btnFeedVideo, btnFeedYoutube;

            /**
             * Looks up every row view once per holder, so binding only sets content.
             */
            ViewHolder(View view) {
                super(view);
                tvFeedAuthor = view.findViewById(R.id.tvFeedAuthor);
                tvFeedTime = view.findViewById(R.id.tvFeedTime);
                tvFeedDiaries = view.findViewById(R.id.tvFeedDiaries);
                tvFeedMessage = view.findViewById(R.id.tvFeedMessage);
                ivFeedPhoto = view.findViewById(R.id.ivFeedPhoto);
                lvFeedOptions = view.findViewById(R.id.lvFeedOptions);
                vpFeedEvent = view.findViewById(R.id.vpFeedEvent);
                lvFeedFiles = view.findViewById(R.id.lvFeedFiles);
                btnFeedVideo = view.findViewById(R.id.btnFeedVideo);
                btnFeedYoutube = view.findViewById(R.id.btnFeedYoutube);
                btnFeedOpen = view.findViewById(R.id.btnFeedOpen);
                btnFeedLike = view.findViewById(R.id.btnFeedLike);
                btnFeedComments = view.findViewById(R.id.btnFeedComments);
                btnFeedEdit = view.findViewById(R.id.btnFeedEdit);
            }
        }
    }
}
