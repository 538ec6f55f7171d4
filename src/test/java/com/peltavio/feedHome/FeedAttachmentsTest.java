/*
 * Follows a parent through the attachments of feed posts on the home: a single photo, a post's
 * photo gallery, attached image, audio and document files, a video and a YouTube link. Each tap is
 * checked to start the expected screen with a URL that the test server serves. For the audio,
 * media info is registered with Robolectric's media player shadow so the player dialog can play,
 * and for the video, the prepared callback is fired by hand. The second test downloads the post's
 * document and compares its bytes with the server's copy.
 */
package com.peltavio.feedHome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.adminApproval.FeedApproval.activities.ImageFullScreenView;
import com.peltavio.adminApproval.FeedApproval.activities.VideoFullScreen;
import com.peltavio.documentViewer.DocumentViewer;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.feedPost.ImageZoomActivity;
import com.peltavio.feedPost.ImagesListingScreen;
import com.peltavio.retrofit.WebServiceURLS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class FeedAttachmentsTest extends FeedTestSupport {

    private static final String POST = "Science fair: the rules, our song, a clip and the talk";

    /** Taps the post's attached file at this position and returns it. */
    private static FilesList tapFile(MainActivity home, int position) {
        // getChildAt counts only laid-out children, so the file at this position must be among the
        // rows the list has laid out.
        ListView files = post(home, POST).findViewById(R.id.lvFeedFiles);
        files.getChildAt(position).findViewById(R.id.rlFileLayout).performClick();
        return (FilesList) files.getAdapter().getItem(position);
    }

    @Test
    public void aParentOpensAPostsPhotoImageAudioVideoAndYoutubeVideo() {
        MainActivity home = homeWithFeed("parent", "parent123").get();
        post(home, "Our class trip to the science museum").findViewById(R.id.ivFeedPhoto).performClick();
        String museum = startedFrom(home, ImageFullScreenView.class).getIntent().getStringExtra("imageUrl");
        assertTrue(museum.endsWith("/photolibrary/museum_trip.jpg"));
        assertServed(museum);
        post(home, POST).findViewById(R.id.ivFeedPhoto).performClick();
        ViewGroup content = startedFrom(home, ImagesListingScreen.class).findViewById(android.R.id.content);
        ListAdapter photos = ((ListView) content.getChildAt(0)).getAdapter();
        // The post has two photos, so the gallery lists two items.
        assertEquals(2, photos.getCount());
        for (int i = 0; i < photos.getCount(); i++) {
            // Gallery items hold a path relative to the photo library, so the base URL is put in
            // front before the server check.
            assertServed(WebServiceURLS.photoLibraryUrl + ((FeedListResponse.PhotosUploaded) photos.getItem(i)).getPhotoUrl());
        }

        // In this post's file list, position 0 is the document, 1 the song and 2 the image.
        FilesList poster = tapFile(home, 2);
        ImageZoomActivity zoom = startedFrom(home, ImageZoomActivity.class);
        assertEquals(poster.getFileUrl(), zoom.getIntent().getStringExtra("imageUrl"));

        String song = ((FilesList) ((ListView) post(home, POST).findViewById(R.id.lvFeedFiles)).getAdapter().getItem(1)).getFileUrl();
        // ShadowMediaPlayer can only prepare a data source it has media info for; here the length
        // is 3000 ms with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tapFile(home, 1);
        // Waits until the audio dialog is shown with its play button inflated.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.playButton) != null);
        ImageButton play = ShadowDialog.getLatestDialog().findViewById(R.id.playButton);
        play.performClick();
        // After the tap, the button shows the pause icon; the shadow reports which resource the
        // drawable was created from.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        post(home, POST).findViewById(R.id.btnFeedVideo).performClick();
        VideoView video = startedFrom(home, VideoFullScreen.class).findViewById(R.id.videoView);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/institution/files/science_fair_clip.mp4"));
        assertServed(shadowOf(video).getVideoURIString());
        // The shadowed VideoView does not prepare media by itself, so the test calls the captured
        // listener with a new MediaPlayer to start playback.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());

        post(home, POST).findViewById(R.id.btnFeedYoutube).performClick();
        assertEquals("M7lc1UVf-VE", startedFrom(home, YouTubeNewPlayerActivity.class).getIntent().getStringExtra("videoId"));
    }

    @Test
    public void aDocumentDownloadsIntoThePeltavioFolder() throws Exception {
        MainActivity home = homeWithFeed("parent", "parent123").get();
        tapFile(home, 0);
        DocumentViewer viewer = startedFrom(home, DocumentViewer.class);
        shadowOf(viewer).clickMenuItem(R.id.filedownload);
        // The test takes this toast as the sign that the download has finished.
        idleUntil(() -> viewer.getString(R.string.no_app_found_for_this_type_of_file).equals(ShadowToast.getTextOfLatestToast()));
        // The file is expected under the app's external Downloads directory, in a Peltavio
        // subfolder.
        File downloaded = new File(viewer.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Peltavio/science_fair_rules.pdf");
        // Compares the download byte for byte with the source file under stubs/server/files.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/science_fair_rules.pdf")), Files.readAllBytes(downloaded.toPath()));
    }
}
