/*
 * Shows the students of the class section chosen in MarksUploadFilterActivity with their marks in
 * the chosen subject of the test head, their attendance in the test head, or their grades in one
 * of its activities. A list is shown read-only first; Edit makes it editable through the adapters,
 * which write what is typed back into the list, and Upload sends that list to the server and shows
 * again what the server then holds.
 */
package com.peltavio.marksModule.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.marksModule.adapters.StudentActivityGradesAdapter;
import com.peltavio.marksModule.adapters.StudentAttendanceAdapter;
import com.peltavio.marksModule.adapters.StudentAttendanceViewAdapter;
import com.peltavio.marksModule.adapters.StudentGradeViewAdapter;
import com.peltavio.marksModule.adapters.StudentMarksAdapter;
import com.peltavio.marksModule.adapters.StudentMarksViewAdapter;
import com.peltavio.marksModule.models.request.FetchActivityGradesByUserInput;
import com.peltavio.marksModule.models.request.FetchAttendancesByUserInput;
import com.peltavio.marksModule.models.request.FetchCSSTestHeadsForActivityInput;
import com.peltavio.marksModule.models.request.FetchMarksByUserInput;
import com.peltavio.marksModule.models.request.UploadStudentActivityGradeInput;
import com.peltavio.marksModule.models.request.UploadStudentAttendanceInput;
import com.peltavio.marksModule.models.request.UploadStudentMarksInput;
import com.peltavio.marksModule.models.response.core.ActivityDetail;
import com.peltavio.marksModule.models.response.core.StudentActivityGradeDetail;
import com.peltavio.marksModule.models.response.core.StudentAttendanceDetail;
import com.peltavio.marksModule.models.response.core.StudentMarksDetail;
import com.peltavio.marksModule.models.response.wrapper.FetchActivityGradesByUserOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchAttendancesByUserOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchCSSTestHeadsForActivityOutput;
import com.peltavio.marksModule.models.response.wrapper.FetchMarksByUserOutput;
import com.peltavio.marksModule.server.MarksApiService;
import com.peltavio.marksModule.server.MarksRestClient;
import com.peltavio.utils.SP;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity serves three lists through one RecyclerView: shownList picks the list and editing
 * picks between a view adapter and an entry adapter, and every fetch or edit switch ends in
 * showList rebuilding the adapter from those two fields.
 */
