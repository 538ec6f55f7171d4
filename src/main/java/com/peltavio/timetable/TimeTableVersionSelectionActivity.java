/*
 * Lets the user choose either one class section or one teacher, then opens NewTimeTableActivity
 * for that choice. Class sections and teachers for the stored userId are loaded from the local
 * database on a background thread while a progress dialog is shown. Each picker dialog records the
 * tapped item in the selected id and name fields. Done copies that pick onto its label and clears
 * the other kind of choice, so at most one of the two ids normally stays non-zero. The submit
 * handler reads those ids, with 0 meaning nothing is chosen.
 */
package com.peltavio.timetable;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.customDialog.CustomDialogMultipleItemSelect;
import com.peltavio.customDialog.CustomObject;
import com.peltavio.databaseHelper.models.TeacherName;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayList;
import java.util.List;

public class TimeTableVersionSelectionActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvVersion, tvClassSection, tvTeacherName;
    private Dialog pdProgress;
    private AppCompatButton btnSubmit;
    /**
     * Built on the first opening of each dialog and reused, so the checked item survives later
     * openings.
     */
    private CustomDialogMultipleItemSelect classSectionAdapter, teacherSectionAdapter;
    private List<TeacherName> teacherNameList = new ArrayList<>();
    /**
     * Filled only once the background load finishes. The picker dialogs map it into CustomObject
     * entries.
     */
    private List<ClassSection> classSectionList;
    private List<CustomObject> classSectionNames = new ArrayList<>();
    private List<CustomObject> teacherNames = new ArrayList<>();
    /**
     * Written only by setTextForClassSection, as a bracketed list of the selected ids, for example
     * "[4, 9]", or "" when none is selected.
     */
    private String selectedClassSectionSubjectId = "";
    /**
     * 0 means no selection. showTimeTable treats a non-zero value as the chosen mode.
     */
    private int selectedClassSectionId, selectedTeacherId;
    private String selectedClassSectionName, selectedTeacherName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_version_selection);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.time_table));
        }

        // Only shows the progress dialog and starts the thread here. The lists arrive later, after
        // the views below are wired.
        loadClassSectionList();
        tvVersion = findViewById(R.id.tvVersion);
        tvClassSection = findViewById(R.id.tvClassSection);
        tvTeacherName = findViewById(R.id.tvTeacherName);
        btnSubmit = findViewById(R.id.btnSubmit);

        tvVersion.setOnClickListener(this);
        tvClassSection.setOnClickListener(this);
        tvTeacherName.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Start with neither a class section nor a teacher chosen.
        selectedClassSectionId = 0;
        selectedTeacherId = 0;
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "Time table");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvClassSection:
                showClassSectionDialog();
                break;
            case R.id.tvTeacherName:
                showTeacherListDialog();
                break;
            case R.id.btnSubmit:
                showTimeTable();
                break;

        }
    }

    private void showTimeTable() {
        // The class section is checked first, so it wins if both ids are non-zero. The other extra
        // is always sent as 0.
        if (selectedClassSectionId != 0) {
            Intent intent = new Intent(TimeTableVersionSelectionActivity.this, NewTimeTableActivity.class);
            intent.putExtra("CLASS_SECTION_ID", selectedClassSectionId);
            intent.putExtra("TEACHER_ID", 0);
            startActivity(intent);
        } else if (selectedTeacherId != 0) {
            Intent intent = new Intent(TimeTableVersionSelectionActivity.this, NewTimeTableActivity.class);
            intent.putExtra("TEACHER_ID", selectedTeacherId);
            intent.putExtra("CLASS_SECTION_ID", 0);
            startActivity(intent);
        } else {
            // Reached when both ids are 0, meaning nothing was confirmed in either dialog.
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_select_class_section), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadClassSectionList() {
        showProgress();
        //Fetch class sections and teachers off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both queries use the userId from shared preferences, falling back to "" when it
                // is absent.
                classSectionList = AppUtils.databaseHandler.getAllClassSection(AppUtils.sharedpreferences.getString("userId", ""));
                teacherNameList = AppUtils.databaseHandler.getTeacherList(AppUtils.sharedpreferences.getString("userId", ""));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    public void run() {
                        hideProgress();
                    }
                });
            }
        }).start();
    }


    private void showClassSectionDialog() {
        final Dialog dialog = new Dialog(TimeTableVersionSelectionActivity.this);
        // requestFeature has to come before setContentView, or Android rejects it once content has
        // been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_group_select_pop_up);
        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        tvHeader.setText(App.getContext().getResources().getString(R.string.select_class_or_section));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Not cancelable, so Done is the only way out. Any tapped item has already been stored in
        // the selected fields by then.
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Done applies a pending class pick to the label and clears the teacher choice and label,
        // keeping the two modes apart. With no name picked, it only dismisses.
        View btnDone = dialog.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.stringNotEmpty(selectedClassSectionName)) {
                    selectedTeacherId = 0;
                    selectedTeacherName = "";
                    tvTeacherName.setText(App.getContext().getResources().getString(R.string.select_teacher));
                    tvClassSection.setText(selectedClassSectionName);
                }
                dialog.dismiss();
            }
        });
        ListView listView = dialog.findViewById(R.id.listView);
        ImageView cbGroupSelectionAll = dialog.findViewById(R.id.cbGroupSelectionAll);
        cbGroupSelectionAll.setImageResource(R.drawable.custom_check_box);
        // The select-all box stays hidden because the list allows only one choice.
        cbGroupSelectionAll.setVisibility(View.GONE);
        if (classSectionAdapter == null) {
            // Called twice, so the field and the adapter start with separate lists of equal
            // content in the same order. Selection state lives in classSectionNames and is handed
            // to the adapter through refreshAdapter on each tap.
            classSectionNames = fetchClassSectionNames(classSectionList);
            classSectionAdapter = new CustomDialogMultipleItemSelect(TimeTableVersionSelectionActivity.this, fetchClassSectionNames(classSectionList));
        }
        listView.setAdapter(classSectionAdapter);
        // Decides the hidden select-all box's state. For an empty list the flag stays true.
        boolean allSelected = true;
        for (CustomObject customObject : classSectionNames) {
            if (!customObject.isSelected()) {
                allSelected = false;
            }
        }
        if (allSelected) {
            cbGroupSelectionAll.setSelected(true);
        } else {
            cbGroupSelectionAll.setSelected(false);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: every flag is cleared, then only the tapped entry is set. For
                // example, tapping i=2 selects the third class section and stores its id and name,
                // but the label changes only on Done.
                for (CustomObject customObject : classSectionNames) {
                    customObject.setSelected(false);
                }
                classSectionNames.get(i).setSelected(true);
                selectedClassSectionId = classSectionNames.get(i).getId();
                selectedClassSectionName = classSectionNames.get(i).getName();
                classSectionAdapter.refreshAdapter(classSectionNames);
            }
        });
    }

    private void showTeacherListDialog() {
        final Dialog dialog = new Dialog(TimeTableVersionSelectionActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_group_select_pop_up);
        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        tvHeader.setText(App.getContext().getResources().getString(R.string.select_teacher));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        View btnDone = dialog.findViewById(R.id.btnDone);
        // Mirror of the class dialog: a confirmed teacher pick clears the class section id, name
        // and label.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.stringNotEmpty(selectedTeacherName)) {
                    selectedClassSectionId = 0;
                    selectedClassSectionName = "";
                    tvClassSection.setText(App.getContext().getResources().getString(R.string.select_class_or_section));
                    tvTeacherName.setText(selectedTeacherName);
                }
                dialog.dismiss();
            }
        });
        ListView listView = dialog.findViewById(R.id.listView);
        ImageView cbGroupSelectionAll = dialog.findViewById(R.id.cbGroupSelectionAll);
        cbGroupSelectionAll.setImageResource(R.drawable.custom_check_box);
        cbGroupSelectionAll.setVisibility(View.GONE);
        // Same caching as the class dialog: the adapter is built once, and teacherNames carries
        // the selection state.
        if (teacherSectionAdapter == null) {
            teacherNames = fetchTeacherName(teacherNameList);
            teacherSectionAdapter = new CustomDialogMultipleItemSelect(TimeTableVersionSelectionActivity.this, fetchTeacherName(teacherNameList));
        }
        listView.setAdapter(teacherSectionAdapter);
        boolean allSelected = true;
        for (CustomObject customObject : teacherNames) {
            if (!customObject.isSelected()) {
                allSelected = false;
            }
        }
        if (allSelected) {
            cbGroupSelectionAll.setSelected(true);
        } else {
            cbGroupSelectionAll.setSelected(false);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clear every flag, then mark only the tapped teacher and remember its id and name
                // until Done.
                for (CustomObject customObject : teacherNames) {
                    customObject.setSelected(false);
                }
                teacherNames.get(i).setSelected(true);
                selectedTeacherId = teacherNames.get(i).getId();
                selectedTeacherName = teacherNames.get(i).getName();
                teacherSectionAdapter.refreshAdapter(teacherNames);
            }
        });
    }


    /**
     * Builds the label from every selected entry: one name alone, or the first name followed by a
     * blue "(+n)" count. For example, three selected entries give "6 A (+2)". With none selected,
     * the prompt text comes back and the id string becomes "".
     */
    private void setTextForClassSection() {
        if (classSectionNames != null) {
            List<String> id = new ArrayList<>();
            List<String> name = new ArrayList<>();
            for (CustomObject customObject : classSectionNames) {
                if (customObject.isSelected()) {
                    id.add(customObject.getId() + "");
                    name.add(customObject.getName());
                }
            }

            if (id.size() > 0) {
                // List.toString gives the bracketed, comma-separated form, for example "[4, 9,
                // 11]".
                selectedClassSectionSubjectId = id.toString();
                if (name.size() == 1) {
                    tvClassSection.setText(name.get(0));
                } else {
                    tvClassSection.setText(Html.fromHtml(name.get(0) + "<font color='#0000ff'>" + " (+" + (name.size() - 1) + ")</font>"));
                }
            } else {
                tvClassSection.setText(App.getContext().getResources().getString(R.string.select_class_or_section));
                selectedClassSectionSubjectId = "";
            }
        }
    }

    /**
     * Sets every entry's flag to the given value. It does not refresh the adapter or the label.
     */
    private void checkAllClassSection(boolean checked) {
        for (CustomObject customObject : classSectionNames) {
            customObject.setSelected(checked);
        }
    }

    /**
     * Keeps the source order and joins the class and section with a space, for example "6" and "A"
     * become "6 A". The id is the class section id.
     */
    private List<CustomObject> fetchClassSectionNames(List<ClassSection> classSections) {
        List<CustomObject> customObjects = new ArrayList<>();
        for (ClassSection classSection : classSections) {
            CustomObject object = new CustomObject();
            object.setId(classSection.getClassSectionId());
            object.setName(classSection.getClassName() + " " + classSection.getSectionName());
            customObjects.add(object);
        }

        return customObjects;
    }

    /**
     * One entry per teacher, in the same order, with the teacher id and name.
     */
    private List<CustomObject> fetchTeacherName(List<TeacherName> teacherNames) {
        List<CustomObject> customObjects = new ArrayList<>();
        for (TeacherName teacherName : teacherNames) {
            CustomObject object = new CustomObject();
            object.setId(teacherName.getTeacherId());
            object.setName(teacherName.getTeacherName());
            customObjects.add(object);
        }

        return customObjects;
    }

    /**
     * The dialog is created on first use and reused on every later call.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(TimeTableVersionSelectionActivity.this, TimeTableVersionSelectionActivity.this);
        }
        pdProgress.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so extra calls have no
     * effect.
     */
    public void hideProgress() {
        if (pdProgress != null) {
            if (pdProgress.isShowing()) {
                pdProgress.dismiss();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow closes this screen. The event still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
