package com.peltavio.feedPost;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.utils.ObjectMoverHelper;

import java.util.List;

/**
 * The photos of a post or message one under another, each opening full screen when tapped. Reads
 * "mFilePathList" (the photos), or else the photos that the approvals hand over through
 * ObjectMoverHelper ("imagePathList"), and "fromFeedList": true shows photos already posted,
 * read-only; false would be the poster's own picks, whose captions can be edited.
 */
public class ImagesListingScreen extends AppCompatActivity implements ImageListingAdapter.ImageClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        List<FeedListResponse.PhotosUploaded> photos = (List<FeedListResponse.PhotosUploaded>) getIntent().getSerializableExtra("mFilePathList");
        if (photos == null) {
            photos = (List<FeedListResponse.PhotosUploaded>) ObjectMoverHelper.getObjectForKey("imagePathList");
        }
        listView.setAdapter(new ImageListingAdapter(this, photos, getIntent().getBooleanExtra("fromFeedList", false)));
    }

    /** Editing a photo belongs to the poster's picks, which no screen opens here yet. */
    @Override
    public void onEditImageClicked(int pos, Uri image) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
