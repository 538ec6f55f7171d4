/*
 * Collects a leave request for a student: it loads the school's absent reasons into a spinner,
 * lets the user pick From and To dates through one shared date picker, and posts the result to the
 * leave service. onCreate reads ids from SP, builds the date listener, finds the views and starts
 * the reason fetch, in that order, because the click and spinner handlers read fields those steps
 * fill. The picked dates, the chosen reason id and the typed reason are kept as activity state and
 * read only when submit builds the request. A non-cancellable progress dialog covers both network
 * calls.
 */
package com.peltavio.leaveApplication.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.leaveApplication.models.request.FetchAbsentReasonInput;
import com.peltavio.leaveApplication.models.request.UploadLeaveApplicationInput;
import com.peltavio.leaveApplication.models.request.core.LeaveApplication;
import com.peltavio.leaveApplication.models.response.FetchAbsentReasonOutput;
import com.peltavio.leaveApplication.models.response.UploadLeaveApplicationOutput;
import com.peltavio.leaveApplication.models.response.core.AbsentReason;
import com.peltavio.leaveApplication.server.LeaveApplicationClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadLeaveApplicationActivity extends AppCompatActivity implements View.OnClickListener {

    Spinner spnReason;
    TextView tvNumberOfDays, tvLeaveFromDate, tvLeaveToDate;
    EditText etLeaveReason;
    AppCompatButton btnLeaveApplicationSubmit;
    /**
     * Reasons in the server's order; spinner position n maps to index n - 1 because a placeholder
     * sits at position 0. Null until the fetch succeeds.
     */
    List<AbsentReason> absentReasonListFromServer;

    int userTypeId, academicYearId;
    /**
     * studentId is the parent's selected child when userTypeId is 6, otherwise the logged-in
     * user's own id; see initValues.
     */
    long studentId, schoolId;
    private Dialog pdProgress;

    /**
     * One calendar serves both pickers, so each picker opens on the last date picked, even one
     * that was refused as past.
     */
    private Calendar myCalendar;
    /**
     * The dates hold the dd/MM/yy strings shown in the labels and are sent as they are; all three
     * stay null until filled.
     */
    private String leaveFromDate, leaveToDate, leaveReason;
    /**
     * Tells the shared date listener which label to fill; onClick sets it just before opening the
     * picker.
     */
    private boolean isLeaveFromDateSelected = false;
    /**
     * -1 means the placeholder is selected; otherwise the server id of the chosen reason. It stays
     * 0 until the spinner reports a selection.
     */
    private int selectedAbsentReasonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_application__upload);

        AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, MODE_PRIVATE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.leaves));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        // initValues creates myCalendar and the date listener that onClick passes to the pickers.
        // fetchAbsentReasons fills the spinner whose selection handler initViews installs.
        initValues();
        initViews();
        fetchAbsentReasons();

        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, UploadLeaveApplicationActivity.this, this.getClass().getSimpleName(), "Leave List");
    }

    private void initValues() {
        schoolId = SP.SCHOOL_ID();
        userTypeId = SP.USER_TYPE_ID();
        // User type 6 sends the student id stored for a parent; every other type applies under its
        // own USER_ID.
        if (userTypeId == 6)
            studentId = SP.STUDENT_ID_FOR_PARENT();
        else
            studentId = SP.USER_ID();

        academicYearId = SP.ACADEMIC_YEAR_ID();

        myCalendar = Calendar.getInstance();

        // A single listener handles both labels; isLeaveFromDateSelected decides which one a
        // picked date goes to.
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The calendar is updated before the past-date check, so a refused date still
                // becomes the starting date of the next picker.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Compare dates only, without the time of day
                DateFormat format2 = new SimpleDateFormat("yyyy/MM/dd");
                // Both dates go through the same pattern, e.g. today at 15:40 and a pick of today
                // both become today at midnight, so they compare equal and today is accepted.
                String currentDateString = format2.format(Calendar.getInstance().getTime());
                String selectedDateString = format2.format(myCalendar.getTime());


                java.util.Date currentDate = new Date();
                java.util.Date selectedDate = new Date();

                // If parsing fails, both values stay the new Date() objects made just above and
                // the check compares those instead.
                try {
                    currentDate = format2.parse(currentDateString);

                    selectedDate = format2.parse(selectedDateString);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A date before today only shows a toast, and the label and its field keep their
                // old values; today or a later date updates them.
                if (selectedDate.compareTo(currentDate) < 0) {
                    Toast.makeText(UploadLeaveApplicationActivity.this, App.getContext().getResources().getString(R.string.past_dates_error), Toast.LENGTH_SHORT).show();
                } else {
                    updateLabel();
                    populateNumberOfDaysField();

                }
            }

            private void updateLabel() {
                // Locale.US with dd/MM/yy gives strings such as 05/03/24; the same string is shown
                // and later submitted.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "dd/MM/yy", Locale.US);

                if (isLeaveFromDateSelected) {
                    leaveFromDate = sdf.format(myCalendar.getTime());
                    tvLeaveFromDate.setText(leaveFromDate);
                } else {
                    leaveToDate = sdf.format(myCalendar.getTime());
                    tvLeaveToDate.setText(leaveToDate);
                }
            }
        };
    }

    private void initViews() {
        spnReason = (Spinner) findViewById(R.id.spnReason);
        tvLeaveFromDate = (TextView) findViewById(R.id.tvLeaveFromDate);
        tvLeaveFromDate.setOnClickListener(this);
        tvLeaveToDate = (TextView) findViewById(R.id.tvLeaveToDate);
        tvLeaveToDate.setOnClickListener(this);

        etLeaveReason = (EditText) findViewById(R.id.etLeaveReason);
        btnLeaveApplicationSubmit = (AppCompatButton) findViewById(R.id.btnLeaveApplicationSubmit);
        btnLeaveApplicationSubmit.setOnClickListener(this);

        spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder added in fetchAbsentReasons, so real reasons are
                // shifted by one, e.g. position 2 reads server index 1.
                if (position == 0)
                    selectedAbsentReasonId = -1;
                else
                    selectedAbsentReasonId = absentReasonListFromServer.get(position - 1).getAbsentReasonId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void showProgress() {
        // Created once and reused for every call; it cannot be cancelled, so the user waits until
        // hideProgress dismisses it.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Does nothing once the activity is finishing; otherwise it dismisses only a dialog that
        // exists and is showing, so repeated calls do no harm.
        if (isFinishing())
            return;
        if (pdProgress != null && pdProgress.isShowing() && !isFinishing()) {
            pdProgress.dismiss();
        }
    }


    private void fetchAbsentReasons() {
        showProgress();
        FetchAbsentReasonInput fetchAbsentReasonInput = new FetchAbsentReasonInput();
        fetchAbsentReasonInput.setAcademicYearId(academicYearId);
        fetchAbsentReasonInput.setSchoolId(schoolId);

        // On Android, Retrofit's enqueue runs the request in the background and calls onResponse
        // or onFailure on the main thread, so these callbacks update views directly.
        LeaveApplicationClient.getInstance().getLeaveApplicationService().fetchAbsentReasons(fetchAbsentReasonInput).enqueue(new Callback<FetchAbsentReasonOutput>() {
            @Override
            public void onResponse(Call<FetchAbsentReasonOutput> call, Response<FetchAbsentReasonOutput> response) {
                // The spinner is built only when the HTTP status is successful and the body
                // reports isOk; otherwise the dialog is hidden and a toast shown.
                if (response.isSuccessful()) {
                    if (response.body().isOk()) {
                        absentReasonListFromServer = response.body().getResponseObject();
                        List<String> labels = null;

                        labels = new ArrayList<>(populateAbsentReasons(absentReasonListFromServer));
                        // The placeholder goes in after the server labels are copied, which
                        // creates the position - 1 mapping used by the spinner listener.
                        labels.add(0, App.getContext().getResources().getString(R.string.select_a_reason));
                        ArrayAdapter<String> leaveReasonsAdapter = new ArrayAdapter<String>(UploadLeaveApplicationActivity.this, android.R.layout.simple_spinner_item, labels);
                        leaveReasonsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnReason.setAdapter(leaveReasonsAdapter);
                        hideProgress();
                    } else {
                        hideProgress();
                        Toast.makeText(UploadLeaveApplicationActivity.this, App.getContext().getResources().getString(R.string.problem_found), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(UploadLeaveApplicationActivity.this, App.getContext().getResources().getString(R.string.problem_found), Toast.LENGTH_SHORT).show();
                }
            }

            // Copies only the display text of each reason, keeping the server's order so positions
            // still line up with absentReasonListFromServer.
            private List<String> populateAbsentReasons(List<AbsentReason> absentReasonsFromServer) {
                List<String> leaveReasonsList = new ArrayList<String>();
                for (int i = 0; i < absentReasonsFromServer.size(); i++) {
                    leaveReasonsList.add(absentReasonsFromServer.get(i).getAbsentReason());
                }
                return leaveReasonsList;
            }

            @Override
            public void onFailure(Call<FetchAbsentReasonOutput> call, Throwable t) {
                hideProgress();
                Toast.makeText(UploadLeaveApplicationActivity.this, App.getContext().getResources().getString(R.string.problem_found), Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeaveApplicationSubmit:
                submitLeaveApplication();
                break;
            case R.id.tvLeaveFromDate:
                // The flag must be set before the picker opens because the shared listener reads
                // it only when a date is chosen.
                isLeaveFromDateSelected = true;
                // The picker starts from myCalendar: the current date the first time, then the
                // last date picked.
                new DatePickerDialog(this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tvLeaveToDate:
                isLeaveFromDateSelected = false;
                new DatePickerDialog(this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                break;

        }
    }

    /**
     * Assigned in initValues; it is null until that runs, and both pickers use it.
     */
    private DatePickerDialog.OnDateSetListener date;

    /**
     * Reads both labels and, only when both are non-empty, parses them with a dd/MM/yyyy pattern.
     * Any parse error is swallowed, leaving fD and tD at the current time.
     */
    private void populateNumberOfDaysField() {

        String fromDate = tvLeaveFromDate.getText().toString();
        String toDate = tvLeaveToDate.getText().toString();
        if (AppUtils.stringNotEmpty(fromDate) && AppUtils.stringNotEmpty(toDate)) {

            java.util.Date fD = new Date();
            java.util.Date tD = new Date();

            try {
                fD = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate);
                tD = new SimpleDateFormat("dd/MM/yyyy").parse(toDate);
            } catch (Exception e) {

            }
        }

    }

    private void submitLeaveApplication() {
        // The typed reason is copied into leaveReason before the request is built, because
        // prepareLeaveApplicationInput reads the field, not the EditText.
        showProgress();
        processUserInputValues();


        UploadLeaveApplicationInput uploadLeaveApplicationInput = prepareLeaveApplicationInput();


        LeaveApplicationClient.getInstance().getLeaveApplicationService().uploadLeaveApplication(uploadLeaveApplicationInput).enqueue(new Callback<UploadLeaveApplicationOutput>() {
            @Override
            public void onResponse(Call<UploadLeaveApplicationOutput> call, Response<UploadLeaveApplicationOutput> response) {
                if (response.isSuccessful()) {
                    // On success the server's own message is shown as the toast.
                    if (response.body().isOk()) {
                        hideProgress();
                        Toast.makeText(UploadLeaveApplicationActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        hideProgress();
                        String message = response.body().getMessage() != null ? response.body().getMessage() : App.getContext().getResources().getString(R.string.something_went_wrong);
                        Toast.makeText(UploadLeaveApplicationActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideProgress();
                    // An unsuccessful response carries no body
                    String message = response.body() != null ? response.body().getMessage() : App.getContext().getResources().getString(R.string.something_went_wrong);
                    Toast.makeText(UploadLeaveApplicationActivity.this, message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UploadLeaveApplicationOutput> call, Throwable t) {
                hideProgress();
                Toast.makeText(UploadLeaveApplicationActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds the request only from activity state. The reason id may be -1 (placeholder) or 0 (no
     * selection reported), the dates are null if never picked, and fileUrl is always empty.
     */
    private UploadLeaveApplicationInput prepareLeaveApplicationInput() {

        LeaveApplication leaveApplication = new LeaveApplication();
        leaveApplication.setAbsentReasonId(selectedAbsentReasonId);
        leaveApplication.setFileUrl("");
        leaveApplication.setFromDate(leaveFromDate);
        leaveApplication.setToDate(leaveToDate);
        leaveApplication.setReason(leaveReason);
        leaveApplication.setStudentId(studentId);


        UploadLeaveApplicationInput uploadLeaveApplicationInput = new UploadLeaveApplicationInput();
        uploadLeaveApplicationInput.setSchoolId(schoolId);
        // The student id is set both on the inner application and on the outer request.
        uploadLeaveApplicationInput.setStudentId(studentId);
        uploadLeaveApplicationInput.setAcademicYearId(academicYearId);
        uploadLeaveApplicationInput.setLeaveApplication(leaveApplication);

        return uploadLeaveApplicationInput;
    }

    private void processUserInputValues() {
        leaveReason = etLeaveReason.getText().toString();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
