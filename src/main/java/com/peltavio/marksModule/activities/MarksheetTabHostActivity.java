/*
 * Hosts a tab strip linked to a view pager whose adapter is built on the support fragment manager,
 * under an action bar titled for marksheets. When the launching intent has isFromNotification set
 * to true, it asks the pager for the second page. Back presses go to a listener kept in a static
 * field that the constructor taking one sets, so all instances share the last listener passed in;
 * with none, Back closes the screen.
 */
package com.peltavio.marksModule.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.marksModule.fragments.CombinedMarksheetFragment;
import com.peltavio.marksModule.listeners.OnBackPressed;

import java.util.ArrayList;
import java.util.List;

public class MarksheetTabHostActivity extends AppCompatActivity {
    /**
     * Static, so each constructor call replaces the listener for every instance.
     */
    private static OnBackPressed listener;

    public MarksheetTabHostActivity(OnBackPressed listener) {
        MarksheetTabHostActivity.listener = listener;
    }

    /** The constructor that the framework calls. */
    public MarksheetTabHostActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marksheet_tab_host_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.marksheets));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        initViews();
    }

    private void initViews() {
        ViewPager viewPager = findViewById(R.id.marksheetViewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.marksheetTabs);
        tabLayout.setupWithViewPager(viewPager);
        // The extras are checked before the flag is read. A missing flag defaults to false, which
        // leaves the pager on its first page.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getBooleanExtra("isFromNotification", false)) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CombinedMarksheetFragment(), getResources().getString(R.string.marksheets));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The press goes to the listener when one was set; without one it closes the screen.
        if (listener != null) {
            listener.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Home finishes the activity. Every item returns true, so none reaches the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }

    /**
     * Keeps page fragments and their titles in two parallel lists filled through addFragment;
     * getPageTitle reads the title list by position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Both lists grow together, so index i in each one refers to the same page.
         */
        private void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }
    }
}
