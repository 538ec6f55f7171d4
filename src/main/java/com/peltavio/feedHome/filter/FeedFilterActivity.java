/*
 * Lets the user pick feed filter options across five categories and sends the choices back to the
 * caller. onCreate loads saved recent filters and the fixed Type options, then starts a background
 * thread that reads diaries, teachers and tags from the local database. When that thread finishes,
 * the activity builds categoryOptionMap on the main thread. The category column and the options
 * fragment share the static AppUtils.feedFilterCategorySelected index. Tapping a category pushes
 * its option list to the fragment, and checkbox and date events come back through
 * FeedOptionClickListener. Apply returns the map only when at least one option or a full date
 * range is chosen.
 */
package com.peltavio.feedHome.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section;
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.databaseHelper.models.Subject;
import com.peltavio.databaseHelper.models.TeacherName;
import com.peltavio.diaryTags.model.response.DiaryTagDataResponse;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.RecyclerItemClickListener;
import com.peltavio.utils.RecyclerviewDividerItemDecoration;
import com.peltavio.utils.SP;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedFilterActivity extends AppCompatActivity implements FeedOptionClickListener, View.OnClickListener {
    private RecyclerView recyclerviewFilterCategories;
    private FilterCategoriesAdapter filterCategoriesAdapter;
    private AppCompatButton btnApplyFilter;
    /**
     * Category rows in display order. A row's index matches AppUtils.feedFilterCategorySelected,
     * and its name is the key into categoryOptionMap.
     */
    private List<Category> categoriesList;
    private List<DiaryTagDataResponse.DiaryTagResponseData> tagList;
    private List<Group> diaryList;
    private List<TeacherName> teacherList;
    /**
     * Maps each category name to its options. It stays null until the background load posts back,
     * and the Date key maps to null until applyFilter stores a complete range.
     */
    private HashMap<String, List<Option>> categoryOptionMap;
    private List<Option> feedOptionList;
    private List<Option> diaryNameList;
    private List<Option> tagNameList;
    private List<Option> teacherNameList;
    private List<Option> recentNameList;
    private List<Option> sectionNameList;
    private List<Option> subjectNameList;
    private List<Option> classNameList;
    private Dialog pdProgress;
    private List<com.peltavio.databaseHelper.models.Class> classList;
    private List<Subject> subjectList;
    private List<Section> sectionList;
    private CategoryListener categoryListener;
    /**
     * Net count of checked options across all categories, plus one for a complete date range.
     * applyFilter refuses to finish while this is zero or less.
     */
    private int selectedItems;
    private String fromDate, toDate;
    /**
     * Saved filters decoded from preferences. Only its size is read here, to number the Recent
     * labels.
     */
    private List<HashMap<String, List<Option>>> recentFilterList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_filter_activity);

        AppUtils.showSystemBar(FeedFilterActivity.this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(FeedFilterActivity.this, findViewById(R.id.llMain));

        // AppUtils.sharedpreferences is static and is read by getFilterValues and setFeedOptions
        // inside initData, so it must be assigned before initData runs.
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, Context.MODE_PRIVATE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.filter_diary_entries_by));
        }

        btnApplyFilter = (AppCompatButton) findViewById(R.id.btnApplyFilter);
        btnApplyFilter.setOnClickListener(this);

        initData();

        // The fragment is attached and wired as categoryListener only when the layout has the
        // container. Otherwise categoryListener stays null, and category taps end in the caught
        // exception below.
        if (findViewById(R.id.categoryListFragmentContainer) != null) {
            FilterCategoryOptionsFragment filterCategoryOptionsFragment = new FilterCategoryOptionsFragment(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.categoryListFragmentContainer, filterCategoryOptionsFragment).commit();
            categoryListener = filterCategoryOptionsFragment;
            // setArgument passes the same listener that the constructor received. Both calls run
            // before the asynchronous commit creates the fragment's view, and that is where the
            // listener reaches the option adapter.
            filterCategoryOptionsFragment.setArgument(this);
        }

        recyclerviewFilterCategories = (RecyclerView) findViewById(R.id.recyclerviewFilterCategories);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerviewFilterCategories.setLayoutManager(layoutManager);
        recyclerviewFilterCategories.addItemDecoration(new RecyclerviewDividerItemDecoration(this, 1, 10));
        filterCategoriesAdapter = new FilterCategoriesAdapter(setCategories());
        recyclerviewFilterCategories.setAdapter(filterCategoriesAdapter);


        recyclerviewFilterCategories.addOnItemTouchListener(new RecyclerItemClickListener(FeedFilterActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                // The static index is written first so the adapter redraws the highlight.
                // onCheckBoxStatusChange also uses it to know which category later checkbox events
                // belong to.
                AppUtils.feedFilterCategorySelected = position;
                filterCategoriesAdapter.notifyDataSetChanged();

                if (categoriesList.size() > position) {
                    try {
                        // Passes the category's option list (null for Date) and whether to show
                        // the search box, which is false only for the last row. With five
                        // categories, tapping position 4 gives getItemCount() 5 == 4 + 1, so
                        // search is hidden for Date. If categoryOptionMap is not built yet, the
                        // call throws and the exception is swallowed here.
                        categoryListener.onCategoryClick(categoryOptionMap.get(categoriesList.get(position).getName()),
                                filterCategoriesAdapter.getItemCount() == position + 1 ? false : true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * Decodes the JSON stored under filterValues into a list of category-to-options maps. An
     * absent or empty preference leaves an empty list.
     */
    private void getFilterValues() {
        recentFilterList = new ArrayList<>();
        Gson gson = new Gson();
        String filterValues = "";
        filterValues = AppUtils.sharedpreferences.getString("filterValues", "");
        if (!filterValues.equalsIgnoreCase("")) {
            Type type = new TypeToken<List<HashMap<String, List<Option>>>>() {
            }.getType();
            recentFilterList = gson.fromJson(filterValues, type);
        }
    }

    /**
     * Resets the selection count and builds the Recent labels and Type options on the calling
     * thread. It then loads the database-backed lists off the main thread behind a progress
     * dialog.
     */
    private void initData() {
        selectedItems = 0;
        getFilterValues();
        recentNameList = new ArrayList<>();
        diaryNameList = new ArrayList<>();
        teacherNameList = new ArrayList<>();
        tagNameList = new ArrayList<>();
        int position = 0;
        // Adds one label per saved filter, numbered from 1: two saved filters give Recent 1 and
        // Recent 2.
        for (int i = 0; i < recentFilterList.size(); i++) {
            recentNameList.add(new Option("Recent " + ++position, false));
        }
        setFeedOptions();

        showProgress();
        Thread setCategoriesDataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Background work here
                tagList = new ArrayList<>();
                // These database reads run on the worker thread. The Option lists they feed are
                // filled only later, on the main thread.
                diaryList = AppUtils.databaseHandler.getDiaryLists((int) SP.USER_ID());
                teacherList = AppUtils.databaseHandler.getAllTeachers();
                tagList = AppUtils.databaseHandler.getDiaryTagData();
                // A null teacher list is replaced so the inserts below and the loop on the main
                // thread have a list to work on.
                if (teacherList == null) teacherList = new ArrayList<>();
                // Both checks can apply. For user type 4 the school entry goes in at index 0, then
                // the user's own entry goes in at index 0. The list then begins with the user,
                // then the school, then the teachers.
                if (SP.USER_TYPE_ID() != Integer.parseInt("3")) {
                    TeacherName school = new TeacherName();
                    school.setTeacherId((int) SP.SCHOOL_ID());
                    school.setTeacherName(AppUtils.toTitleCase(SP.SCHOOL_NAME()));
                    teacherList.add(0, school);
                }
                if (SP.USER_TYPE_ID() == Integer.parseInt("4")) {
                    TeacherName student = new TeacherName();
                    student.setTeacherId((int) SP.USER_ID());
                    student.setTeacherName(SP.PROFILE_NAME().trim());
                    teacherList.add(0, student);
                }

                // Post results back on the UI thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        hideProgress();
                        for (Group g : diaryList) {
                            diaryNameList.add(new Option(g.getGroupName(), false));
                        }
                        for (TeacherName teacherName : teacherList) {
                            teacherNameList.add(new Option(teacherName.getTeacherName(), false));
                        }
                        for (DiaryTagDataResponse.DiaryTagResponseData tagdata : tagList) {
                            tagNameList.add(new Option(tagdata.getTag_name(), false));
                        }
                        // categoryOptionMap exists only from this point. Until then, category
                        // clicks and checkbox changes fail inside their try blocks.
                        setCategoriesAndOptions();
                    }
                });
            }
        });
        setCategoriesDataThread.setPriority(Thread.MAX_PRIORITY);
        setCategoriesDataThread.start();
    }

    /**
     * These names must match the keys in setCategoriesAndOptions, because a row's name is how its
     * options are looked up.
     */
    private List<Category> setCategories() {
        categoriesList = new ArrayList<>();
        categoriesList.add(new Category("Type"));
        categoriesList.add(new Category("Diary"));
        categoriesList.add(new Category("Teacher"));
        categoriesList.add(new Category("Tag"));
        categoriesList.add(new Category("Date"));
        return categoriesList;
    }

    /**
     * Job and Assessment appear only when their module flags are set, which shifts the positions
     * of later options. The fragment builds the same list in the same order, so a checkbox
     * position in its initial Type list indexes this one.
     */
    private void setFeedOptions() {
        feedOptionList = new ArrayList<>();
        feedOptionList.add(new Option("Post", false));
        feedOptionList.add(new Option("File", false));
        feedOptionList.add(new Option("Announcement", false));
        feedOptionList.add(new Option("Photo", false));
        feedOptionList.add(new Option("Video", false));
        feedOptionList.add(new Option("Poll", false));
        feedOptionList.add(new Option("Quiz", false));
        if (AppUtils.sharedpreferences.getBoolean("hasPlacementModule", false))
            feedOptionList.add(new Option("Job", false));
        feedOptionList.add(new Option("Event", false));
        if (AppUtils.sharedpreferences.getBoolean("hasAssignmentModule", false))
            feedOptionList.add(new Option("Assessment", false));
        feedOptionList.add(new Option("Link", false));
        feedOptionList.add(new Option("Favourite", false));

    }

    /**
     * Date maps to null, which the fragment takes as the cue to show the date pickers. applyFilter
     * replaces it with the chosen range.
     */
    private void setCategoriesAndOptions() {
        categoryOptionMap = new HashMap<String, List<Option>>();
        categoryOptionMap.put("Type", feedOptionList);
        categoryOptionMap.put("Diary", diaryNameList);
        categoryOptionMap.put("Teacher", teacherNameList);
        categoryOptionMap.put("Tag", tagNameList);
        categoryOptionMap.put("Date", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Resets the shared static index so the next filter screen opens on the first
                // category.
                AppUtils.feedFilterCategorySelected = 0;
                finish();//finishing activity
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckBoxStatusChange(boolean isChecked, int position) {
        try {
            // Finds the option by position within the current category's list, then adjusts that
            // category's badge count and the overall total. If the map is not built yet, the
            // exception is swallowed and only the redraw runs.
            categoryOptionMap.get(categoriesList.get(AppUtils.feedFilterCategorySelected).getName()).get(position).setSelected(isChecked);
            if (isChecked) {
                selectedItems++;
                categoriesList.get(AppUtils.feedFilterCategorySelected).setSelectedCount(categoriesList.get(AppUtils.feedFilterCategorySelected).getSelectedCount() + 1);
            } else {
                categoriesList.get(AppUtils.feedFilterCategorySelected).setSelectedCount(categoriesList.get(AppUtils.feedFilterCategorySelected).getSelectedCount() - 1);
                selectedItems--;
            }
        } catch (Exception e) {
        }
        filterCategoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void dateSelected(String fromDate, String toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApplyFilter:
                applyFilter();
                break;
        }
    }

    private void applyFilter() {
        // Only a complete range counts, so both strings must be non-empty. The range is stored as
        // two selected Options, from date then to date, and adds one to selectedItems.
        if (AppUtils.stringNotEmpty(fromDate) && AppUtils.stringNotEmpty(toDate)) {
            List<Option> optionList = new ArrayList<>();
            optionList.add(new Option(fromDate, true));
            optionList.add(new Option(toDate, true));
            categoryOptionMap.put("Date", optionList);
            selectedItems++;
        }
        // Example: one checked Type option and no dates gives selectedItems 1, so the map is
        // returned. Nothing checked and only a from date gives 0, so the toast shows and the
        // screen stays open.
        if (selectedItems > 0) {
            AppUtils.feedFilterCategorySelected = 0;
            Intent intent = new Intent();
            // Returns the whole map, including categories with nothing checked, and with Date
            // still null when no complete range was set.
            intent.putExtra("FILTER_MAP", categoryOptionMap);
            setResult(Activity.RESULT_OK, intent);
            finish();//finishing activity
        } else {
            Toast.makeText(FeedFilterActivity.this, App.getContext().getResources().getString(R.string.please_select_any_filter_option), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the options fragment; showLyout controls whether its search box is visible.
     */
    public interface CategoryListener {
        void onCategoryClick(List<Option> optionList, boolean showLyout);
    }

    /**
     * Creates the dialog once and reuses it on later calls.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(FeedFilterActivity.this, this);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Skips dismissal while the activity is finishing, and does nothing if the dialog was
        // never created or is not showing.
        if (pdProgress != null && pdProgress.isShowing() && !isFinishing())
            pdProgress.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed so the static index reset and cleanup also run
        // for the key event. super is still called afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        AppUtils.feedFilterCategorySelected = 0;
        // Clears any dim-behind flag on the window before the activity closes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        hideProgress();
        finish();
    }

    public void assignListener(FeedOptionClickListener listener) {
    }
}
