/*
 * Displays a profile picture: onCreate loads the URL passed in the "profilePicture" intent extra
 * into the ImageView with Picasso. The PullBackLayout.Callback methods all have empty bodies, so
 * pull gestures trigger nothing here.
 */
package com.peltavio.profile;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.squareup.picasso.Picasso;

public class ProfilePhotoActivity extends AppCompatActivity implements PullBackLayout.Callback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo);
        // Picasso shows the placeholder until the image arrives, and also when the extra is absent
        // and load receives null.
        Picasso.get().load(getIntent().getStringExtra("profilePicture")).placeholder(R.drawable.profile_placeholder)
                .into((ImageView) findViewById(R.id.ivProfilePhoto));


    }
    @Override
    public void onPullStart() {

    }

    @Override
    public void onPull(float progress) {

    }

    @Override
    public void onPullCancel() {

    }

    @Override
    public void onPullComplete() {

    }
}
