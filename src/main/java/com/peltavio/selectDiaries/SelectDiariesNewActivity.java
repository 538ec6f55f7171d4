/*
 * Lets the user choose diaries either as a flat list of groups or as class sections that expand
 * into their diaries. A switch picks the mode, and both modes share one select-all checkbox, a
 * Done button and a search box. Data is read from the database on background threads, and the
 * adapters are built on the main thread. Website diaries are placed first and are never included
 * by select-all. Done writes the chosen ids into the static lists in AppUtils (and, in section
 * mode, into shared preferences) so a later class-section load can restore them, then the screen
 * closes.
 */
package com.peltavio.selectDiaries;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloudinary.utils.StringUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.R;
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.selectDiaries.adapter.ClassViewAdapter;
import com.peltavio.selectDiaries.models.ClassViewData;
import com.peltavio.selectDiaries.models.DiaryViewData;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectDiariesNewActivity extends AppCompatActivity implements View.OnClickListener, SelectDiariesAdapter.SelectDiariesAdapterListener, ClassViewAdapter.SelectDiariesAdapterListener {
    /**
     * Data for the flat-list mode: website groups first, then the rest, each carrying its own
     * selected flag that the adapter and the helpers below read and change.
     */
    private List<Group> diaryList;
    private RecyclerView rvDiaryList;
    private SelectDiariesAdapter adapter;
    private Toolbar toolbar;
    /**
     * Says which layout the next setAdapter call switches away from. It starts false, so the first
     * call gives a single-column list.
     */
    private boolean listViewSwitch = false;
    private TextView cbSelecteAll, tvDone;
    private ImageView btnSwitch;
    private ExpandableListView  elStudentParentList;
    Switch simpleSwitch;
    private MenuItem item;
    ClassViewAdapter listAdapter;
    /**
     * Data for the section mode, set only when the switch is checked. The last entry is always the
     * synthetic "Others" section.
     */
    private List<ClassViewData> classSectionNameList;
    private Dialog pdProgress;
    /**
     * Flag in "Y"/"N" form handed to ClassViewAdapter. The select-all click sets it to "Y" in
     * section mode and to "N" in list mode.
     */
    private String isSelected="N";
    /**
     * Flag in "Y"/"N" form handed to ClassViewAdapter: "Y" after select-all is turned on in
     * section mode, "N" after it is turned off.
     */
    private String allSelected="N";
    /**
     * Editor on the shared AppUtils preferences. The home button and the section-mode Done both
     * write through it.
     */
    private SharedPreferences.Editor editor;
    private MaterialSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before the editor, the listeners and the data load use them, so
        // this order of calls is required.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_diaries_new);
        // Sticky status bar
        AppUtils.showSystemBar(this,findViewById(R.id.llMain));
        initViews();
        if(AppUtils.sharedpreferences != null) {
            editor = AppUtils.sharedpreferences.edit();
            editor.apply();
        }
        initActions();
        setData();

        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);

        // Each keystroke filters whichever adapter belongs to the mode on screen. The select-all
        // box is then synced with the flat list's flags.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.hideKeyboard(searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A null check is needed because each adapter is created only after its background
                // load has posted back.
                if (simpleSwitch.isChecked()){
                    if (listAdapter != null) {
                        listAdapter.filter(newText);
                    }
                }else{
                    if (adapter != null) {
                        adapter.filter(newText);
                    }
                }

                if (checkIfAllAreSelected()) {
                    cbSelecteAll.setSelected(true);
                } else {
                    cbSelecteAll.setSelected(false);
                }
                return false;
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_diary_menu, menu);

        // The search menu item is kept in a field so selection changes can hide it while Done is
        // shown, and show it again when nothing is chosen.
        item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // On the toolbar back arrow, the stored section selection ids and their count are
            // removed through the shared editor before the screen closes.
            case android.R.id.home:
                // Clear the stored selection
                editor.remove(AppPrivilegeConstants.CREATE_CLASS_SELECTED_STUDENT);
                editor.remove(AppPrivilegeConstants.CREATE_DIARY_SELECTED_COUNT);
                editor.apply();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets up the toolbar back arrow tinted black, then loads the user's diary groups on a worker
     * thread. The UI work is posted back to the main thread: the progress dialog is hidden, the
     * list adapter is built, and earlier picks are restored.
     */
    private void setData() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        showProgress();

        Thread thread = new Thread(new Runnable() {
            public void run() {
                diaryList = new ArrayList<>();
                // The first new ArrayList is replaced at once by the reordered database result for
                // the current user id.
                diaryList = showWebsiteDairyOnTop(AppUtils.databaseHandler.getDiaryLists((int) SP.USER_ID()));

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        hideProgress();
                        adapter = new SelectDiariesAdapter(SelectDiariesNewActivity.this, diaryList, SelectDiariesNewActivity.this);
                        // setAdapter also flips the layout. Because listViewSwitch starts false,
                        // this first call shows a single-column list.
                        setAdapter(adapter);

                        //Set all Selected diaris which are in AppUtils. If list view selected
                        if (!simpleSwitch.isChecked()) {
                            // Earlier selections from AppUtils are re-marked only in list mode.
                            // Section mode restores its own selections from preferences in
                            // initActions.
                            selectPreviouslySelectedDiaries();
                        }

                    }});
            };});
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Wires the click listeners and the mode switch. If the switch is already on, it also loads
     * the class sections and their diaries off the main thread, restores any stored selection, and
     * then builds the expandable adapter.
     */
    private void initActions() {
        btnSwitch.setOnClickListener(this);
        cbSelecteAll.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Shows only the list for the chosen mode, then resets the shared select-all
                // state, which applies to the list now on screen.
                if (b){
                    rvDiaryList.setVisibility(View.GONE);
                    elStudentParentList.setVisibility(View.VISIBLE);
                } else {
                    elStudentParentList.setVisibility(View.GONE);
                    rvDiaryList.setVisibility(View.VISIBLE);

                }

                if (b && classSectionNameList == null) {
                    classSectionNameList = new ArrayList<>();
                    setAllGroupDiaryData();
                    initActions();
                } else {
                    setAllGroupDiaryData();
                }
            }
        });

        if (simpleSwitch.isChecked()){
            rvDiaryList.setVisibility(View.GONE);
            elStudentParentList.setVisibility(View.VISIBLE);
            classSectionNameList = new ArrayList<>();
            showProgress();

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // The stored flag is written by setDiariesSelectAllData when Done is pressed.
                    // It decides between marking every diary selected and restoring diaries one by
                    // one.
                    boolean isAllDiariesSelected = getSharedPreferences("setDiariesSelectAllData", 0).getBoolean("isAllDiariesSelected", false);
                    classSectionNameList= AppUtils.databaseHandler.getClassSectionNameListDiaryWise(AppUtils.sharedpreferences.getString("userId", ""));

                    if(isAllDiariesSelected==true)
                    {
                        cbSelecteAll.setSelected(true);
                        elStudentParentList.setVisibility(View.VISIBLE);
                        rvDiaryList.setVisibility(View.GONE);

                        // "Others" group for diaries without a class section
                        ClassViewData classgroupData = new ClassViewData();
                        classgroupData.setClass_section_id(0);
                        classgroupData.setClass_id(0);
                        classgroupData.setClass_name("Others");
                        classgroupData.setSection_id(0);
                        classgroupData.setSection_name("");

                        // Adding at index size appends, so "Others" is always the last section,
                        // and the lookup below relies on that.
                        classSectionNameList.add(classSectionNameList.size(),classgroupData);

                        for(int i=0;i<classSectionNameList.size();i++)
                        {
                            // Loads each section's diaries by its id and name. The "Others" entry,
                            // whose id is 0, is also queried here but is overwritten just below.
                            classSectionNameList.get(i).setDiaryViewData(AppUtils.databaseHandler.getDiaryViewData(classSectionNameList.get(i).getClass_section_id(),classSectionNameList.get(i).getClasSectionName()));
                        }

                        try {
                            // Replaces the last section's diaries with the user's diaries that are
                            // not tied to a class section. A failure is only logged, and the entry
                            // keeps the result of the loop above.
                            classSectionNameList.get(classSectionNameList.size() - 1).setDiaryViewData(AppUtils.databaseHandler.getDiaryOthersData((int) SP.USER_ID()));
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }


                        //Set Student Group selected to true if group diaries are previously selected
                        if(AppUtils.stringNotEmpty(AppUtils.sharedpreferences.getString(AppPrivilegeConstants.CREATE_CLASS_SELECTED_STUDENT, "")))
                        {
                            for(ClassViewData classSection : classSectionNameList)
                            {
                                for(DiaryViewData diaryData : classSection.getDiaryViewData())
                                {
                                    diaryData.setDiarySelected(true);
                                }
                                classSection.setDiaryGroupSelected(true);
                            }
                        }

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                hideProgress();

                                setAdapterData();
                            }});
                    }else {
                        // "Others" group for diaries without a class section
                        ClassViewData classgroupData = new ClassViewData();
                        classgroupData.setClass_section_id(0);
                        classgroupData.setClass_id(0);
                        classgroupData.setClass_name("Others");
                        classgroupData.setSection_id(0);
                        classgroupData.setSection_name("");

                        // Same "Others" tail as in the select-all branch, so the index size minus
                        // 1 below points to it.
                        classSectionNameList.add(classSectionNameList.size(),classgroupData);

                        for(int i=0;i<classSectionNameList.size();i++){
                            classSectionNameList.get(i).setDiaryViewData(AppUtils.databaseHandler.getDiaryViewData(classSectionNameList.get(i).getClass_section_id(),classSectionNameList.get(i).getClasSectionName()));
                        }

                        try{
                            classSectionNameList.get(classSectionNameList.size()-1).setDiaryViewData(AppUtils.databaseHandler.getDiaryOthersData((int) SP.USER_ID()));
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        //Set Class Group selected to true if group diaries are previously selected
                        String previouslySelectedDiaries = AppUtils.sharedpreferences.getString(AppPrivilegeConstants.CREATE_CLASS_SELECTED_STUDENT, "");

                        // Each diary is marked when its id text appears in the stored comma-joined
                        // string. A section is marked only if it has at least one diary and all of
                        // them match. For example, a section with diaries 4 and 9 and stored
                        // "4,9,15" gets both diaries and the section marked; with stored "4", only
                        // diary 4 is marked.
                        if(AppUtils.stringNotEmpty(previouslySelectedDiaries))
                        {

                            for(ClassViewData classSection : classSectionNameList)
                            {
                                boolean isAllDiarySelected = true;
                                // A section with no diaries is never marked as a whole, even when
                                // a selection is stored.
                                if(classSection.getDiaryViewData().size() == 0) {
                                    isAllDiarySelected = false;
                                }else {
                                    for(DiaryViewData diaryData : classSection.getDiaryViewData())
                                    {
                                        if(Arrays.asList(previouslySelectedDiaries.split(",")).contains(diaryData.getDiaryId()+"")){
                                            diaryData.setDiarySelected(true);
                                        }else{
                                            isAllDiarySelected = false;
                                        }
                                    }
                                }
                                if(isAllDiarySelected){
                                    classSection.setDiaryGroupSelected(true);
                                }
                            }

                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                hideProgress();

                                setAdapterData();
                            }});
                    }
                };});
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        } else {
            elStudentParentList.setVisibility(View.GONE);
            rvDiaryList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh expandable adapter from the section list and the two "Y"/"N" flags. When
     * there is a single section it is expanded so its diaries show at once.
     */
    private void setAdapterData() {
        listAdapter = new ClassViewAdapter(this,classSectionNameList,elStudentParentList,isSelected,this,allSelected);
        elStudentParentList.setAdapter(listAdapter);

        if (listAdapter.getGroupCount() == 1){
            elStudentParentList.expandGroup(0);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvDiaryList = (RecyclerView) findViewById(R.id.rvDiaryList);
        cbSelecteAll = (TextView) findViewById(R.id.cbSelecteAll);
        elStudentParentList = (ExpandableListView) findViewById(R.id.elStudentParentList);
        simpleSwitch = (Switch) findViewById(R.id.simpleSwitch);
        // Puts the custom checkbox drawable at the end of the select-all text. The text view's
        // selected state stands in for the checked state throughout this class.
        cbSelecteAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.custom_check_box, 0);
        tvDone = (TextView) findViewById(R.id.tvDone);
        // Done starts visible. Later selection changes show it or hide it, always the opposite of
        // the search menu item.
        tvDone.setVisibility(View.VISIBLE);
        btnSwitch = (ImageView) findViewById(R.id.btnSwitch);
        btnSwitch.setImageResource(R.drawable.ic_listview);
    }


    /**
     * Toggles between layouts each time it is called. With the flag false it sets a 2-column grid
     * icon and a linear list; with the flag true it sets a 2-column grid and the list icon. So the
     * first call gives a list, a click on the toggle gives a grid, and another click gives a list
     * again. The same adapter is reused.
     */
    private void setAdapter(SelectDiariesAdapter adapter) {

        RecyclerView.LayoutManager layoutManager;
        if (listViewSwitch) {
            listViewSwitch = false;
            btnSwitch.setImageResource(R.drawable.ic_listview);
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            listViewSwitch = true;
            btnSwitch.setImageResource(R.drawable.ic_gridview);
            layoutManager = new LinearLayoutManager(this);
        }

        rvDiaryList.setLayoutManager(layoutManager);
        rvDiaryList.setItemAnimator(new DefaultItemAnimator());
        rvDiaryList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // btnSwitch only toggles the list layout. cbSelecteAll flips select-all for the mode on
        // screen. tvDone publishes the selection and closes the screen.
        switch (v.getId()) {
            case R.id.btnSwitch:
                setAdapter(adapter);
                break;
            case R.id.cbSelecteAll:

                if (simpleSwitch.isChecked()){
                    elStudentParentList.setVisibility(View.VISIBLE);
                    rvDiaryList.setVisibility(View.GONE);
                    // Flips the checkbox. Done and the search item are always shown in opposite
                    // states, so a selection in progress hides search.
                    if (cbSelecteAll.isSelected()) {
                        cbSelecteAll.setSelected(false);
                        tvDone.setVisibility(View.INVISIBLE);
                        item.setVisible(true);
                    } else {
                        cbSelecteAll.setSelected(true);
                        tvDone.setVisibility(View.VISIBLE);
                        item.setVisible(false);
                    }

                    // In section mode, each section's group flag follows the checkbox. Clearing
                    // also unmarks every diary inside the section. Sections whose name contains
                    // "website" are always left unmarked.
                    for (int i = 0; i < classSectionNameList.size(); i++) {
                        if (cbSelecteAll.isSelected()) {
                            classSectionNameList.get(i).setDiaryGroupSelected(true);
                            isSelected = "Y";
                            allSelected = "Y";
                            checkIfAnyRowIsSelected();
                            tvDone.setVisibility(View.VISIBLE);
                            item.setVisible(false);
                        } else {
                            isSelected = "Y";
                            allSelected = "N";
                            classSectionNameList.get(i).setDiaryGroupSelected(false);
                            tvDone.setVisibility(View.INVISIBLE);
                            item.setVisible(true);

                            classSectionNameList.get(i).setDiaryGroupSelected(false);

                            for(int j = 0; j < classSectionNameList.get(i).getDiaryViewData().size(); j++){
                                classSectionNameList.get(i).getDiaryViewData().get(j).setDiarySelected(false);
                            }
                        }
                        if (classSectionNameList.get(i).getClass_name().toLowerCase().contains("website")) {
                            classSectionNameList.get(i).setDiaryGroupSelected(false);
                        }
                    }
                    // A new adapter is built, rather than just notifying the old one, so the
                    // adapter receives the updated "Y"/"N" flags.
                    listAdapter = new ClassViewAdapter(this, classSectionNameList,elStudentParentList,isSelected,this,allSelected);
                    elStudentParentList.setAdapter(listAdapter);

                }else{
                    isSelected = "N";
                    rvDiaryList.setVisibility(View.VISIBLE);
                    elStudentParentList.setVisibility(View.GONE);

                    if (cbSelecteAll.isSelected()) {
                        cbSelecteAll.setSelected(false);
                        tvDone.setVisibility(View.INVISIBLE);
                        item.setVisible(true);
                    } else {
                        cbSelecteAll.setSelected(true);
                        tvDone.setVisibility(View.VISIBLE);
                        item.setVisible(false);
                    }

                    // In list mode, every group follows the checkbox except groups named with
                    // "website", which are always cleared. The adapter is refreshed once per pass
                    // of the loop.
                    for (int i = 0; i < diaryList.size(); i++) {
                        if (cbSelecteAll.isSelected()) {
                            diaryList.get(i).setIsSelected(true);
                            checkIfAnyRowIsSelected();
                            tvDone.setVisibility(View.VISIBLE);
                            item.setVisible(false);
                        } else {
                            diaryList.get(i).setIsSelected(false);
                            tvDone.setVisibility(View.INVISIBLE);
                            item.setVisible(true);
                        }
                        if (diaryList.get(i).getGroupName().toLowerCase().contains("website")) {
                            diaryList.get(i).setIsSelected(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.tvDone:
                //Check If List View Or Table View
                if(simpleSwitch.isChecked()) {
                    // Section mode: every selected diary's id and name go into the static AppUtils
                    // lists. The ids are also joined with commas, for example "4,9", for
                    // preferences.
                    List<String> selectedClassSection = new ArrayList<>();
                    String joinedDiaryIds = "";

                    AppUtils.selectedDiariesList = new ArrayList<>();
                    AppUtils.selectedDiariesListNames = new ArrayList<>();

                    for (ClassViewData classViewData : classSectionNameList) {
                        for (DiaryViewData diaryViewData : classViewData.getDiaryViewData()) {
                            if (diaryViewData.isDiarySelected()) {
                                selectedClassSection.add(String.valueOf(diaryViewData.getDiaryId()));
                                // The join is rebuilt after each add, so after the last match it
                                // holds every selected id in order. It stays empty if nothing was
                                // selected.
                                joinedDiaryIds = StringUtils.join(selectedClassSection.toArray(), ",");
                                AppUtils.selectedDiariesList.add(String.valueOf(diaryViewData.getDiaryId()));
                                AppUtils.selectedDiariesListNames.add(diaryViewData.getDiaryName());
                            }
                        }
                    }
                    // The joined ids, their count and the select-all flag are saved together so
                    // the next section-mode load can restore them in initActions.
                    editor.putString(AppPrivilegeConstants.CREATE_CLASS_SELECTED_STUDENT, joinedDiaryIds);
                    editor.putInt(AppPrivilegeConstants.CREATE_DIARY_SELECTED_COUNT, selectedClassSection.size());
                    setDiariesSelectAllData();
                    editor.apply();
                } else{
                    // List mode publishes group ids and names from the flat list. Preferences are
                    // not touched in this mode.
                    AppUtils.selectedDiariesList = new ArrayList<>();
                    AppUtils.selectedDiariesListNames = new ArrayList<>();
                    for (int i = 0; i < diaryList.size(); i++) {
                        if (diaryList.get(i).getIsSelected()) {
                            AppUtils.selectedDiariesList.add(String.valueOf(diaryList.get(i).getGroupId()));
                            AppUtils.selectedDiariesListNames.add(diaryList.get(i).getGroupName());
                        }
                    }
                }
                finish();
                break;

        }
    }

    /**
     * Saves the checkbox state into a separate preferences file. initActions reads it back to
     * choose between marking everything and restoring id by id.
     */
    private void setDiariesSelectAllData() {
        SharedPreferences.Editor editor = getSharedPreferences("setDiariesSelectAllData", 0).edit();

        if (cbSelecteAll.isSelected()) {
            editor.putBoolean("isAllDiariesSelected",true);
        } else {
            editor.putBoolean("isAllDiariesSelected",false);
        }

        editor.apply();
    }

    /**
     * Runs whenever the mode switch changes. If select-all was on, it is turned off. Because the
     * checkbox is then always unselected when the loop runs, the loop clears every group or diary
     * flag in the mode now shown and, for a non-empty list, ends with Done hidden and the search
     * item shown.
     */
    private void setAllGroupDiaryData() {
        if (simpleSwitch.isChecked()){
            elStudentParentList.setVisibility(View.VISIBLE);
            rvDiaryList.setVisibility(View.GONE);
            if (cbSelecteAll.isSelected()) {
                cbSelecteAll.setSelected(false);
                tvDone.setVisibility(View.INVISIBLE);
                item.setVisible(true);
            } else {
                tvDone.setVisibility(View.VISIBLE);
                item.setVisible(false);
            }

            for (int i = 0; i < classSectionNameList.size(); i++) {
                if (cbSelecteAll.isSelected()) {
                    classSectionNameList.get(i).setDiaryGroupSelected(true);
                    checkIfAnyRowIsSelected();
                    tvDone.setVisibility(View.VISIBLE);
                    item.setVisible(false);
                } else {
                    classSectionNameList.get(i).setDiaryGroupSelected(false);
                    tvDone.setVisibility(View.INVISIBLE);
                    item.setVisible(true);
                }
                if (classSectionNameList.get(i).getClass_name().toLowerCase().contains("website")) {
                    classSectionNameList.get(i).setDiaryGroupSelected(false);
                }
                // Each pass notifies the section adapter so the cleared group flags are drawn.
                listAdapter.notifyDataSetChanged();
            }
        }else{
            rvDiaryList.setVisibility(View.VISIBLE);
            elStudentParentList.setVisibility(View.GONE);
            if (cbSelecteAll.isSelected()) {
                cbSelecteAll.setSelected(false);
                tvDone.setVisibility(View.INVISIBLE);
                item.setVisible(true);
            } else {
                tvDone.setVisibility(View.VISIBLE);
                item.setVisible(false);
            }

            for (int i = 0; i < diaryList.size(); i++) {
                if (cbSelecteAll.isSelected()) {
                    diaryList.get(i).setIsSelected(true);
                    checkIfAnyRowIsSelected();
                    tvDone.setVisibility(View.VISIBLE);
                    item.setVisible(false);
                } else {
                    diaryList.get(i).setIsSelected(false);
                    tvDone.setVisibility(View.INVISIBLE);
                    item.setVisible(true);
                }
                if (diaryList.get(i).getGroupName().toLowerCase().contains("website")) {
                    diaryList.get(i).setIsSelected(false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box. Only a second press leaves the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toggles the selection of the diary whose icon was clicked.
     *
     * @param position
     */
    @Override
    public void onIconClick(int position) {
        // Flips one group's flag, then updates Done and select-all and redraws only that row.
        Group Diarylist = diaryList.get(position);
        if (Diarylist.getIsSelected()) {
            Diarylist.setIsSelected(false);
        } else {
            Diarylist.setIsSelected(true);
        }
        showHideDoneButton();
        markUnmarkCheckAllButton();
        adapter.notifyItemChanged(position);
    }

    /**
     * Done is shown, and the search menu item hidden, exactly while at least one flat-list group
     * is selected.
     */
    private void showHideDoneButton() {
        if (checkIfAnyRowIsSelected()) {
            tvDone.setVisibility(View.VISIBLE);
            item.setVisible(false);
        } else {
            tvDone.setVisibility(View.INVISIBLE);
            item.setVisible(true);
        }
    }

    /**
     * Toggles the selection of the clicked diary row while a selection exists;
     * otherwise shows the diary name and id.
     *
     * @param position
     */
    @Override
    public void onRowClicked(int position) {
        // Plain taps change selection only once something is already selected. With nothing
        // selected, a tap just shows the group's name followed by its id, so selection starts from
        // a long press or an icon tap.
        Group adminMessage = diaryList.get(position);
        if (checkIfAnyRowIsSelected()) {
            if (adminMessage.getIsSelected()) {
                adminMessage.setIsSelected(false);
            } else {
                adminMessage.setIsSelected(true);
            }
            showHideDoneButton();
            markUnmarkCheckAllButton();
            adapter.notifyItemChanged(position);
        } else {
            Toast.makeText(this, adminMessage.getGroupName() + adminMessage.getGroupId(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the selection of the long-clicked diary row.
     *
     * @param position
     */
    @Override
    public void onRowLongClicked(int position) {

        // A long press always flips the group's flag, which is how selection mode begins from a
        // list with nothing selected.
        Group studentData = diaryList.get(position);

        if (studentData.getIsSelected()) {
            studentData.setIsSelected(false);
        } else {
            studentData.setIsSelected(true);
        }
        showHideDoneButton();
        markUnmarkCheckAllButton();
        adapter.notifyItemChanged(position);

    }

    /**
     * Checks the select-all box only when every flat-list group is selected. An empty list counts
     * as all selected.
     */
    private void markUnmarkCheckAllButton() {
        if (checkIfAllAreSelected()) {
            cbSelecteAll.setSelected(true);
        } else {
            cbSelecteAll.setSelected(false);
        }
    }

    /**
     * Section-mode version: the box follows the section-level group flags, not the individual
     * diary flags.
     */
    private void markUnmarkCheckAllExapandleButton() {
        if (checkIfAllAreExpandbleSelected()) {
            cbSelecteAll.setSelected(true);
        } else {
            cbSelecteAll.setSelected(false);
        }
    }

    /**
     * Returns true at the first selected group. An empty list gives false.
     */
    private boolean checkIfAnyRowIsSelected() {
        for (int i = 0; i < diaryList.size(); i++) {
            if (diaryList.get(i).getIsSelected()) return true;
        }
        return false;
    }

    private boolean checkIfAllAreSelected() {
        for (int i = 0; i < diaryList.size(); i++) {
            if (!diaryList.get(i).getIsSelected()) return false;
        }
        return true;
    }
    /**
     * Returns false at the first unmarked section. An empty section list gives true.
     */
    private boolean checkIfAllAreExpandbleSelected() {
        for (int i = 0; i < classSectionNameList.size(); i++) {
            if (!classSectionNameList.get(i).isDiaryGroupSelected()) return false;
        }
        return true;
    }

    /**
     * This Methos will set selected diaries which are are present in App Utils.
     */
    void selectPreviouslySelectedDiaries() {
        // Each stored id is compared with the text of every group id, and matches are marked. The
        // select-all box is checked only when the stored count equals the list size. If nothing is
        // stored, the box is left as it is.
        for (String diaryId : AppUtils.selectedDiariesList) {
            for (Group diaryData : diaryList) {
                if (diaryId.equals(String.valueOf(diaryData.getGroupId())))
                    diaryData.setIsSelected(true);
            }
            if (diaryList.size() == AppUtils.selectedDiariesList.size()) {
                cbSelecteAll.setSelected(true);
            } else {
                cbSelecteAll.setSelected(false);
            }
        }
    }

    /**
     * This method is used to display the progress.
     */
    public void showProgress() {
        // The dialog is created once and then reused for both background loads. Being cancelable,
        // the user can dismiss it before the load finishes.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(true);
        }

        pdProgress.show();
    }

    /**
     * This method is used to hide the progress.
     */
    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden, so it can be called
        // after any load.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    /**
     * Splits the groups by whether the lower-cased name contains "website", then inserts the
     * website groups at the front in their original order. For example, [A, Website X, B, Website
     * Y] becomes [Website X, Website Y, A, B].
     */
    private List<Group> showWebsiteDairyOnTop(List<Group> dairyList){
        List<Group> otherDiary = new ArrayList<>();
        List<Group> webDiary = new ArrayList<>();
        for (int i = 0; i < dairyList.size(); i++){
            if (dairyList.get(i).getGroupName().toLowerCase().contains("website")){
                webDiary.add(dairyList.get(i));
            }else{
                otherDiary.add(dairyList.get(i));
            }
        }
        for (int i = 0; i < webDiary.size(); i++){
            otherDiary.add(i,webDiary.get(i));
        }
        return otherDiary;
    }

    @Override
    public void onUnSelectedClick(int position) {
        // A diary was unchecked in section mode, so select-all is cleared. The loop then scans for
        // any diary still selected, shows Done and stops at the first one found. If none is found,
        // Done ends hidden. If there are no diaries at all, Done keeps its current state.
        cbSelecteAll.setSelected(false);
        for (int j = 0; j < classSectionNameList.size(); j++){
            for (int i = 0; i < classSectionNameList.get(j).getDiaryViewData().size(); i++){
                if (classSectionNameList.get(j).getDiaryViewData().get(i).isDiarySelected()){
                    tvDone.setVisibility(View.VISIBLE);
                    return;
                }else{
                    tvDone.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onSelectedClicked(int position) {
        // A diary was checked in section mode, so Done is shown and select-all is recomputed from
        // the section-level flags.
        tvDone.setVisibility(View.VISIBLE);
        markUnmarkCheckAllExapandleButton();
    }
}
