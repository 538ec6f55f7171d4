/*
 * Lets the user narrow a marks upload down to one class, section, test head and subject through
 * four chained spinners, then opens StudentMarksDetailActivity with the chosen ids. On creation it
 * reads school, user and academic year from SP and sends them in one request, and the returned
 * class tree fills the class spinner. Each spinner's selection listener stores the chosen node's
 * id and its child array in fields, then rebuilds the next spinner from that array, so a choice
 * flows down from class to subject. The fetch button reads only those fields and the subject
 * spinner's position.
 */
package com.peltavio.marksModule.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.marksModule.models.request.FetchCSSTestHeadsInput;
import com.peltavio.marksModule.models.response.core.ClassDetail;
import com.peltavio.marksModule.models.response.core.Section;
import com.peltavio.marksModule.models.response.core.Subject;
import com.peltavio.marksModule.models.response.core.TestHead;
import com.peltavio.marksModule.models.response.wrapper.FetchCSSTestHeadsOutput;
import com.peltavio.marksModule.server.MarksRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarksUploadFilterActivity extends AppCompatActivity implements View.OnClickListener {
    private Dialog pdProgress;

    /**
     * The populate methods write the selected*Id fields as selections flow down, so each holds the
     * latest choice at its level; selectedCSSId is set only when the button is clicked.
     */
    long schoolId, selectedClassId, selectedClassSectionId, selectedTestHeadId, selectedCSSId, userId;
    int academicYearId, userTypeId;

    /**
     * These arrays hold the level currently shown in each spinner. Index i in a spinner matches
     * index i in its array because every adapter is built from the array in the same order.
     */
    ClassDetail[] classDetails;
    Section[] sections;
    TestHead[] testHeads;
    Subject[] subjects;

    Spinner spnClassName, spnSectionName, spnTestHeadName, spnSubjectName;
    Button btnFetchStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marksheet__upload_marks_filter);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));
        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, MODE_PRIVATE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.upload_marks));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        // Order matters: the ids must be loaded before the fetch builds its request, and the
        // spinners must be found before the callback sets the class adapter on them.
        initValues();
        initViews();
        fetchMarksUploadFilterData();
        //sending log to firebase
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "Upload Marks");
    }

    private void initValues() {
        schoolId = SP.SCHOOL_ID();
        userTypeId = SP.USER_TYPE_ID();
        userId = SP.USER_ID();
        academicYearId = SP.ACADEMIC_YEAR_ID();
    }

    private void initViews() {
        spnClassName = findViewById(R.id.spnClassName);
        spnSectionName = findViewById(R.id.spnSectionName);
        spnTestHeadName = findViewById(R.id.spnTestHeadName);
        spnSubjectName = findViewById(R.id.spnSubjectName);

        btnFetchStudents = findViewById(R.id.btnFetchStudents);

        btnFetchStudents.setOnClickListener(this);
        spnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // classDetails stays null until the fetch succeeds, so a selection event that
                // arrives before the data does nothing.
                if (classDetails == null) return;

                // Giving the section spinner a new adapter lets the section listener rebuild the
                // test heads from whichever section ends up selected, so a class change reaches
                // the lower spinners through that listener.
                List<String> sectionList = populateSectionSpinner(classDetails[i]);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MarksUploadFilterActivity.this, android.R.layout.simple_spinner_item, sectionList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spnSectionName.setAdapter(arrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnSectionName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (sections == null) return;

                List<String> testHeadList = populateTestHeadSpinner(sections[i]);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MarksUploadFilterActivity.this, android.R.layout.simple_spinner_item, testHeadList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spnTestHeadName.setAdapter(arrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                testHeads = null;
                subjects = null;
                spnTestHeadName.setAdapter(new ArrayAdapter<String>(MarksUploadFilterActivity.this, android.R.layout.simple_spinner_item, new ArrayList<String>()));
                spnSubjectName.setAdapter(new ArrayAdapter<String>(MarksUploadFilterActivity.this, android.R.layout.simple_spinner_item, new ArrayList<String>()));
            }
        });
        spnTestHeadName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (testHeads == null) return;

                List<String> subjectList = populateSubjectSpinner(testHeads[i]);

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MarksUploadFilterActivity.this, android.R.layout.simple_spinner_item, subjectList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                spnSubjectName.setAdapter(arrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                subjects = null;
                spnSubjectName.setAdapter(new ArrayAdapter<String>(MarksUploadFilterActivity.this, android.R.layout.simple_spinner_item, new ArrayList<String>()));
            }
        });
    }

    /**
     * Records the class id and makes its sections the current level, then returns the section
     * names in array order; for a class with sections A and B it returns ["A","B"], and position 1
     * maps to sections[1], which is B.
     */
    private List<String> populateSectionSpinner(ClassDetail classDetail) {
        selectedClassId = classDetail.getId();

        List<String> sectionList = new ArrayList<>();
        sections = classDetail.getSections();

        for (Section section : sections) {
            sectionList.add(section.getName());
        }
        return sectionList;
    }

    /**
     * Same pattern one level down: it records the section id, makes its test heads the current
     * level, and returns their names in array order for the test head spinner.
     */
    private List<String> populateTestHeadSpinner(Section section) {
        selectedClassSectionId = section.getId();

        List<String> testHeadList = new ArrayList<>();
        testHeads = section.getTestHeads();

        for (TestHead testHead : testHeads) {
            testHeadList.add(testHead.getName());
        }

        return testHeadList;
    }

    /**
     * Records the test head id and keeps its subjects. The subject spinner has no listener, so the
     * subject is resolved only when the button is clicked.
     */
    private List<String> populateSubjectSpinner(TestHead testHead) {
        selectedTestHeadId = testHead.getId();

        List<String> subjectList = new ArrayList<>();
        subjects = testHead.getSubjects();

        for (Subject subject : subjects) {
            subjectList.add(subject.getName());
        }

        return subjectList;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFetchStudents:
                if (subjects == null) return;

                int subjectPosition = spnSubjectName.getSelectedItemPosition();
                // no subject selected (e.g. the test head has no subjects)
                if (subjectPosition < 0 || subjectPosition >= subjects.length) return;

                // The subject position is read at click time because no listener tracks the
                // subject spinner.
                selectedCSSId = subjects[subjectPosition].getId();

                Intent intent = new Intent(this, StudentMarksDetailActivity.class);

                // All three extras are longs, so the receiving activity must read them as long
                // values under these exact keys.
                intent.putExtra("selectedClassSectionId", selectedClassSectionId);
                intent.putExtra("selectedTestHeadId", selectedTestHeadId);
                intent.putExtra("selectedCSSId", selectedCSSId);

                startActivity(intent);
                break;
        }
    }

    /**
     * The up arrow closes this screen. Other items go to the superclass and return its result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

    /**
     * Created lazily on first use and reused after that, so repeated calls show the same
     * non-cancelable dialog instead of stacking new ones.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    /**
     * Dismisses only while the activity isn't finishing and the dialog is showing, so a late or
     * repeated call does nothing.
     */
    public void hideProgress() {
        if (!this.isFinishing() && pdProgress != null && pdProgress.isShowing() && !this.isFinishing()) {
            pdProgress.dismiss();
        }
    }

    /**
     * The request carries academic year, school and user. userTypeId is loaded but not sent.
     */
    private void fetchMarksUploadFilterData() {
        showProgress();
        FetchCSSTestHeadsInput fetchCSSTestHeadsInput = new FetchCSSTestHeadsInput();
        fetchCSSTestHeadsInput.setAcademicYearId(academicYearId);
        fetchCSSTestHeadsInput.setSchoolId(schoolId);
        fetchCSSTestHeadsInput.setUserId(userId);
        MarksRestClient.getInstance().getApiService().fetchClassSectionSubjectTestHeadsForUser(fetchCSSTestHeadsInput).enqueue(new Callback<FetchCSSTestHeadsOutput>() {
            @Override
            public void onResponse(Call<FetchCSSTestHeadsOutput> call, Response<FetchCSSTestHeadsOutput> response) {
                // Either a non-2xx HTTP response or a body whose isOk is false ends up here. With
                // no data to build the filters from, it shows a toast and closes the screen.
                if (response.isSuccessful() && response.body().isOk()) {
                    classDetails = response.body().getClassDetails();
                    List<String> classNameList = populateClassNameSpinner(classDetails);

                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(MarksUploadFilterActivity.this, android.R.layout.simple_spinner_item, classNameList);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // Setting the class adapter starts the flow: the class listener then fills
                    // sections, and the levels below follow.
                    spnClassName.setAdapter(arrayAdapter);
                    hideProgress();
                } else {
                    Toast.makeText(MarksUploadFilterActivity.this, "No Tests found.", Toast.LENGTH_SHORT).show();
                    hideProgress();
                    finish();
                }
            }

            // Returns class names in array order so that spinner position i equals the index into
            // classDetails used by the class listener.
            private List<String> populateClassNameSpinner(ClassDetail[] classes) {
                List<String> classNameList = new ArrayList<>();

                for (ClassDetail classDetail : classes) {
                    classNameList.add(classDetail.getName());
                }
                return classNameList;
            }

            @Override
            public void onFailure(Call<FetchCSSTestHeadsOutput> call, Throwable t) {
                // On a network failure the screen stays open with empty spinners. subjects is
                // still null, so the fetch button returns without doing anything.
                hideProgress();
            }
        });
    }
}
