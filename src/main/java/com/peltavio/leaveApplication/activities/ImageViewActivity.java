/*
 * Shows one image, given in the "imageUrl" intent extra, in a touch-enabled image view with an up
 * button that closes the screen. A null or empty value shows the placeholder drawable. Otherwise
 * substring checks decide whether the value is a full remote URL, a local file path, or a relative
 * name to prefix with the photo library base URL. Every load shows the placeholder until the image
 * arrives.
 */
package com.peltavio.leaveApplication.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.TouchImageView;

import java.io.File;

public class ImageViewActivity extends AppCompatActivity{

    private TouchImageView ivLeaveApplicationImage;

    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_management__view_image);
        initValues();
        // Must run before any Picasso load below, or the target view would still be null.
        initViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable( new ColorDrawable(getResources().getColor(R.color.white)));
        }
        if(getIntent()!=null){
            imageUrl = getIntent().getStringExtra("imageUrl");
        }
        if(imageUrl!=null&&!imageUrl.equals("")){
            // These are substring tests anywhere in the value, checked in order, so a path
            // containing both "pub" and "storage" is loaded as a remote URL.
            if (imageUrl.contains("cloudinary")||imageUrl.contains("institution")||
                    imageUrl.contains("iamexpat") || imageUrl.contains("pub")){
                Picasso.get()
                        .load(imageUrl)
                        .placeholder(AppCompatResources.getDrawable(this,R.drawable.noimage))
                        .into(ivLeaveApplicationImage);
            }
            else if(imageUrl.contains("storage")) {
                // A value containing "storage" is taken as a path on the device and loaded from
                // the file system.
                File imgFile = new File(imageUrl);
                Picasso.get().load(imgFile)
                        .placeholder(AppCompatResources.getDrawable(this, R.drawable.noimage))
                        .into(ivLeaveApplicationImage);
            }else {
                // Any other value is relative: for example "abc.jpg" is loaded from the base URL
                // followed by "abc.jpg".
                Picasso.get().load(WebServiceURLS.photoLibraryUrl + imageUrl)
                        .placeholder(AppCompatResources.getDrawable(this, R.drawable.noimage))
                        .into(ivLeaveApplicationImage);

            }
        }else {
            Picasso.get().load(R.drawable.noimage).into(ivLeaveApplicationImage);
        }


    }

    private void initViews() {
        ivLeaveApplicationImage = (TouchImageView) findViewById(R.id.ivLeaveApplicationImage);
    }

    private void initValues() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // Still falls through to super, whose result is returned.
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
