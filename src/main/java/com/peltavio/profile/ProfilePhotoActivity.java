package com.peltavio.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;

public class ProfilePhotoActivity extends AppCompatActivity implements PullBackLayout.Callback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_photo);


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
