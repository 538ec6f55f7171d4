/*
 * Loads the YouTube video whose id arrives in the "videoId" intent extra into a player view from
 * the layout, starting at 0 seconds once the player reports it is ready. onCreate must call
 * initViews before setData, because setData registers the listener on the view field. onDestroy
 * releases the view.
 */
package com.peltavio.feedHome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.peltavio.R;

public class YoutubePlayerActivity extends AppCompatActivity {

    private YouTubePlayerView youtubePlayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        initViews();
        setData();
    }

    private void setData() {
        // Read once here and captured by the listener, so the id is fixed for the life of this
        // screen.
        String videoId= getIntent().getStringExtra("videoId");
        youtubePlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                youTubePlayer.loadVideo(videoId,0);
            }
        });
    }

    private void initViews() {
        youtubePlayer= findViewById(R.id.youtubePlayer);
    }

    @Override
    protected void onDestroy() {
        youtubePlayer.release();
        super.onDestroy();
    }
}
