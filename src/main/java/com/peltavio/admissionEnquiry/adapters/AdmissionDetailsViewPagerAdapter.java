/*
 * Builds one ViewPager page per FormPage, each showing the page name as a header and the page's
 * elements in a non-scrolling list driven by a SchoolFormDetailsAdapter. Every page's list adapter
 * receives the same enquiry id, form id, school id, academic year id and fragment, with the two
 * string ids parsed to int. Creating a page also notifies the ViewPagerListener with that page's
 * index. Pages are removed from the container when the pager destroys them.
 */
package com.peltavio.admissionEnquiry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.peltavio.R;
import com.peltavio.admissionEnquiry.fragments.SchoolFormDetailsFragment;
import com.peltavio.admissionEnquiry.listeners.ViewPagerListener;
import com.peltavio.admissionEnquiry.models.response.core.FormPage;
import com.peltavio.admissionEnquiry.models.response.core.PageElement;
import com.peltavio.admissionEnquiry.models.response.core.SchoolForm;
import com.peltavio.utils.NonScrollRecyclerView;

import java.util.ArrayList;

public class AdmissionDetailsViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<FormPage> pages;
    private LayoutInflater mLayoutInflater;
    /**
     * These view and adapter fields are overwritten by every instantiateItem call, so they always
     * point at the most recently created page, not necessarily the visible one.
     */
    private TextView tvPageHeader;
    private NonScrollRecyclerView listViewSchoolFormDetails;
    private SchoolFormDetailsAdapter schoolFormDetailsAdapter;
    private ArrayList<PageElement> pageElements;
    private SchoolForm selectedSchoolForm;
    private int enquiryId;
    private SchoolFormDetailsFragment fragment;
    private ViewPagerListener listener;

    public AdmissionDetailsViewPagerAdapter(Context context, ArrayList<FormPage> pages,
                                            SchoolForm selectedSchoolForm, int enquiryId,
                                            SchoolFormDetailsFragment fragment, ViewPagerListener listener) {
        this.context = context;
        this.pages = pages;
        this.selectedSchoolForm = selectedSchoolForm;
        this.enquiryId = enquiryId;
        this.fragment = fragment;
        this.listener = listener;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.admission_viewpager_item, container, false);

        listViewSchoolFormDetails = (NonScrollRecyclerView) itemView.findViewById(R.id.listViewSchoolFormDetails);
        tvPageHeader = (TextView) itemView.findViewById(R.id.tvPageHeader);
        pageElements = new ArrayList<>();
        // Copies the page's elements into a fresh list, so the list adapter's list is separate
        // from the FormPage's own list while the element objects themselves are shared.
        pageElements.addAll(pages.get(position).getPageElements());

        tvPageHeader.setText(pages.get(position).getName());
        // Integer.parseInt throws NumberFormatException if the school id or academic year id
        // string is null or not a plain integer.
        schoolFormDetailsAdapter = new SchoolFormDetailsAdapter(context, pageElements,
                enquiryId,
                selectedSchoolForm.getId(),
                Integer.parseInt(selectedSchoolForm.getSchoolId()),
                fragment,
                Integer.parseInt(selectedSchoolForm.getAcademicYearId()));


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        listViewSchoolFormDetails.setLayoutManager(mLayoutManager);
        listViewSchoolFormDetails.setItemAnimator(new DefaultItemAnimator());
        listViewSchoolFormDetails.setAdapter(schoolFormDetailsAdapter);

        // Runs for every page the pager creates, and ViewPager also builds neighbouring pages
        // before they are shown, so this index is not always the visible page.
        listener.onpageSwipe(position);

        container.addView(itemView);
        // The inflated view itself is the page key, which isViewFromObject compares by identity.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of admission_viewpager_item to be a RelativeLayout; any other
        // root type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
