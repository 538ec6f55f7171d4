/*
 * Shows the options of whichever filter category is active. Most categories get a checkable,
 * searchable list; the Date category gets from and to date pickers instead. The fragment starts
 * with its own copy of the Type options and afterwards takes option lists from the activity
 * through onCategoryClick. Checkbox changes and picked dates go back through the
 * FeedOptionClickListener. The activity supplies that listener before the view is built, and each
 * new option adapter receives it.
 */
package com.peltavio.feedHome.filter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.RecyclerviewDividerItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FilterCategoryOptionsFragment extends Fragment implements FeedFilterActivity.CategoryListener {
    private RecyclerView rvOptionList;
    private CategoryOptionsAdapter categoryOptionsAdapter;
    /**
     * The list currently shown; a fresh copy is made on each category switch.
     */
    private List<Option> optionList;
    /**
     * Saved filters decoded from preferences by getFilterValues.
     */
    private List<HashMap<String, List<Option>>> recentFilterList;
    private SearchView searchView;
    private FeedFilterActivity activity;
    private FeedFilterActivity.CategoryListener listener;
    private FeedOptionClickListener optionListener;
    /**
     * Initial visibility of the search box; onCategoryClick overrides it for each category.
     */
    private boolean showSearchOption = true;
    private TextView tvFromDate, tvToDate;
    private LinearLayout llDateFilterContainer;
    private String fromDate, toDate;

    /**
     * This constructor leaves optionListener null. setArgument must supply the listener before the
     * view is created, because onViewCreated hands it to the adapter and date picks call it.
     */
    public FilterCategoryOptionsFragment() {

    }


    public FilterCategoryOptionsFragment(FeedOptionClickListener listener) {
        this.optionListener = listener;
    }

    public void setArgument(FeedOptionClickListener listener) {
        optionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_option_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initActions(view);
        searchView.setVisibility(showSearchOption ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        rvOptionList.setLayoutManager(layoutManager);
        rvOptionList.setItemAnimator(new DefaultItemAnimator());

        rvOptionList.addItemDecoration(new RecyclerviewDividerItemDecoration(getActivity(), 1, 10));

        getFilterValues();
        // This default list mirrors the activity's Type options, in the same order and with the
        // same module flags, so a checkbox position here selects the matching Type option there.
        // It holds separate Option objects, so only positions link the two.
        optionList = new ArrayList<>();
        optionList.add(new Option("Post", false));
        optionList.add(new Option("File", false));
        optionList.add(new Option("Announcement", false));
        optionList.add(new Option("Photo", false));
        optionList.add(new Option("Video", false));
        optionList.add(new Option("Poll", false));
        optionList.add(new Option("Quiz", false));
        if (AppUtils.sharedpreferences.getBoolean("hasPlacementModule", false))
            optionList.add(new Option("Job", false));
        optionList.add(new Option("Event", false));
        if (AppUtils.sharedpreferences.getBoolean("hasAssignmentModule", false))
            optionList.add(new Option("Assessment", false));
        optionList.add(new Option("Link", false));
        optionList.add(new Option("Favourite", false));
        categoryOptionsAdapter = new CategoryOptionsAdapter(getActivity(), optionList, optionListener);
        rvOptionList.setAdapter(categoryOptionsAdapter);
    }

    private void initActions(View view) {
        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker("From");
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker("To");
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters through whichever adapter is current. The adapter is null only before
                // onViewCreated builds the first one.
                if (categoryOptionsAdapter != null)
                    categoryOptionsAdapter.filter(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }

    private void initViews(View view) {
        rvOptionList = (RecyclerView) view.findViewById(R.id.rvOptionList);
        llDateFilterContainer = view.findViewById(R.id.llDateFilterContainer);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        searchView = (SearchView) view.findViewById(R.id.searchView);
    }

    /**
     * Opens a picker set to today and stores the result as either the from or the to date,
     * depending on fromOrTo.
     */
    private void datePicker(final String fromOrTo) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (fromOrTo.equalsIgnoreCase("From")) {
                    // monthOfYear counts from 0, so 1 is added: day 5 with monthOfYear 2 gives
                    // "5/3/" followed by the year. Day and month are not zero-padded.
                    fromDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    tvFromDate.setText(fromDate);
                } else if (fromOrTo.equalsIgnoreCase("To")) {
                    toDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    tvToDate.setText(toDate);

                }
                // Called after every pick with both current values, so after the first pick one of
                // them is still null.
                optionListener.dateSelected(fromDate, toDate);
            }
        }, year, month, day);
        // Adding zero days leaves c at the current time, so today is the latest selectable date
        // and future dates are blocked.
        c.add(Calendar.DAY_OF_YEAR, 0);
        long minDateMilliseconds = c.getTimeInMillis();
        datePickerDialog.getDatePicker().setMaxDate(minDateMilliseconds);
        datePickerDialog.show();
    }

    /**
     * Clears the search query on every switch so an old query does not filter the new list. It
     * hides both content areas, then reveals the one this category needs.
     */
    @Override
    public void onCategoryClick(List<Option> optionList, boolean showLyout) {
        //searchview visibility
        searchView.setVisibility(showLyout ? View.VISIBLE : View.GONE);
        searchView.setQuery("", false);
        searchView.clearFocus();
        //list visibility
        rvOptionList.setVisibility(View.GONE);
        llDateFilterContainer.setVisibility(View.GONE);
        // a null list means the date category, which shows the date pickers instead
        if (optionList != null) {
            // The incoming list is copied into a new ArrayList, which still holds the same Option
            // references as the activity's map.
            this.optionList = new ArrayList<Option>();
            this.optionList.addAll(optionList);
            // Builds a new adapter on each switch. The search listener reads
            // categoryOptionsAdapter at call time, so it filters whichever list is showing.
            categoryOptionsAdapter = new CategoryOptionsAdapter(getActivity(), this.optionList, optionListener);

            rvOptionList.setAdapter(categoryOptionsAdapter);
            //list visibility
            rvOptionList.setVisibility(View.VISIBLE);
        } else {
            llDateFilterContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Uses the same decoding as the activity: an empty preference gives an empty list, otherwise
     * the stored JSON is parsed.
     */
    private void getFilterValues() {
        recentFilterList = new ArrayList<HashMap<String, List<Option>>>();
        Gson gson = new Gson();
        String filterValues = "";
        filterValues = AppUtils.sharedpreferences.getString("filterValues", "");
        if (!filterValues.equalsIgnoreCase("")) {
            Type type = new TypeToken<List<HashMap<String, List<Option>>>>() {
            }.getType();
            recentFilterList = gson.fromJson(filterValues, type);
        }


    }
}
