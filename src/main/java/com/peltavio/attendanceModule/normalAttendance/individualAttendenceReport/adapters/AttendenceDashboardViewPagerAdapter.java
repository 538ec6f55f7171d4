package com.peltavio.attendanceModule.normalAttendance.individualAttendenceReport.adapters;

import androidx.fragment.app.FragmentManager;

import com.peltavio.attendanceModule.normalAttendance.activities.AttendanceTabLayout;

/**
 * The pages of a student's attendance dashboard (its charts), each with its title.
 */
public class AttendenceDashboardViewPagerAdapter extends AttendanceTabLayout.ViewPagerAdapter {

    public AttendenceDashboardViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }
}
