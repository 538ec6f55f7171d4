/*
 * Plays a video full screen from the "videoUrl" intent extra, with standard MediaController
 * controls. The title is removed before setContentView and the action bar is hidden after it. If
 * the extra is non-empty, the URI is set on the VideoView and a progress dialog stays up until the
 * player reports it is prepared. At that point the dialog is dismissed and the video starts
 * playing on a loop.
 */
package com.peltavio.adminApproval.FeedApproval.activities;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

public class VideoFullScreen extends AppCompatActivity {
    private VideoView videoView;
    private RelativeLayout rlVideoView;
    private Dialog pdProgress;
    private String videoUrl;
    private MediaController mediaControls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_full_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initViews();

        if (AppUtils.stringNotEmpty(getIntent().getStringExtra("videoUrl"))) {
            //create mediacontroller object
            mediaControls = new MediaController(this);
            //set the media controller to video view
            mediaControls.setAnchorView(videoView);

            videoUrl = getIntent().getStringExtra("videoUrl");

            videoView.setMediaController(mediaControls);
            videoView.setVideoURI(Uri.parse(videoUrl));


            // Shown before preparation completes. Apart from the user cancelling it, which
            // setCancelable in showProgress allows, onPrepared is the only place that dismisses
            // it.
            showProgress();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    hideProgress();
                    // With looping on, playback restarts at the end instead of stopping.
                    mp.setLooping(true);//for looping the video
                    //start the video
                    videoView.start();
                }
            });
        }
    }

    private void initViews() {
        videoView =(VideoView)findViewById(R.id.videoView);
        rlVideoView=(RelativeLayout)findViewById(R.id.rlVideoView);
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            // Cancelable is set only when the dialog is first created, and that setting carries
            // over each time the dialog is reused.
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
