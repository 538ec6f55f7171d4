/*
 * Shows the posts awaiting approval as rows of a RecyclerView and sends the admin's decision on
 * each to the server. onBindViewHolder fills a recycled row from one FeedArrayList, resetting the
 * parts that vary by post, and attaches the approve and reject actions. Both actions call
 * AdminApprovalClient and share the Decided callback. On a successful answer, Decided removes the
 * post from the list it was given and refreshes every row. The list belongs to the caller and is
 * changed in place, and the listener is told when the last post is gone.
 */
package com.peltavio.adminApproval.FeedApproval.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.adminApproval.FeedApproval.models.RetrofitDefaultResponse;
import com.peltavio.adminApproval.FeedApproval.server.AdminApprovalClient;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.PollDetailScreen;
import com.peltavio.feedHome.PollListAdapter;
import com.peltavio.feedHome.QuizDetailScreenActivity;
import com.peltavio.feedHome.QuizListAdapter;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.selectDiaries.models.Diary;
import com.peltavio.utils.NonScrollListView;
import com.peltavio.utils.SP;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The posts that wait for the admin's approval: each with its author, diaries, text, first photo
 * and poll or quiz (opened read-only, in approval mode). Approve publishes the post to its
 * diaries; Reject refuses it with the reason typed. Either way the row leaves the list, and the
 * listener hears when none is left.
 */
public class UnapprovedFeedAdapter extends RecyclerView.Adapter<UnapprovedFeedAdapter.ViewHolder> {

    /**
     * The same list object the caller passed; removals in Decided change the caller's list as
     * well.
     */
    private final List<FeedListResponse.FeedArrayList> feedList;
    private final Context context;
    private final UnapprovedFeedsListener listener;

