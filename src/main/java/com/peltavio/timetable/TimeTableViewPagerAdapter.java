/*
 * Shows one ViewPager page per day in dayDetailList. Each page is built by inflating
 * single_day_periods, setting the day name, and giving a vertical RecyclerView a new
 * SubjectsAdapter over that day's subject list. The page view is added to the container and
 * returned as its own key, which is why isViewFromObject compares by identity and destroyItem
 * removes that same object. The view and adapter fields are overwritten for each page, so they
 * only ever refer to the most recently built one.
 */
package com.peltavio.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.peltavio.R;

import java.util.List;

public class TimeTableViewPagerAdapter extends PagerAdapter {
    private SubjectsAdapter subjectsAdapter;
    private Context context;
    private List<TimeTableWeekDeatail.DayDetail> dayDetailList;

    public TimeTableViewPagerAdapter(Context context, List<TimeTableWeekDeatail.DayDetail> dayDetailList) {
        this.context = context;
        this.dayDetailList = dayDetailList;
        // Resolved once here and reused for every page.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reassigned on every instantiateItem, because the pager builds several pages, so these point
     * only at the last page created.
     */
    private TextView tvDayOfWeek;
    private RecyclerView rvSubject;
    LayoutInflater mLayoutInflater;

    @Override
    public int getCount() {
        return dayDetailList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the correct
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached here (false). The page is added explicitly with addView below, after it has
        // been filled.
        View itemView = mLayoutInflater.inflate(R.layout.single_day_periods, container, false);
        tvDayOfWeek = itemView.findViewById(R.id.tvDayOfWeek);

        rvSubject = itemView.findViewById(R.id.rvSubject);
        rvSubject.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSubject.setItemAnimator(new DefaultItemAnimator());

        tvDayOfWeek.setText(dayDetailList.get(position).getDayOfTheWeek());
        subjectsAdapter = new SubjectsAdapter(context, dayDetailList.get(position).getSubjectList());
        rvSubject.setAdapter(subjectsAdapter);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of single_day_periods to be a RelativeLayout. Any other root
        // type throws a ClassCastException.
        container.removeView((RelativeLayout) object);
    }

}