public class StudentMarksDetailActivity extends AppCompatActivity implements View.OnClickListener,
        StudentMarksAdapter.RecyclerViewStudentMarksAdapterListener,
        StudentAttendanceAdapter.RecyclerViewStudentAttendanceAdapterListener,
        StudentActivityGradesAdapter.RecyclerViewStudentActivityGradesAdapterListener {

    /**
     * The three ids taken from the intent default to 0 when an extra is missing, and are sent to
     * the server as they are.
     */
    long schoolId, userId, classSectionId, testHeadId, classSectionSubjectId;
    int academicYearId;
    /** The subject's full marks in this test head, as the server gives them. */
    String fullMarks = "";
    /** Which list is shown: the id of its button, btnMarks, btnAttendance or btnActivityGrades. */
    int shownList = R.id.btnMarks;
    /**
     * Set to false by every fetch started from a list button, the spinner or a successful upload;
     * only the Edit button sets it to true.
     */
    boolean editing;
    /** The activity whose grades were fetched last. */
    long gradedActivityId;

    /**
     * These lists are final and are refilled in place, so the entry adapters, which write typed
     * values into them, and upload(), which sends them, always work on the same objects.
     */
    final List<StudentMarksDetail> studentMarksDetails = new ArrayList<>();
    final List<StudentAttendanceDetail> studentAttendanceDetails = new ArrayList<>();
    final List<StudentActivityGradeDetail> studentActivityGradeDetails = new ArrayList<>();
    /**
     * Kept in the same order as the spinner's names, so a spinner position indexes straight into
     * it.
     */
    final List<ActivityDetail> activities = new ArrayList<>();

    MarksApiService apiService;
    RecyclerView rvStudents;
    Spinner spnActivityName;
    View btnEdit, btnUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marksheet__student_marks_detail);
        // Under a theme without an action bar, the title, up arrow and colour are skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.upload_marks));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        schoolId = SP.SCHOOL_ID();
        userId = SP.USER_ID();
        academicYearId = SP.ACADEMIC_YEAR_ID();
        classSectionId = getIntent().getLongExtra("selectedClassSectionId", 0);
        testHeadId = getIntent().getLongExtra("selectedTestHeadId", 0);
        classSectionSubjectId = getIntent().getLongExtra("selectedCSSId", 0);
        apiService = MarksRestClient.getInstance().getApiService();

        rvStudents = findViewById(R.id.rvStudents);
        rvStudents.setLayoutManager(new LinearLayoutManager(this));
        spnActivityName = findViewById(R.id.spnActivityName);
        btnEdit = findViewById(R.id.btnEdit);
        btnUpload = findViewById(R.id.btnUpload);
        // onClick treats every id other than Edit and Upload as a list button and stores it in
        // shownList, so besides those two only the three list buttons may be wired to this
        // listener.
        for (int id : new int[]{R.id.btnMarks, R.id.btnAttendance, R.id.btnActivityGrades, R.id.btnEdit, R.id.btnUpload}) {
            findViewById(id).setOnClickListener(this);
        }
        spnActivityName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner also reports its first selection when it is first laid out.
                if (shownList == R.id.btnActivityGrades && activities.get(i).getId() != gradedActivityId) {
                    // A selection equal to gradedActivityId is ignored; a different one leaves
                    // edit mode and refetches. For example, if Activity Grades was tapped before
                    // the activities arrived, selectedActivity() was null and gradedActivityId
                    // stayed 0, so the first reported selection, say id 12, fetches that
                    // activity's grades.
                    editing = false;
                    fetchShownList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The three requests run in parallel and may answer in any order: if the full marks arrive
        // before the marks, showList draws the empty list and the marks reply draws it again, so
        // the screen ends up with both.
        fetchFullMarks();
        fetchActivities();
        fetchShownList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnEdit) {
            // Edit fetches nothing; it rebuilds the shown list's adapter for entry over the rows
            // already held.
            editing = true;
            showList();
        } else if (v.getId() == R.id.btnUpload) {
            upload();
        } else {
            // Tapping a list button, even the one already shown, leaves edit mode and refetches,
            // so unsent edits are replaced once the reply is OK.
            shownList = v.getId();
            editing = false;
            fetchShownList();
        }
    }

    /** A tap on a student's photo opens nothing more here. */
    @Override
    public void onImageClicked(int position) {
    }

    /** The activity chosen in the spinner, or null while the test head has none. */
    private ActivityDetail selectedActivity() {
        int position = spnActivityName.getSelectedItemPosition();
        // getSelectedItemPosition() gives -1 while the spinner has no adapter or no items, and the
        // upper bound guards against a position past the end of activities.
        return position >= 0 && position < activities.size() ? activities.get(position) : null;
    }

    /** Shows the shown list's students with the adapter for reading or, while editing, for entry. */
    private void showList() {
        // Edit and Upload are never visible together: Upload appears only in edit mode.
        spnActivityName.setVisibility(shownList == R.id.btnActivityGrades ? View.VISIBLE : View.GONE);
        btnEdit.setVisibility(editing ? View.GONE : View.VISIBLE);
        btnUpload.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (shownList == R.id.btnMarks) {
            rvStudents.setAdapter(editing ? new StudentMarksAdapter(studentMarksDetails, this, this, fullMarks)
                    : new StudentMarksViewAdapter(studentMarksDetails, this, fullMarks));
        } else if (shownList == R.id.btnAttendance) {
            rvStudents.setAdapter(editing ? new StudentAttendanceAdapter(studentAttendanceDetails, this, this)
                    : new StudentAttendanceViewAdapter(studentAttendanceDetails, this, fullMarks));
        } else {
            rvStudents.setAdapter(editing ? new StudentActivityGradesAdapter(studentActivityGradeDetails, this, this)
                    : new StudentGradeViewAdapter(studentActivityGradeDetails, this, fullMarks));
        }
    }

    /** Puts the students that the server sent in place of the list's rows, or shows its message. */
    private <T> void showStudents(List<T> list, boolean isOk, String message, List<T> students) {
        // On a refused reply the rows keep their old contents and the list is not redrawn.
        if (isOk) {
            list.clear();
            list.addAll(students);
            showList();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void showError() {
        Toast.makeText(this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /** What is done with a reply of the server. */
    private interface Reply<O> {
        void accept(O reply);
    }

    /** Hands the server's reply on, or shows that something went wrong. */
    private <O> Callback<O> onReply(Reply<O> reply) {
        // Retrofit on Android delivers these callbacks on the main thread, so a Reply may touch
        // views directly. A non-2xx status or an empty body gets the generic error, not the
        // server's message.
        return new Callback<O>() {
            @Override
            public void onResponse(Call<O> call, Response<O> response) {
                if (response.isSuccessful() && response.body() != null) {
                    reply.accept(response.body());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<O> call, Throwable t) {
                showError();
            }
        };
    }

    private void fetchShownList() {
        // Each branch builds its own request from the ids in the fields. A marks or attendance
        // reply fills its own list, but showList draws whichever list is shown by then.
        if (shownList == R.id.btnMarks) {
            FetchMarksByUserInput input = new FetchMarksByUserInput();
            input.setSchoolId(schoolId);
            input.setAcademicYearId(academicYearId);
            input.setTestHeadId(testHeadId);
            input.setClassSectionSubjectId(classSectionSubjectId);
            input.setClassSectionId(classSectionId);
            input.setUserId(userId);
            apiService.fetchMarksByUser(input).enqueue(onReply(new Reply<FetchMarksByUserOutput>() {
                @Override
                public void accept(FetchMarksByUserOutput output) {
                    showStudents(studentMarksDetails, output.isOk(), output.getMessage(), output.getResponseObject());
                }
            }));
        } else if (shownList == R.id.btnAttendance) {
            // Attendance is asked for per test head and class section, without a subject id.
            FetchAttendancesByUserInput input = new FetchAttendancesByUserInput();
            input.setSchoolId(schoolId);
            input.setAcademicYearId(academicYearId);
            input.setTestHeadId(testHeadId);
            input.setClassSectionId(classSectionId);
            input.setUserId(userId);
            apiService.fetchAttendancesByUser(input).enqueue(onReply(new Reply<FetchAttendancesByUserOutput>() {
                @Override
                public void accept(FetchAttendancesByUserOutput output) {
                    showStudents(studentAttendanceDetails, output.isOk(), output.getMessage(), output.getResponseObject());
                }
            }));
        } else {
            ActivityDetail activity = selectedActivity();
            // With no activity to grade, the grades list is emptied and drawn without a request,
            // and gradedActivityId keeps its old value.
            if (activity == null) {
                studentActivityGradeDetails.clear();
                showList();
                return;
            }
            // Set before the request so that a late reply can be matched: if activity 5 is asked
            // for and then 7, the reply for 5 finds 7 here and is dropped by the check in accept.
            gradedActivityId = activity.getId();
            FetchActivityGradesByUserInput input = new FetchActivityGradesByUserInput();
            input.setSchoolId(schoolId);
            input.setAcademicYearId(academicYearId);
            input.setTestHeadId(testHeadId);
            input.setActivityId(activity.getId());
            input.setClassSectionId(classSectionId);
            input.setUserId(userId);
            apiService.fetchActivityGradesByUser(input).enqueue(onReply(new Reply<FetchActivityGradesByUserOutput>() {
                @Override
                public void accept(FetchActivityGradesByUserOutput output) {
                    if (activity.getId() != gradedActivityId) return;
                    showStudents(studentActivityGradeDetails, output.isOk(), output.getMessage(), output.getResponseObject());
                }
            }));
        }
    }

    /** The subject's full marks, against which the marks adapter checks what is typed. */
    private void fetchFullMarks() {
        apiService.fetchFullMarksForClassSectionSubject(userId, schoolId, academicYearId, testHeadId, classSectionSubjectId).enqueue(onReply(new Reply<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) {
                try {
                    // getString turns a numeric fullMarks such as 100 into the text 100. A body
                    // that is not JSON, or one lacking isOk or responseObject.fullMarks, throws
                    // and shows the generic error. When isOk is false, fullMarks is left as it was
                    // and no message is shown.
                    JSONObject reply = new JSONObject(body.string());
                    if (reply.getBoolean("isOk")) {
                        fullMarks = reply.getJSONObject("responseObject").getString("fullMarks");
                        showList();
                    }
                } catch (Exception e) {
                    showError();
                }
            }
        }));
    }

    /** The activities that the class section is graded in under this test head, for the spinner. */
    private void fetchActivities() {
        FetchCSSTestHeadsForActivityInput input = new FetchCSSTestHeadsForActivityInput();
        input.setSchoolId(schoolId);
        input.setAcademicYearId(academicYearId);
        input.setUserId(userId);
        input.setClassSectionId(classSectionId);
        input.setTestHeadId(testHeadId);
        apiService.fetchClassSectionTestHeadForActivity(input).enqueue(onReply(new Reply<FetchCSSTestHeadsForActivityOutput>() {
            @Override
            public void accept(FetchCSSTestHeadsForActivityOutput output) {
                // A refused reply leaves both activities and the spinner as they were.
                if (!output.isOk()) return;
                activities.clear();
                activities.addAll(output.getResponseObject());
                List<String> names = new ArrayList<>();
                for (ActivityDetail activity : activities) {
                    names.add(activity.getName());
                }
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(StudentMarksDetailActivity.this, android.R.layout.simple_spinner_item, names);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting the adapter makes the spinner select position 0 and report it, which
                // starts the first grades fetch if the grades list is already shown.
                spnActivityName.setAdapter(arrayAdapter);
            }
        }));
    }

    /** Sends the shown list as it was edited; on the server's OK, shows what it now holds. */
    private void upload() {
        // Each branch hands the server the very list the entry adapter wrote into; the request
        // carries whatever that list holds, edited or not.
        Call<ResponseBody> call;
        if (shownList == R.id.btnMarks) {
            UploadStudentMarksInput input = new UploadStudentMarksInput();
            input.academicYearId = academicYearId;
            input.schoolId = schoolId;
            input.testHeadId = testHeadId;
            input.classSectionSubjectId = classSectionSubjectId;
            input.userId = userId;
            input.marksDetails = studentMarksDetails;
            call = apiService.uploadMarksByUser(input);
        } else if (shownList == R.id.btnAttendance) {
            UploadStudentAttendanceInput input = new UploadStudentAttendanceInput();
            input.academicYearId = academicYearId;
            input.schoolId = schoolId;
            input.testHeadId = testHeadId;
            input.userId = userId;
            input.attendanceDetails = studentAttendanceDetails;
            call = apiService.uploadAttendanceByUser(input);
        } else {
            ActivityDetail activity = selectedActivity();
            // With no activity selected, the tap does nothing, not even a message.
            if (activity == null) return;
            UploadStudentActivityGradeInput input = new UploadStudentActivityGradeInput();
            input.academicYearId = academicYearId;
            input.schoolId = schoolId;
            input.testHeadId = testHeadId;
            input.activityId = activity.getId();
            input.userId = userId;
            input.scoreDetails = studentActivityGradeDetails;
            call = apiService.uploadActivityGradesByUser(input);
        }
        // The server's message is toasted before isOk is read. When isOk is false, edit mode and
        // the typed values stay, so they can be corrected and sent again. A reply lacking message
        // or isOk throws and gets the generic error instead.
        call.enqueue(onReply(new Reply<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) {
                try {
                    JSONObject reply = new JSONObject(body.string());
                    Toast.makeText(StudentMarksDetailActivity.this, reply.getString("message"), Toast.LENGTH_SHORT).show();
                    if (reply.getBoolean("isOk")) {
                        editing = false;
                        fetchShownList();
                    }
                } catch (Exception e) {
                    showError();
                }
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen instead of starting a parent, so it returns to the previous
        // screen in the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