    public UnapprovedFeedAdapter(List<FeedListResponse.FeedArrayList> feedList, Context context, UnapprovedFeedsListener listener) {
        this.feedList = feedList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unapproved_feed_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both are final because the click listeners below capture them, one set per bound row.
        final FeedListResponse.FeedArrayList item = feedList.get(position);
        final FeedListResponse.FeedDetails feed = item.getFeedDetails();
        holder.tvFeedAuthor.setText(item.getUserDetails().getName());
        List<String> diaryNames = new ArrayList<>();
        // Each diary_list is assumed to be non-null; a post with no diaries shows an empty line.
        for (Diary diary : feed.getDiary_list()) {
            diaryNames.add(diary.getName());
        }
        // For example, diaries named "Sports" and "Music" show as "Sports, Music".
        holder.tvFeedDiaries.setText(TextUtils.join(", ", diaryNames));
        holder.tvFeedMessage.setText(feed.getFeed_message());

        // Visibility is set both ways because holders are recycled; without this, a post with no
        // photo could show the previous row's image.
        holder.ivFeedPhoto.setVisibility(feed.getPhotos().isEmpty() ? View.GONE : View.VISIBLE);
        if (!feed.getPhotos().isEmpty()) {
            String photoUrl = feed.getPhotos().get(0).getPhotoUrl();
            // "http" also matches "https". Anything else is treated as a relative path and
            // prefixed with photoLibraryUrl, so "a/b.jpg" becomes photoLibraryUrl + "a/b.jpg".
            final String url = photoUrl.startsWith("http") ? photoUrl : WebServiceURLS.photoLibraryUrl + photoUrl;
            Picasso.get().load(url).placeholder(R.drawable.image_placeholder).into(holder.ivFeedPhoto);
            holder.ivFeedPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ImageFullScreenView.class).putExtra("imageUrl", url));
                }
            });
        }

        // Cleared on each bind so a recycled row does not keep the last post's poll or quiz
        // options or its button.
        holder.lvFeedOptions.setAdapter(null);
        holder.btnFeedOpen.setVisibility(View.GONE);
        // A poll takes precedence over a quiz, and only the first poll's or quiz's options are
        // listed in the row.
        if (!feed.getPoll().isEmpty()) {
            holder.lvFeedOptions.setAdapter(new PollListAdapter(feed.getPoll().get(0).getPoll_options(), context));
            holder.btnFeedOpen.setVisibility(View.VISIBLE);
            holder.btnFeedOpen.setText(R.string.poll);
            holder.btnFeedOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PollDetailScreen.class)
                            .putExtra("pollDetails", feed.getPoll()).putExtra("FEED_ID", feed.getId())
                            .putExtra("userDetails", item.getUserDetails()).putExtra("isFromFeedApproval", true));
                }
            });
        } else if (!feed.getQuiz().isEmpty()) {
            holder.lvFeedOptions.setAdapter(new QuizListAdapter(feed.getQuiz().get(0).getPoll_options(), context));
            holder.btnFeedOpen.setVisibility(View.VISIBLE);
            holder.btnFeedOpen.setText(R.string.quiz);
            holder.btnFeedOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast selects the Serializable overload of putExtra for the replies.
                    context.startActivity(new Intent(context, QuizDetailScreenActivity.class)
                            .putExtra("replied_by", (Serializable) feed.getRepliedBy()).putExtra("QUIZ_DETAILS", feed.getQuiz())
                            .putExtra("FEED_ID", feed.getId()).putExtra("feed", item).putExtra("isFromFeedApproval", true));
                }
            });
        }

        holder.tvApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id travels as text and is parsed here; an id that is not numeric throws
                // NumberFormatException on the tap.
                AdminApprovalClient.getInstance().getApiService()
                        .approvedFeed(SP.USER_ID(), Integer.parseInt(feed.getId()), "").enqueue(new Decided(item));
            }
        });
        holder.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new EditText is made for each dialog, so one row's reason never carries over
                // to another.
                final EditText reason = new EditText(context);
                reason.setHint(R.string.reject_reason);
                new AlertDialog.Builder(context).setTitle(R.string.reject).setView(reason).setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.reject, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reason is trimmed and sent even when empty.
                                AdminApprovalClient.getInstance().getApiService()
                                        .rejectFeed(SP.USER_ID(), Integer.parseInt(feed.getId()), reason.getText().toString().trim()).enqueue(new Decided(item));
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /** The server's answer to an approval or rejection: on success the post leaves the list. */
    private class Decided implements Callback<RetrofitDefaultResponse> {
        private final FeedListResponse.FeedArrayList item;

        Decided(FeedListResponse.FeedArrayList item) {
            this.item = item;
        }

        @Override
        public void onResponse(Call<RetrofitDefaultResponse> call, Response<RetrofitDefaultResponse> response) {
            if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // remove matches by equals, and notifyDataSetChanged rebinds every row. If the
                // same post is decided twice, the second success removes nothing.
                feedList.remove(item);
                notifyDataSetChanged();
                // noFeed is only called here, after a successful decision leaves the list empty; a
                // list that starts empty never triggers it.
                if (feedList.isEmpty()) {
                    listener.noFeed();
                }
            } else {
                // With no parsed body, as on most HTTP errors, the generic message is shown; the
                // row stays in the list.
                Toast.makeText(context, response.body() != null ? response.body().getMessage() : context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<RetrofitDefaultResponse> call, Throwable t) {
            // A network or parsing failure also leaves the post in the list, so the admin can
            // retry.
            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvFeedAuthor, tvFeedDiaries, tvFeedMessage, tvApprove, tvReject;
        private final ImageView ivFeedPhoto;
        private final NonScrollListView lvFeedOptions;
        private final Button btnFeedOpen;

        ViewHolder(View view) {
            super(view);
            tvFeedAuthor = view.findViewById(R.id.tvFeedAuthor);
            tvFeedDiaries = view.findViewById(R.id.tvFeedDiaries);
            tvFeedMessage = view.findViewById(R.id.tvFeedMessage);
            tvApprove = view.findViewById(R.id.tvApprove);
            tvReject = view.findViewById(R.id.tvReject);
            ivFeedPhoto = view.findViewById(R.id.ivFeedPhoto);
            lvFeedOptions = view.findViewById(R.id.lvFeedOptions);
            btnFeedOpen = view.findViewById(R.id.btnFeedOpen);
        }
    }

    /** Told when the last post of the list has been approved or rejected. */
    public interface UnapprovedFeedsListener {
        void noFeed();
    }
}
