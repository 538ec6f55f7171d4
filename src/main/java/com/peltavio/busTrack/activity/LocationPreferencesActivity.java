/*
 * Inflates the activity_location_preferences layout as its whole screen, with no state, listeners
 * or logic of its own.
 */
package com.peltavio.busTrack.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;

public class LocationPreferencesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_preferences);
    }
}
