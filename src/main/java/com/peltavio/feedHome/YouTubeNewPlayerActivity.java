/*
 * Plays one YouTube video, whose id arrives in the "videoId" intent extra, in an embedded player
 * with controls and a fullscreen button. The player is initialised manually with those options.
 * Once it is ready, the activity keeps the player in a field and loads the video from the start.
 * Entering fullscreen hides the inline player view and moves the library's fullscreen view into a
 * separate container, while setFullscreenMode hides or restores the system bars and sets the
 * orientation. Back exits fullscreen first and otherwise finishes the activity. The isShortVideo
 * flag chooses portrait rather than landscape for fullscreen.
 */
package com.peltavio.feedHome;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.peltavio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class YouTubeNewPlayerActivity extends AppCompatActivity {

    /**
     * Set only by the fullscreen listener; it tells the back handler whether to leave fullscreen
     * or close the screen.
     */
    private boolean isFullscreen = false;
    private YouTubePlayerView youTubePlayerView;
    private String videoId = "";
    private boolean isShortVideo = false;
    private FrameLayout fullscreenViewContainer;
    /**
     * Null until onReady runs; adjustPlayerToOrientation checks this before acting.
     */
    private YouTubePlayer youTubePlayer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player_view);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(view -> finish());
        videoId = getIntent().getStringExtra("videoId");
        // Reset on every creation; setFullscreenMode and adjustPlayerToOrientation read it to
        // choose the orientation.
        isShortVideo = false;

        // Registered with this activity as the lifecycle owner, so the callback is removed when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isFullscreen) {
                    youTubePlayer.toggleFullscreen(); // Exit full-screen mode
                } else {
                    finish(); // Default back press behavior
                }
            }
        });

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        fullscreenViewContainer = findViewById(R.id.full_screen_view_container);


        // controls(1) shows the player's own controls, and fullscreen(1) shows its fullscreen
        // button, which triggers the listener below.
        IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder()
                .controls(1)
                .fullscreen(1)
                .build();

        // Automatic initialisation is turned off so that the explicit initialize call below, with
        // these options, is the one that sets up the player.
        youTubePlayerView.setEnableAutomaticInitialization(false);


        // Handle fullscreen state changes
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(View fullscreenView, Function0<Unit> exitFullscreen) {
                isFullscreen = true;
                youTubePlayerView.setVisibility(View.GONE);
                fullscreenViewContainer.setVisibility(View.VISIBLE);
                // The library supplies the view to show in fullscreen. It is removed again on exit
                // so the container never holds a stale view.
                fullscreenViewContainer.addView(fullscreenView);

                // Set fullscreen mode (landscape for regular, portrait for shorts)
                setFullscreenMode(true);
            }

            @Override
            public void onExitFullscreen() {
                isFullscreen = false;
                youTubePlayerView.setVisibility(View.VISIBLE);
                fullscreenViewContainer.setVisibility(View.GONE);
                fullscreenViewContainer.removeAllViews();

                // Restore screen orientation and system UI visibility
                setFullscreenMode(false);
            }
        });

        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                YouTubeNewPlayerActivity.this.youTubePlayer = youTubePlayer;
                // Starts playback at 0 seconds with the id read from the intent.
                youTubePlayer.loadVideo(videoId, 0f);

                // Adjust orientation based on video type

                adjustPlayerToOrientation(isShortVideo);
            }
        }, iFramePlayerOptions);

        // Ensure player is properly released
        getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                // Releases the player view together with the activity.
                if (youTubePlayerView != null) youTubePlayerView.release();
            }
        });
    }

    // Helper method to set fullscreen mode based on video type

    private void setFullscreenMode(boolean enable) {
        if (enable) {
            // Both fullscreen branches apply the same flags: sticky immersive mode with the status
            // and navigation bars hidden and the layout extended under them. Only the requested
            // orientation differs.
            if (isShortVideo) {
                // Fullscreen for Shorts
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Force Portrait
            } else {
                // Fullscreen for regular videos
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            // Restore default mode
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if(!isShortVideo){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applied after each configuration change. It has an effect only once the player is
        // ready and the video is short.
        adjustPlayerToOrientation(isShortVideo);

    }


    private void adjustPlayerToOrientation(boolean isShortVideo) {
        if (youTubePlayer != null) {
            if (isShortVideo && youTubePlayer != null) {
                // Force Portrait orientation for Shorts
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Logs the id, then returns true only for a non-null id containing a dash.
     */
    private boolean determineIfShortVideo(String videoId) {
        // Treats ids containing a dash as short videos
        Log.e("videoId",videoId);
        if(videoId!=null && videoId.contains("-") ){
            return true;
        }else return false;
    }

}
