/*
 * Shows curated videos in a RecyclerView, one row each with a name, a description, a thumbnail
 * loaded by Picasso and a share button. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder. Tapping a row's thumbnail frame plays its URL in that row's WebView, and
 * onViewRecycled blanks the WebView so a reused row stops playing. Sharing first checks the
 * privilege list that the constructor parsed from shared preferences, then opens the feed-posting
 * screen with the video's link and name. refreshAdapter swaps in a new list and redraws every row.
 */
package com.peltavio.teachingassistant.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedPost.ActivityFeedPosting;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.teachingassistant.models.response.core.CuratedVideo;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TeachingAssistantVideoListAdapter extends RecyclerView.Adapter<TeachingAssistantVideoListAdapter.MyViewHolder>
        implements SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * Replaced wholesale by refreshAdapter; getItemCount and every bind index into it directly, so
     * it must not be null.
     */
    private List<CuratedVideo> videoList;
    /**
     * Assigned by each holder's constructor and by each thumbnail tap, so it refers to whichever
     * row last did either.
     */
    private WebView webView;
    /**
     * Cast to Activity when measuring the screen in onBindViewHolder, so the adapter needs an
     * Activity context.
     */
    private Context context;
    private List<UserPrivileges> userPrivileges;

    public TeachingAssistantVideoListAdapter(List<CuratedVideo> videoList, Context context) {
        this.videoList = videoList;
        this.context = context;
        userPrivileges = new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<List<UserPrivileges>>() {
        }.getType();
        // When nothing is stored under "userPrivileges", Gson parses the empty default to null,
        // and canCreateDiaryEntry then denies sharing.
        userPrivileges = gson.fromJson(AppUtils.sharedpreferences.getString("userPrivileges", ""), type);
    }

    public void refreshAdapter(List<CuratedVideo> videoList) {
        this.videoList = videoList;
        // Redraws all rows, since no item-level change is reported.
        notifyDataSetChanged();
    }

    @Override
    public TeachingAssistantVideoListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.teaching_assistant_videolist_item, parent, false);

        return new TeachingAssistantVideoListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reset on every bind so a recycled row starts with the default share icon.
        holder.imgShareToFeed.setImageResource(R.drawable.ta_share);
        final CuratedVideo curatedVideo = videoList.get(position);

        // Recycled holders have the previous name cleared when this one is empty, like the
        // description.
        if (!curatedVideo.getVideoName().equalsIgnoreCase(""))
            holder.txtVideoName.setText(curatedVideo.getVideoName());
        else
            holder.txtVideoName.setText("");

        if (!curatedVideo.getDescription().equalsIgnoreCase(""))
            holder.txtVideoDescription.setText(curatedVideo.getDescription());
        else
            holder.txtVideoDescription.setText("");

        // The duration text is hidden on every bind and never filled here.
        holder.txtVideoDuration.setVisibility(View.GONE);
        // A recycled row shows the thumbnail again until its own video is tapped.
        holder.itemView.findViewById(R.id.webView).setVisibility(View.GONE);

        // An empty URL falls back to the bundled no-image drawable instead of a YouTube thumbnail.
        if (!curatedVideo.getVideoUrl().equalsIgnoreCase("")) {

            int deviceWidth = AppUtils.getDeviceWidth((Activity) context);
            int deviceHeight = AppUtils.getDeviceHeight((Activity) context);
            // The thumbnail spans the full width at 40% of the screen height, truncated: on a
            // 1080x2000 screen it becomes 1080x800, and Picasso resizes the image to exactly that
            // box.
            int desired_screen_height = (int) (deviceHeight * 0.4);

            FrameLayout.LayoutParams mWLP = new FrameLayout.LayoutParams(deviceWidth, desired_screen_height);

            holder.imgVideoThumbnail.setLayoutParams(mWLP);

            Picasso.get()
                    .load(getYoutubeThumbnailUrlFromVideoUrl(curatedVideo.getVideoUrl()))
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage))
                    .resize(deviceWidth, desired_screen_height).into(holder.imgVideoThumbnail);

        } else {

            Picasso.get()
                    .load(R.drawable.noimage)
                    .placeholder(AppCompatResources.getDrawable(context, R.drawable.noimage))
                    .into(holder.imgVideoThumbnail);

        }

        // Set on every bind so the listener captures this row's video and holder.
        holder.frameVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    // The row's own web view, over the thumbnail, plays the video where it was tapped.
                    webView = holder.itemView.findViewById(R.id.webView);
                    webView.setVisibility(View.VISIBLE);
                    // JavaScript is enabled before loadUrl so it applies to the page being loaded.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(curatedVideo.getVideoUrl());
                }
            }
        });

        holder.imgShareToFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Users whose type id is 3 skip the privilege check; all others need the add flag
                // on feature 13.
                if (SP.USER_TYPE_ID() != 3) {
                    if (!canCreateDiaryEntry()) {
                        Toast.makeText(context, App.getContext().getResources().getString(R.string.no_privilege), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Intent intent = new Intent(context, ActivityFeedPosting.class);
                // Reads the list at the position captured when the row was bound, so the extras
                // come from whichever item holds that index at tap time.
                intent.putExtra("youtubeVideoLink", videoList.get(position).getVideoUrl());
                intent.putExtra("youtubeVideoDescription", videoList.get(position).getVideoName());
                intent.putExtra("fromFeeds", false);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        WebView rowWebView = holder.itemView.findViewById(R.id.webView);
        // Loading a blank page stops any video still playing in a row that has left the screen,
        // and hiding the view brings back the thumbnail for the next bind.
        rowWebView.loadUrl("about:blank");
        rowWebView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Left empty; rows use the listeners set in onBindViewHolder.
     */
    @Override
    public void onClick(View view) {

    }

    public String getYoutubeThumbnailUrlFromVideoUrl(String videoUrl) {
        String youtubeVideoId = AppUtils.getYoutubeVideoIdFromUrl(videoUrl);
        return "http://img.youtube.com/vi/" + youtubeVideoId + "/0.jpg";
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtVideoName, txtVideoDuration, txtVideoDescription;
        ImageView imgVideoThumbnail, imgShareToFeed;
        FrameLayout frameVideoView;


        public MyViewHolder(View view) {
            super(view);
            // Also points the adapter's shared webView field at this row's web view.
            webView = view.findViewById(R.id.webView);
            txtVideoName = view.findViewById(R.id.txtVideoName);
            txtVideoDuration = view.findViewById(R.id.txtVideoDuration);
            imgVideoThumbnail = view.findViewById(R.id.imgVideoThumbnail);
            frameVideoView = view.findViewById(R.id.frameVideoView);
            txtVideoDescription = view.findViewById(R.id.txtVideoDescription);
            imgShareToFeed = view.findViewById(R.id.imgShareToFeed);
        }
    }

    // The first privilege entry for feature 13 decides whether adding is allowed
    private boolean canCreateDiaryEntry() {
        // A missing privilege list denies sharing.
        if (userPrivileges == null) {
            return false;
        }
        for (UserPrivileges eachPrivilege : userPrivileges) {
            if (eachPrivilege.getFeatures().getFeatureId() == 13) {
                return eachPrivilege.getFeatures().isAdd().equalsIgnoreCase("Y");
            }
        }

        // When no entry exists for feature 13, sharing is also denied.
        return false;
    }
}
