/*
 * Leave management screen with two tabs, pending applications and all applications, shown through
 * a ViewPager joined to a TabLayout. Any intent extras open the second tab at start. A back-press
 * listener lives in a static field: a constructor sets it, and it is cleared when the activity is
 * destroyed. It is called after the default back handling, so several instances share and can
 * clear the same listener.
 */
package com.peltavio.leaveApplication.activities;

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
import com.peltavio.leaveApplication.fragments.CompletedApplicationsFragment;
import com.peltavio.leaveApplication.fragments.PendingApplicationsFragment;
import com.peltavio.leaveApplication.listeners.OnBackPressed;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaveManagementTabHostActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of the activity; cleared when this screen is
     * destroyed.
     */
    private static OnBackPressed listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_application__tab_host_layout);
        // Both helpers get the root layout, so they need setContentView to have run first.
        AppUtils.showSystemBar(LeaveManagementTabHostActivity.this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(LeaveManagementTabHostActivity.this, findViewById(R.id.llMain));


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.leave_management));
            getSupportActionBar().setBackgroundDrawable( new ColorDrawable(getResources().getColor(R.color.white)));
        }
        initViews();
    }

    private void initViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.leaveManagementViewpager);
        // The adapter must be attached before setupWithViewPager, so the tabs take their titles
        // from it.
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.leaveManagementTabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Any extras open the "all" tab
        if (getIntent() != null && getIntent().getExtras() != null) {
                // Index 1 is the "all" tab because of the order the fragments are added in
                // setupViewPager.
                viewPager.setCurrentItem(1);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the field is static, destroying any instance also clears a listener that was
        // meant for another one.
        listener = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();

                break;
        }
        // Returns true for every item, so menu events are always consumed here and never reach
        // super.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed(), which has already started finishing the activity;
        // skipped once the listener was cleared.
        if (listener != null)
            listener.onBackPressed();
    }

    /**
     * Writes the listener into the shared static field, so an instance the system creates later
     * also calls it on back press.
     */
    public LeaveManagementTabHostActivity(OnBackPressed listener) {
        LeaveManagementTabHostActivity.listener = listener;
    }
    /**
     * The system creates activities through the no-argument constructor, which leaves the static
     * listener as it is.
     */
    public LeaveManagementTabHostActivity() {
    }


    /**
     * Keeps fragments and titles in two parallel lists, so index i in one always matches index i
     * in the other.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside the added fragments throws IndexOutOfBoundsException; getCount
            // keeps the pager within range.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        private void addFrag(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to the default, which reports every page as unchanged, so
            // notifyDataSetChanged does not rebuild fragments.
            return super.getItemPosition(object);

        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls sets the positions: 0 for pending and 1 for all.
        adapter.addFrag(new PendingApplicationsFragment(), getString(R.string.pending));
        adapter.addFrag(new CompletedApplicationsFragment(), getString(R.string.all));

        viewPager.setAdapter(adapter);
    }


}
