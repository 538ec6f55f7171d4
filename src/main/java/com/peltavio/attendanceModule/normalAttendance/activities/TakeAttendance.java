/*
 * Loads a class-section's students for one date from the server, lets the user mark each student
 * or all of them, and uploads the whole list. onCreate reads the intent extras, wires the three
 * mark-all buttons and the submit button, and starts the fetch. The result comes back through
 * onFetchNormalAttendanceStudentListSuccess or Failure, and only the success path creates the
 * adapter over studentList. Marks change the StudentModel objects in studentList in place, so the
 * upload serialises what the screen shows. The mark-all views are static so
 * updateAttendanceAllStatusButtons works without an instance, and onDestroy drops them.
 */
package com.peltavio.attendanceModule.normalAttendance.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.adapters.TakeAttendanceAdapter1;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.StudentModel;
import com.peltavio.attendanceModule.normalAttendance.server.CallGetNormalAttendanceStudentListApi;
import com.peltavio.attendanceModule.normalAttendance.serverss.JSONParser;
import com.peltavio.attendanceModule.normalAttendance.viewInterfaces.GetNormalAttendanceStudentListView;
import com.peltavio.databaseHelper.models.NormalAttendance;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a day's attendance of a class-section ("classSectionId", "classSectionName", "date" as
 * yyyy-MM-dd): the students with what is marked already, present, late (with the entry time) or
 * absent (with the reason) each or all at once, then the upload.
 */
public class TakeAttendance extends AppCompatActivity implements GetNormalAttendanceStudentListView, TakeAttendanceAdapter1.TakeAttendanceAdapterListener {

    /**
     * Static so updateAttendanceAllStatusButtons can reach them without an instance; they hold the
     * views of the screen whose onCreate ran last, and are null before any onCreate and after
     * onDestroy clears them.
     */
    private static TextView tvAllPresent, tvAllLate, tvAllAbsent;
    /**
     * Filled by the fetch and handed to the adapter, so markAll's changes and the upload work on
     * the same objects the list shows.
     */
    private final List<StudentModel> studentList = new ArrayList<>();
    private TakeAttendanceAdapter1 adapter;
    private int classSectionId;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_attendance);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        // A missing extra gives 0, which is still sent to the server as the class-section.
        classSectionId = getIntent().getIntExtra("classSectionId", 0);
        date = getIntent().getStringExtra("date");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("classSectionName") + " " + date);
        }
        tvAllPresent = findViewById(R.id.tvAllPresent);
        tvAllLate = findViewById(R.id.tvAllLate);
        tvAllAbsent = findViewById(R.id.tvAllAbsent);
        tvAllPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAll("present");
            }
        });
        tvAllLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAll("late");
            }
        });
        tvAllAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAll("absent");
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadAttendance();
            }
        });

        ((RecyclerView) findViewById(R.id.rvStudents)).setLayoutManager(new LinearLayoutManager(this));
        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.fetching_students), this, false);
        // The school id is narrowed to int for the request; this activity is the view that
        // receives the student list or the failure.
        CallGetNormalAttendanceStudentListApi.handleGetNormalAttendanceStudentListRequest((int) SP.SCHOOL_ID(), SP.ACADEMIC_YEAR_ID(), classSectionId, date, this);
    }

    /** Selects the button of the status that every student has, if they all have one. */
    public static void updateAttendanceAllStatusButtons(List<StudentModel> students) {
        // Returns quietly when no screen is showing, since onDestroy clears these views.
        if (tvAllPresent == null || tvAllLate == null || tvAllAbsent == null) return;
        // Starts from the first student's status and drops to "" at the first one that differs.
        // Statuses late, late, present give late, late, then "", so nothing stays selected. An
        // empty list also gives "". String.valueOf turns a null first status into the text null,
        // so the loop cannot fail on it.
        String common = students.isEmpty() ? "" : students.get(0).getAttendanceStatus();
        for (StudentModel student : students) {
            if (!String.valueOf(common).equals(student.getAttendanceStatus())) common = "";
        }
        tvAllPresent.setSelected("present".equals(common));
        tvAllLate.setSelected("late".equals(common));
        tvAllAbsent.setSelected("absent".equals(common));
    }

    private void markAll(String status) {
        // Does nothing until the student list has arrived, because the adapter is created only
        // then; after that every student gets the status and the whole list is redrawn.
        if (adapter == null) return;
        for (StudentModel student : studentList) {
            student.setAttendanceStatus(status);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFetchNormalAttendanceStudentListSuccess(List<StudentModel> students) {
        AppUtils.showLoadingIndicatorDialog(false, null, this, true);
        for (StudentModel student : students) {
            // An unmarked student arrives with a null status; turning it into "" keeps the equals
            // checks and the mark-all comparison working on text.
            if (student.getAttendanceStatus() == null) student.setAttendanceStatus("");
        }
        studentList.addAll(students);
        adapter = new TakeAttendanceAdapter1(this, studentList, this);
        ((RecyclerView) findViewById(R.id.rvStudents)).setAdapter(adapter);
    }

    @Override
    public void onFetchNormalAttendanceStudentListFailure(String message) {
        AppUtils.showLoadingIndicatorDialog(false, message, this, false);
    }

    /** Sends the marked students, as JSON, to the older server's attendance address; its message "1" is success. */
    private void uploadAttendance() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showInternetError(this);
            return;
        }
        // The record's key joins the class-section id and the date, so class-section 12 gives
        // "12:" followed by the date. The students go as one Gson JSON string.
        NormalAttendance attendance = new NormalAttendance(classSectionId + ":" + date, classSectionId, date, new Gson().toJson(studentList), 0);
        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.uploading_attendance), this, false);
        PeltavioRestClient.getInstance().getApiService().uploadAttendance(WebServiceURLS.uploadAttendance, attendance).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String message = "";
                try {
                    // A success body and an error body go through the same parser, so a server
                    // message can still be read from an error. If reading fails, the message stays
                    // "" and the error branch runs.
                    message = JSONParser.parseAttendanceUploadResponse(response.isSuccessful() ? response.body().string() : response.errorBody().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (message.equals("1")) {
                    AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.attendance_uploaded_success), TakeAttendance.this, true);
                    // The screen closes only on message "1"; any other answer keeps it open with
                    // the marks intact for another try.
                    finish();
                } else {
                    AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.uploading_attendance_error), TakeAttendance.this, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.uploading_attendance_error), TakeAttendance.this, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static views only if they still belong to this screen. A newer TakeAttendance
        // may already have replaced them, and clearing those would stop its mark-all buttons from
        // updating.
        if (tvAllPresent == findViewById(R.id.tvAllPresent)) {
            tvAllPresent = null;
            tvAllLate = null;
            tvAllAbsent = null;
        }
        super.onDestroy();
    }

    /**
     * Required by the adapter's listener interface; taps on a row or its icon need no handling
     * here.
     */
    @Override
    public void onIconClick(int position) {
    }

    @Override
    public void onRowClicked(int position) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
