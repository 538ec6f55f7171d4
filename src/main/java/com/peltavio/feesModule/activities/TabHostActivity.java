package com.peltavio.feesModule.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.fragments.DueListFragment;
import com.peltavio.feesModule.listeners.OnBackPressed;

/**
 * The fees screen: hosts the due-fee list (DueListFragment), which hears Back as the fragment
 * currently on screen.
 */
public class TabHostActivity extends AppCompatActivity {

    /**
     * Set by the listener constructor; cleared when this screen is destroyed. Back is routed to
     * the fragment on screen instead.
     */
    private static OnBackPressed listener;

    public TabHostActivity(OnBackPressed listener) {
        TabHostActivity.listener = listener;
    }

    public TabHostActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.fees));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new DueListFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The press goes to the due list, which clears a selection or a search first and finishes
     * this screen last.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (current instanceof OnBackPressed) {
            ((OnBackPressed) current).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
