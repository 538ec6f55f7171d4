/*
 * Shows one image full screen in a zoomable TouchImageView, reading its location from the
 * "imageUrl" intent extra. A value starting with "http" is fetched over the network with Picasso.
 * Any other value is loaded as a local file path with Glide. Both loaders show image_placeholder
 * until the image arrives.
 */
package com.peltavio.adminApproval.FeedApproval.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.TouchImageView;

import java.io.File;

public class ImageFullScreenView extends AppCompatActivity {
    private TouchImageView ivPhoto;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_full_screen_view);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.images));
        }

        ivPhoto= (TouchImageView) findViewById(R.id.ivPhoto);

        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("imageUrl");

        // Nothing is loaded unless AppUtils.stringNotEmpty accepts the extra, and in that case the
        // view is left with no image.
        if (AppUtils.stringNotEmpty(imageUrl = getIntent().getStringExtra("imageUrl"))) {
            // Any value beginning with "http" takes this branch, which also covers "https". A
            // value such as "/storage/pic.jpg" falls through to the Glide branch.
            if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
                Picasso.get().load(imageUrl).placeholder(AppCompatResources.getDrawable(ImageFullScreenView.this, R.drawable.image_placeholder)).into(ivPhoto);
            } else {
                Glide.with(ImageFullScreenView.this).load(new File(imageUrl)).placeholder(R.drawable.image_placeholder).into(ivPhoto);
            }
        }
    }
}
