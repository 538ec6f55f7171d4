/*
 * Shows one image from the Intent's URL in a zoomable view, loaded through Picasso with a
 * placeholder while it downloads. onCreate keeps the URL in a field so that the menu's download
 * action, whenever it is chosen, hands that same address to DownloadFileInteractorImplementor
 * together with the assessment and student names read from the Intent at that moment.
 */
package com.peltavio.feedPost;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.documentViewer.DownloadFileInteractorImplementor;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TouchImageView;

/**
 * One attached image, full screen and zoomable, from its URL ("imageUrl"). With "showDownload"
 * the menu downloads it into the folder of the assessment, its time and the student that the
 * starter names ("assessmentName", "assessmentCreatedTime", "studentName").
 */
public class ImageZoomActivity extends AppCompatActivity {
    /**
     * Null when the extra is absent; then nothing is loaded into the view.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen_view);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // The action bar is absent under a theme without one, so the title is set only when it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.images));
        }
        imageUrl = getIntent().getStringExtra("imageUrl");
        if (AppUtils.stringNotEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).placeholder(AppCompatResources.getDrawable(this, R.drawable.image_placeholder))
                    .into((TouchImageView) findViewById(R.id.ivPhoto));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_download, menu);
        // The item is always inflated but shows only when the starter passes showDownload true;
        // without the extra it stays hidden.
        menu.findItem(R.id.filedownload).setVisible(getIntent().getBooleanExtra("showDownload", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filedownload) {
            // The three names go into the downloader's public fields before download() is called,
            // as they decide the folder the file lands in.
            Intent intent = getIntent();
            DownloadFileInteractorImplementor downloader = new DownloadFileInteractorImplementor();
            downloader.assessmentName = intent.getStringExtra("assessmentName");
            downloader.assessmentCreatedTime = intent.getStringExtra("assessmentCreatedTime");
            downloader.studentName = intent.getStringExtra("studentName");
            downloader.download(imageUrl, this);
            return true;
        }
        // Other items, such as the home button, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
