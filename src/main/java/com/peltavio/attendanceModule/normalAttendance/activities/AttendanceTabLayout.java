/*
 * Hosts three swipeable tabs: the attendance filter, the absentees list and the reports.
 * setupViewPager fills the adapter before the tab strip is linked, and the strip takes its labels
 * from the adapter's page titles. A launch with fromNotification set to true opens on the
 * absentees tab, and any other launch opens on the first tab. Every launch logs a screen-view
 * event.
 */
package com.peltavio.attendanceModule.normalAttendance.activities;

import android.content.Context;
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
import com.peltavio.attendanceModule.normalAttendance.fragments.AbsenteeFragment;
import com.peltavio.attendanceModule.normalAttendance.fragments.AttendanceReports;
import com.peltavio.attendanceModule.normalAttendance.fragments.AttendanceUserFilter;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;
import java.util.List;

public class AttendanceTabLayout extends AppCompatActivity {
    private boolean fromNotification= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_tab_layout);

        AppUtils.showSystemBar(AttendanceTabLayout.this, findViewById(R.id.llMain));
        // Assigns the shared static preferences field on AppUtils, so any code that reads
        // AppUtils.sharedpreferences afterwards gets this private-mode instance.
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES,
                Context.MODE_PRIVATE);
        AppUtils.showMarginBar(AttendanceTabLayout.this,findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.attendance_tab_title));
        }

        // The pager must have its adapter before setupWithViewPager runs, so the tabs can take
        // their count and titles from it.
        ViewPager viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Without extras, fromNotification keeps its default of false.
        if(getIntent().getExtras()!=null) {
            fromNotification = getIntent().getExtras().getBoolean("fromNotification");
        }

        // Index 1 is AbsenteeFragment only because of the order of addFragment calls in
        // setupViewPager, so reordering those calls changes which tab a notification opens.
        if(fromNotification){
            viewPager.setCurrentItem(1);
        }else {
            viewPager.setCurrentItem(0);
        }

        logEventToFirebase();
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AttendanceUserFilter(), App.getContext().getResources().getString(R.string.attendance_tab_title));
        adapter.addFragment(new AbsenteeFragment(), App.getContext().getResources().getString(R.string.absentees));
        adapter.addFragment(new AttendanceReports(), App.getContext().getResources().getString(R.string.reports));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * each list refers to the same page. All pages are added before setAdapter, because getCount
     * reads the current list size.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so each page keeps the fragment object created in
            // setupViewPager.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void logEventToFirebase() {
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics,this,"AttendanceTabLayout","ScreenView");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returns true to consume the up-arrow press after closing the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
