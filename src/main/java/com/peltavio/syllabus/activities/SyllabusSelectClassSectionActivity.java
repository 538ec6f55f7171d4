/*
 * Lets the user pick a subject, then fetches its syllabus and opens it in a viewer screen. At
 * startup the stored user type picks one of two paths. Type 3 or 4 shows the class and section
 * pickers and loads a class → section → subject tree. Any other type hides those pickers and loads
 * a flat subject list. Every spinner shows a prompt at position 0, so a pick at position n maps to
 * item n-1 of its backing list, and changing a parent pick rebuilds the child spinners. A failed
 * list load closes the screen.
 */
package com.peltavio.syllabus.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.syllabus.model.request.SyllabusRequest;
import com.peltavio.syllabus.model.response.ClassSectionSubjectResponse;
import com.peltavio.syllabus.model.response.ClassSectionSubjects;
import com.peltavio.syllabus.model.response.Sections;
import com.peltavio.syllabus.model.response.Subjects;
import com.peltavio.syllabus.model.response.SubjectsResponse;
import com.peltavio.syllabus.model.response.SyllabusResponse;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyllabusSelectClassSectionActivity extends AppCompatActivity {

    private Spinner classSpinner, sectionSpinner, subjectSpinner;
    private FrameLayout classSpinnerContainer, sectionSpinnerContainer;
    private Button btnSubmit;
    /**
     * Class → section → subject tree from the server, replaced on each successful load; spinner
     * position n maps to index n-1 here.
     */
    private List<ClassSectionSubjects> classSectionSubjects = new ArrayList<>();
    /**
     * Current picks; null means the spinner is on its prompt row, and the class and section
     * listeners clear the picks below them when they return to the prompt.
     */
    private ClassSectionSubjects selectedClass;
    private Sections selectedSection;
    private Subjects selectedSubject;
    /**
     * Flat subject list for the path without class and section pickers, filled by fetchSubjects;
     * on the other path it stays the initial empty list.
     */
    private List<Subjects> subjects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_select_class_section);
        AppUtils.showSystemBar(SyllabusSelectClassSectionActivity.this, findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.syllabus));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        // Views must be looked up before listeners are attached to them, and setViews comes last
        // because it starts network calls whose callbacks fill the spinners.
        initViews();
        initActions();
        setViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up arrow closes the screen, but true is returned for every item, so any menu
        // item counts as handled.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void initViews() {
        classSpinner = findViewById(R.id.classSpinner);
        sectionSpinner = findViewById(R.id.sectionSpinner);
        subjectSpinner = findViewById(R.id.subjectSpinner);
        classSpinnerContainer = findViewById(R.id.classSpinnerContainer);
        sectionSpinnerContainer = findViewById(R.id.sectionSpinnerContainer);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    private void initActions() {
        // Submit sends the request from buildRequest, which reads selectedSubject at click time.
        btnSubmit.setOnClickListener(v -> fetchSyllabus());
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the "select class" prompt, so for example position 2 picks
                // classSectionSubjects.get(1).
                if (position > 0) {
                    if (selectedClass == null) {
                        selectedClass = new ClassSectionSubjects();
                    }
                    selectedClass = classSectionSubjects.get(position - 1);
                } else {
                    // Returning to the prompt clears section and subject too, so buildRequest
                    // cannot send a subject id left over from an earlier class.
                    selectedClass = null;
                    selectedSection = null;
                    selectedSubject = null;
                }
                // Both child spinners are rebuilt from the new selectedClass, and the button state
                // is refreshed from the current subject pick.
                setupSectionSpinner();
                setupSubjectSpinner();
                enableDisableSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The section spinner lists entries beyond the prompt only when selectedClass is
                // set (see fetchSectionNames), so a position above 0 implies a class is picked.
                if (position > 0) {
                    if (selectedSection == null) {
                        selectedSection = new Sections();
                    }
                    selectedSection = selectedClass.getSections().get(position - 1);
                } else {
                    // Back on the section prompt, the subject is dropped and the subject list
                    // falls back to the flat list in fetchSubjectNames.
                    selectedSection = null;
                    selectedSubject = null;
                }
                setupSubjectSpinner();
                enableDisableSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    if (selectedSubject == null) {
                        selectedSubject = new Subjects();
                    }
                    // Chooses the backing list the same way fetchSubjectNames does: the picked
                    // section's subjects if a section is set, otherwise the flat list.
                    if (selectedSection != null) {
                        selectedSubject = selectedSection.getSubjects().get(position - 1);
                    } else if (subjects != null) {
                        selectedSubject = subjects.get(position - 1);
                    }
                } else {
                    selectedSubject = null;

                }

                enableDisableSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Button state depends only on selectedSubject: enabled with the green style when it is set,
     * disabled and greyed otherwise.
     */
    private void enableDisableSubmitButton() {
        if (selectedSubject != null) {
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(Color.parseColor("#ffffff"));
            btnSubmit.setBackground(App.getContext().getResources().getDrawable(R.drawable.rounded_corner_green));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(Color.parseColor("#cccccc"));
            btnSubmit.setBackground(App.getContext().getResources().getDrawable(R.drawable.rounded_corner_disabled));
        }
    }

    private void setViews() {
        // User type ids 3 and 4 get the class and section pickers and the tree request; every
        // other id gets the flat subject request.
        if (SP.USER_TYPE_ID() == Integer.parseInt("3") || SP.USER_TYPE_ID() == Integer.parseInt("4")) {
            classSpinnerContainer.setVisibility(View.VISIBLE);
            sectionSpinnerContainer.setVisibility(View.VISIBLE);
            fetchClassSectionSubjects();
        } else {
            classSpinnerContainer.setVisibility(View.GONE);
            sectionSpinnerContainer.setVisibility(View.GONE);
            fetchSubjects();
        }

    }

    /**
     * Fills the request from stored session values on each call. Type 6 sends the student id as
     * userId and also sets studentId, and other types send the user id. A subject id is added only
     * once a subject is picked, so the list requests made at startup carry none.
     */
    private SyllabusRequest buildRequest() {
        SyllabusRequest syllabusRequest = new SyllabusRequest();
        syllabusRequest.setSchoolId(SP.SCHOOL_ID());
        syllabusRequest.setAcademicYearId(SP.ACADEMIC_YEAR_ID());
        syllabusRequest.setUserTypeId(SP.USER_TYPE_ID());
        syllabusRequest.setUserId(syllabusRequest.getUserTypeId() == Long.parseLong("6") ? SP.STUDENT_ID() : SP.USER_ID());
        if (syllabusRequest.getUserTypeId() == Long.parseLong("6")) {
            syllabusRequest.setStudentId(SP.STUDENT_ID());
        }
        if (selectedSubject != null) {
            syllabusRequest.setClassSectionSubjectId(selectedSubject.getId());
        }

        return syllabusRequest;
    }

    private void fetchSyllabus() {
        PeltavioRestClient.getInstance().getApiService().fetchSyllabus(
                        buildRequest())
                .enqueue(new Callback<SyllabusResponse>() {
                    @Override
                    public void onResponse(Call<SyllabusResponse> call, Response<SyllabusResponse> response) {
                        // Any case other than a successful HTTP reply with a body flagged ok shows
                        // the same "no syllabus" message as a missing URL.
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            // An empty URL counts as no syllabus; otherwise the URL is passed to
                            // ViewSyllabusActivity under the extra key "url".
                            if (response.body().getSyllabusUrl().equals("")) {
                                Toast.makeText(SyllabusSelectClassSectionActivity.this, App.getContext().getResources().getString(R.string.no_syllabus_found), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(SyllabusSelectClassSectionActivity.this, ViewSyllabusActivity.class);
                                intent.putExtra("url", response.body().getSyllabusUrl());
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(SyllabusSelectClassSectionActivity.this, App.getContext().getResources().getString(R.string.no_syllabus_found), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<SyllabusResponse> call, Throwable t) {
                        // Transport failures show the throwable's own message instead of the "no
                        // syllabus" text.
                        Toast.makeText(SyllabusSelectClassSectionActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void fetchSubjects() {
        PeltavioRestClient.getInstance().getApiService().fetchSubjects(
                        buildRequest())
                .enqueue(new Callback<SubjectsResponse>() {
                    @Override
                    public void onResponse(Call<SubjectsResponse> call, Response<SubjectsResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            // Replaces the flat list and rebuilds only the subject spinner, since
                            // the class and section containers are hidden on this path.
                            SyllabusSelectClassSectionActivity.this.subjects = response.body().getSubjects();
                            setupSubjectSpinner();
                        } else {
                            Toast.makeText(SyllabusSelectClassSectionActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            // Without a subject list nothing can be picked, so the screen closes
                            // after the toast.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<SubjectsResponse> call, Throwable t) {
                        Toast.makeText(SyllabusSelectClassSectionActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void fetchClassSectionSubjects() {
        PeltavioRestClient.getInstance().getApiService().fetchClassSectionSubjects(
                        buildRequest())
                .enqueue(new Callback<ClassSectionSubjectResponse>() {
                    @Override
                    public void onResponse(Call<ClassSectionSubjectResponse> call, Response<ClassSectionSubjectResponse> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            // Stores the whole tree, then setData builds all three spinners from
                            // it.
                            classSectionSubjects = response.body().getClassSectionSubjects();
                            setData();
                        } else {
                            Toast.makeText(SyllabusSelectClassSectionActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClassSectionSubjectResponse> call, Throwable t) {
                        Toast.makeText(SyllabusSelectClassSectionActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Checks the same user type condition as setViews, so spinners are built only on the class and
     * section path.
     */
    private void setData() {
        if (SP.USER_TYPE_ID() == Integer.parseInt("3") || SP.USER_TYPE_ID() == Integer.parseInt("4")) {
            setupClassSpinner();
            setupSectionSpinner();
            setupSubjectSpinner();
        }
    }

    /**
     * Labels start with the prompt, then each class name in list order, so label index i+1 matches
     * list index i; a null list yields the prompt alone.
     */
    private List<String> fetchClassNames() {
        List<String> classNames = new ArrayList<>();
        classNames.add(App.getContext().getResources().getString(R.string.select_class));
        if (classSectionSubjects != null) {
            for (ClassSectionSubjects classSectionSubjects : classSectionSubjects) {
                classNames.add(classSectionSubjects.getName());
            }
        }
        return classNames;
    }

    /**
     * Lists only the prompt while no class is picked or the class has no sections.
     */
    private List<String> fetchSectionNames() {
        List<String> sectionNames = new ArrayList<>();
        sectionNames.add(App.getContext().getResources().getString(R.string.select_section));
        if (selectedClass != null && selectedClass.getSections() != null) {
            for (Sections sections : selectedClass.getSections()) {
                sectionNames.add(sections.getName());
            }
        }
        return sectionNames;
    }

    /**
     * The picked section's subjects win when both a class and a section are set; otherwise the
     * flat list is used. On the class path with no section picked, that flat list is still the
     * initial empty list, so only the prompt shows.
     */
    private List<String> fetchSubjectNames() {
        List<String> subjectNames = new ArrayList<>();
        subjectNames.add(App.getContext().getResources().getString(R.string.select_subject));
        if (selectedClass != null && selectedSection != null && selectedSection.getSubjects() != null) {
            for (Subjects subjects : selectedSection.getSubjects()) {
                subjectNames.add(subjects.getName());
            }
        } else if (subjects != null) {
            for (Subjects subjects : subjects) {
                subjectNames.add(subjects.getName());
            }
        }
        return subjectNames;
    }

    /**
     * Each setup method wraps freshly built labels in a new ArrayAdapter and replaces the
     * spinner's adapter, so old labels are discarded.
     */
    private void setupClassSpinner() {
        ArrayList<String> classNames = new ArrayList<>(fetchClassNames());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, classNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(dataAdapter);
    }

    private void setupSectionSpinner() {
        ArrayList<String> sectionNames = new ArrayList<>(fetchSectionNames());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sectionNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sectionSpinner.setAdapter(dataAdapter);
    }

    /**
     * Rebuilt whenever the class or section pick changes, or when the flat list or tree arrives.
     */
    private void setupSubjectSpinner() {
        ArrayList<String> sectionNames = new ArrayList<>(fetchSubjectNames());
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sectionNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(dataAdapter);
    }

}
