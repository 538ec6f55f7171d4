/*
 * Plays a video from the URL in the "videoPath" intent extra inside a VideoView with standard
 * media controls, and loops it once it is ready. A progress dialog is shown while the player
 * prepares. It is dismissed from the prepared callback or when the activity is destroyed. In
 * parallel, a background thread opens a connection to the same URL only to read and log its
 * reported content length; playback does not wait for it.
 */
package com.peltavio.feedHome;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class VideoViewActivity extends AppCompatActivity {

    private VideoView videoView;
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view_activity);
        AppUtils.showSystemBar(this,findViewById(R.id.llMain));
        // Orientation follows the device sensor, so the video can be watched in portrait or
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        videoView = findViewById(R.id.videoViewDisplay);

        // With an empty path nothing is set up: no source, no controls and no progress dialog.
        if(AppUtils.stringNotEmpty(getIntent().getStringExtra("videoPath"))){
            final String videoUrl = getIntent().getStringExtra("videoPath");

            /*Here is code to get video file size*/
            new Thread(new Runnable() {
                @Override
                public void run() {

                    URL url;
                    URLConnection urlConnection = null;
                    try {
                        url = new URL(videoUrl);
                        urlConnection = url.openConnection();

                        urlConnection.connect();
                        // getContentLength returns -1 when the server reports no length; the value
                        // is only logged.
                        int file_size = urlConnection.getContentLength();
                        Log.i("sasa","file_size = "+file_size);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Only HTTP connections have disconnect. The instanceof check also yields
                        // false for a null connection when creating the URL or opening the
                        // connection throws.
                        if (urlConnection instanceof HttpURLConnection) {
                            ((HttpURLConnection) urlConnection).disconnect();
                        }
                    }
                }
            }).start();
            MediaController mediaController= new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(videoUrl));
            // Shown after the URI is set and hidden in onPrepared, so the dialog covers the
            // preparation time.
            showProgress();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    hideProgress();
                  mp.setLooping(true);
                  videoView.start();
                }
            });

        }

    }




    /**
     * Creates the dialog on first use and reuses it afterwards. It is cancelable, so the user can
     * dismiss it before the video is ready.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(VideoViewActivity.this, this);
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-visible dialog before the window goes away, for example when the user
        // leaves before preparation finishes.
        hideProgress();
        super.onDestroy();
    }
}
