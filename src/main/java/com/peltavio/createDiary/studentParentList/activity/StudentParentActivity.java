/*
 * Lets the user pick students and parents for a diary, grouped by class section. The sections and
 * their members are loaded from the local database on a worker thread. Any selection saved earlier
 * in shared preferences as comma-joined id strings is restored, then the list is handed to an
 * expandable-list adapter on the main thread. The search view filters that adapter as the user
 * types. The tick action writes the new selection back to preferences and closes the screen.
 * classSectionNameList is shared state: the worker thread replaces it and the main thread reads it
 * only after the posted callback runs.
 */
package com.peltavio.createDiary.studentParentList.activity;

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
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cloudinary.utils.StringUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.R;
import com.peltavio.createDiary.studentParentList.adapter.StudentParentExapandableListAdapter;
import com.peltavio.databaseHelper.models.ClassSectionName;
import com.peltavio.databaseHelper.models.StudentParentName;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.util.ArrayList;
import java.util.List;

public class StudentParentActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ExpandableListView elStudentParentList;
    StudentParentExapandableListAdapter listAdapter;
    private List<ClassSectionName> classSectionNameList;
    private MaterialSearchView searchView;
    /**
     * Only set when AppUtils.sharedpreferences existed at creation time; the tick action writes
     * through it.
     */
    private SharedPreferences.Editor editor;
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_parent_list_layout);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        // The editor is obtained up front so onOptionsItemSelected can save the selection; the
        // apply here commits nothing.
        if (AppUtils.sharedpreferences != null) {
            editor = AppUtils.sharedpreferences.edit();
            editor.apply();
        }

        initView();
        setupSearchView();

        classSectionNameList = new ArrayList<>();

        showProgress();

        // Database reads run off the main thread, and the progress dialog covers the wait until
        // the posted callback hides it.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Sections belong to the stored userId, with an empty string as the fallback when
                // none is saved.
                classSectionNameList = AppUtils.databaseHandler.getClassSectionNameList(AppUtils.sharedpreferences.getString("userId", ""));

                for (int i = 0; i < classSectionNameList.size(); ++i) {
                    classSectionNameList.get(i).setStudentParentNameList(AppUtils.databaseHandler.getStudentParentNameList(classSectionNameList.get(i).getClass_section_id()));
                }

                String selectedStudents = AppUtils.sharedpreferences.getString(AppPrivilegeConstants.CREATE_DIARY_SELECTED_STUDENT, "");
                String selectedParents = AppUtils.sharedpreferences.getString(AppPrivilegeConstants.CREATE_DIARY_SELECTED_PARENT, "");

                // Restore the previously saved selection; a group is selected only when all its members are
                if(AppUtils.stringNotEmpty(selectedStudents) || AppUtils.stringNotEmpty(selectedParents)){
                    for(ClassSectionName classSectionName:classSectionNameList){
                        boolean isClassGroupSelected = true;
                        boolean isParentGroupSelected = true;

                        // An empty section would otherwise pass the all-members check vacuously,
                        // so it is never marked as a selected group.
                        if(classSectionName.getStudentParentNameList().size() == 0){
                            isClassGroupSelected = false;
                            isParentGroupSelected = false;
                        }

                        for(StudentParentName studentParentName: classSectionName.getStudentParentNameList()){
                            // Membership is tested on whole ids of the saved comma-joined string.
                            // For example, with saved students "5,7" and a section holding
                            // students 5 and 7, both are ticked and isClassGroupSelected stays
                            // true. If only 5 were saved, the section's group flag would drop to
                            // false.
                            if(("," + selectedStudents + ",").contains("," + studentParentName.getStudent_id() + ",")){
                                studentParentName.setStudentSelected(true);
                            }else{
                                isClassGroupSelected = false;
                            }

                            if(("," + selectedParents + ",").contains("," + studentParentName.getParent_id() + ",")){
                                studentParentName.setParentSelected(true);
                            }else{
                                isParentGroupSelected = false;
                            }

                        }

                        if(isClassGroupSelected){
                            classSectionName.setChildGroupSelected(true);
                        }
                        if(isParentGroupSelected){
                            classSectionName.setParentGroupSelected(true);
                        }
                    }
                }

                // Views and the adapter must be touched on the UI thread, so the result is posted
                // to the main looper before the list is shown.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        setData();
                    }
                });
            }
        });

        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter is null until loading finishes, so text typed before then is
                // ignored.
                if (listAdapter != null) {
                    listAdapter.filter(newText);
                }
                return false;
            }
        });
    }

    private void setData() {
        listAdapter = new StudentParentExapandableListAdapter(this, classSectionNameList, elStudentParentList);
        elStudentParentList.setAdapter(listAdapter);
        // A lone section is expanded straight away, saving the user a tap.
        if (listAdapter.getGroupCount() == 1) elStudentParentList.expandGroup(0);
    }

    private void initView() {
        elStudentParentList = findViewById(R.id.elStudentParentList);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_user_menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The search view is attached to the menu's search item, so tapping that item opens it;
        // this relies on setupSearchView having already run in onCreate.
        searchView.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.actionTick:
                if (listAdapter == null) return true;
                // Both student ids and parent ids go into studentList, so the stored count is the
                // total number of ticked people. For example, two students and one parent give a
                // count of 3, while the parent string holds just that parent's id.
                ArrayList<String> studentList = new ArrayList<>();
                ArrayList<String> parentIdList = new ArrayList<>();

                String allStudentIds = "";
                String allParentIds = "";
                for (ClassSectionName classSectionName : classSectionNameList) {
                    for (StudentParentName studentParentName : classSectionName.getStudentParentNameList()) {
                        if (studentParentName.isStudentSelected()) {
                            studentList.add(String.valueOf(studentParentName.getStudent_id()));
                            allStudentIds = allStudentIds.isEmpty() ? String.valueOf(studentParentName.getStudent_id()) : allStudentIds + "," + studentParentName.getStudent_id();
                        }
                        if (studentParentName.isParentSelected()) {
                            studentList.add(String.valueOf(studentParentName.getParent_id()));
                            parentIdList.add(String.valueOf(studentParentName.getParent_id()));
                            allParentIds = StringUtils.join(parentIdList.toArray(), ",");
                        }
                    }
                }

                // These keys are the ones read back in onCreate, so reopening the screen shows the
                // same ticks.
                editor.putString(AppPrivilegeConstants.CREATE_DIARY_SELECTED_STUDENT, allStudentIds);
                editor.putInt(AppPrivilegeConstants.CREATE_DIARY_SELECTED_STUDENT_COUNT, studentList.size());
                editor.putString(AppPrivilegeConstants.CREATE_DIARY_SELECTED_PARENT, allParentIds);
                editor.apply();
                finish();
                return true;

            // Back/up closes the screen without saving, so the earlier stored selection stays in
            // place.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showProgress() {
        // The dialog is built once and reused; it can be cancelled, so the user can dismiss it
        // while loading continues.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // The isShowing check lets this run safely even if the user already cancelled the dialog.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
