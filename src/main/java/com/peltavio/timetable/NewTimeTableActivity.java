/*
 * Shows a weekly timetable. onCreate reads the class section and teacher ids from the intent,
 * setData may replace the class section id from preferences, and fetchTimetableFromserver chooses
 * a request by user type. Some paths load the class timetable at once; the others load timetable
 * versions into the spinner, and choosing one there loads that version's timetable. Each
 * successful load goes to setUpTimeTable, which fills the vertical period list and the day pager.
 * The progress dialog is shown before the first request, and every callback path hides it.
 */
package com.peltavio.timetable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewTimeTableActivity extends AppCompatActivity {

    /**
     * Created on the first showProgress and reused for every later request.
     */
    private Dialog pdProgress;
    /**
     * Replaced, not updated, whenever a timetable or version is loaded.
     */
    private PeriodsAdapter periodsAdapter;
    /**
     * Hidden at the start of each fetch and shown only on the paths that load versions.
     */
    Spinner spinnerLocation;

    /**
     * Both stay 0 when the intent lacks the extra. A teacherId of 0 makes a type 3 user load the
     * class timetable instead of versions.
     */
    private int classSectionId, teacherId;

    private RecyclerView rvPeriodTimetable;
    private HorizontalViewPager viewpagerTimeTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_timetable_layout);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Timetable");
        }

        if (getIntent() != null) {
            classSectionId = getIntent().getIntExtra("CLASS_SECTION_ID", 0);
            teacherId = getIntent().getIntExtra("TEACHER_ID", 0);

        }

        // initViews must run first because the fetch and its callbacks use the views it looks up.
        // setData must run before the fetch because it can overwrite the class section id that the
        // request sends.
        initViews();
        setData();
        fetchTimetableFromserver();
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, getClass().getSimpleName(), "Time table");

    }

    private void fetchTimetableFromserver() {
        showProgress();
        spinnerLocation.setVisibility(View.GONE);
        // User types other than 3 and 4 request the class timetable by class section id. Type 3
        // requests the versions of the teacher from the intent, or the class timetable when no
        // teacher id came. Type 4 requests the versions of the logged-in user.
        if (SP.USER_TYPE_ID() != 4 && SP.USER_TYPE_ID() != 3) {
            TimetableInputClass timetableInputClass = new TimetableInputClass(String.valueOf(classSectionId), 14, AppUtils.sharedpreferences.getString("schoolId", ""), AppUtils.sharedpreferences.getString("academicYearId", ""));
            PeltavioRestClient.getInstance().getApiService().getTimeTableDetails(timetableInputClass).enqueue(new Callback<TimeTableWeekDeatail>() {
                @Override
                public void onResponse(Call<TimeTableWeekDeatail> call, Response<TimeTableWeekDeatail> response) {
                    // A non-2xx response hides the progress dialog and shows a message, as
                    // onFailure does.
                    if (response.isSuccessful()) {
                        // A successful response with isOk false still hides the dialog and shows
                        // the server's message as a toast. Nothing is put in the list or the
                        // pager.
                        if (response.body().isOk()) {
                            hideProgress();
                            setUpTimeTable(response.body().getResponseObject());
                        } else {
                            hideProgress();
                            Toast.makeText(NewTimeTableActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showFailure();
                    }
                }

                @Override
                public void onFailure(Call<TimeTableWeekDeatail> call, Throwable t) {
                    showFailure();
                }
            });
        } else if (SP.USER_TYPE_ID() == 3) {
            if (teacherId != 0) {
                spinnerLocation.setVisibility(View.VISIBLE);
                // The ids are read from preferences as strings and parsed, with "0" used when a
                // key is absent. A stored value that is not an integer makes parseInt throw.
                TimeTableVersionForTeacher timeTableVersionForTeacher = new TimeTableVersionForTeacher(Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0")), Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "0")), teacherId);
                PeltavioRestClient.getInstance().getApiService().getTimeTableVersionForTeacher(timeTableVersionForTeacher).enqueue(new Callback<TimeTableVersionDetail>() {
                    @Override
                    public void onResponse(Call<TimeTableVersionDetail> call, Response<TimeTableVersionDetail> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isOk()) {
                                hideProgress();
                                // From here the spinner takes over: its selection listener sends
                                // the timetable request.
                                setUpLocationSpinner(response.body().getResponseObject());
                            } else {
                                hideProgress();
                                Toast.makeText(NewTimeTableActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<TimeTableVersionDetail> call, Throwable t) {
                        showFailure();

                    }
                });
            } else {
                // This is the same request as for other user types, used when a type 3 user
                // arrives without a teacher id.
                TimetableInputClass timetableInputClass = new TimetableInputClass(String.valueOf(classSectionId), 14, AppUtils.sharedpreferences.getString("schoolId", ""), AppUtils.sharedpreferences.getString("academicYearId", ""));
                PeltavioRestClient.getInstance().getApiService().getTimeTableDetails(timetableInputClass).enqueue(new Callback<TimeTableWeekDeatail>() {
                    @Override
                    public void onResponse(Call<TimeTableWeekDeatail> call, Response<TimeTableWeekDeatail> response) {
                        if (response.isSuccessful()) {
                            if (response.body().isOk()) {
                                hideProgress();
                                setUpTimeTable(response.body().getResponseObject());
                            } else {
                                hideProgress();
                                Toast.makeText(NewTimeTableActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<TimeTableWeekDeatail> call, Throwable t) {
                        showFailure();
                    }
                });
            }
        } else {
            spinnerLocation.setVisibility(View.VISIBLE);
            // Uses the logged-in user's own id, cast from SP.USER_ID(), in place of an intent
            // extra.
            TimeTableVersionForTeacher timeTableVersionForTeacher = new TimeTableVersionForTeacher(Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0")), Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "0")), (int) SP.USER_ID());
            PeltavioRestClient.getInstance().getApiService().getTimeTableVersionForTeacher(timeTableVersionForTeacher).enqueue(new Callback<TimeTableVersionDetail>() {
                @Override
                public void onResponse(Call<TimeTableVersionDetail> call, Response<TimeTableVersionDetail> response) {
                    if (response.isSuccessful()) {
                        if (response.body().isOk()) {
                            hideProgress();
                            setUpLocationSpinner(response.body().getResponseObject());
                        } else {
                            hideProgress();
                            Toast.makeText(NewTimeTableActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showFailure();
                    }
                }

                @Override
                public void onFailure(Call<TimeTableVersionDetail> call, Throwable t) {
                    showFailure();
                }
            });
        }
    }

    /**
     * Builds the spinner entries from the versions and attaches a listener that loads the chosen
     * version. A null version list leaves the spinner as it was; an empty list gives it an adapter
     * with no entries.
     */
    private void setUpLocationSpinner(final ResponseObject responseObject) {
        if (responseObject.getVersionDetails() != null) {

            ArrayList<String> spinnerValues = new ArrayList<String>();
            if (responseObject.getVersionDetails().size() != 0) {
                // With more than one version a placeholder goes first, so spinner positions are
                // one ahead of list indexes. A single version is listed alone and needs no choice.
                if (responseObject.getVersionDetails().size() > 1) {
                    spinnerValues.add("-- Select Version --");
                    for (int i = 0; i < responseObject.getVersionDetails().size(); i++) {
                        spinnerValues.add(responseObject.getVersionDetails().get(i).getVersionName());
                    }
                } else {
                    for (int i = 0; i < responseObject.getVersionDetails().size(); i++) {
                        spinnerValues.add(responseObject.getVersionDetails().get(i).getVersionName());
                    }
                }
            }

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerValues);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view
            spinnerLocation.setAdapter(spinnerArrayAdapter);
            spinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Spinner also calls this for its initial selection once the adapter is set. A
                // lone version therefore loads at once, while several versions stop at the
                // placeholder until the user picks one.
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A value of 0 means no version was chosen, and no request is sent. Example:
                    // versions with ids 7 and 9 appear as the placeholder, 7's name and 9's name.
                    // Picking position 2 reads index 1 and sends 9, while position 0 keeps 0.
                    int selectedDept = 0;
                    if (responseObject.getVersionDetails().size() > 1) {

                        if (spinnerLocation.getSelectedItemPosition() != 0) {
                            selectedDept = Integer.parseInt(responseObject.getVersionDetails().get(spinnerLocation.getSelectedItemPosition() - 1).getVersionId());
                        }
                    } else {
                        selectedDept = Integer.parseInt(responseObject.getVersionDetails().get(spinnerLocation.getSelectedItemPosition()).getVersionId());

                    }
                    // Clears the period list and the pager before any request. The previous
                    // version's timetable then does not stay on screen while the next one loads,
                    // or at all when the placeholder is picked.
                    periodsAdapter = new PeriodsAdapter(NewTimeTableActivity.this, new ArrayList<>());
                    rvPeriodTimetable.setAdapter(periodsAdapter);
                    viewpagerTimeTable.setAdapter(new TimeTableViewPagerAdapter(NewTimeTableActivity.this, new ArrayList<>()));
                    if (selectedDept != 0) {
                        // No progress dialog is shown for these requests, so hideProgress in their
                        // callbacks does nothing.
                        if (SP.USER_TYPE_ID() == 3) {
                            // Type 3 asks for the teacher from the intent; other users ask for the
                            // id stored under "userId".
                            TimeTableRequestForTeacher timeTableRequestForTeacher = new TimeTableRequestForTeacher(selectedDept, Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0")), Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "0")), teacherId);
                            PeltavioRestClient.getInstance().getApiService().getTimeTableDetailsForTeacher(timeTableRequestForTeacher).enqueue(new Callback<TimeTableWeekDeatail>() {
                                @Override
                                public void onResponse(Call<TimeTableWeekDeatail> call, Response<TimeTableWeekDeatail> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body().isOk()) {
                                            hideProgress();
                                            setUpTimeTable(response.body().getResponseObject());
                                        } else {
                                            hideProgress();
                                            Toast.makeText(NewTimeTableActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        showFailure();
                                    }
                                }

                                @Override
                                public void onFailure(Call<TimeTableWeekDeatail> call, Throwable t) {
                                    showFailure();
                                }
                            });
                        } else {
                            TimeTableRequestForTeacher timeTableRequestForTeacher = new TimeTableRequestForTeacher(selectedDept, Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0")), Integer.parseInt(AppUtils.sharedpreferences.getString("schoolId", "0")), Integer.parseInt(AppUtils.sharedpreferences.getString("userId", "")));
                            PeltavioRestClient.getInstance().getApiService().getTimeTableDetailsForTeacher(timeTableRequestForTeacher).enqueue(new Callback<TimeTableWeekDeatail>() {
                                @Override
                                public void onResponse(Call<TimeTableWeekDeatail> call, Response<TimeTableWeekDeatail> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body().isOk()) {
                                            hideProgress();
                                            setUpTimeTable(response.body().getResponseObject());
                                        } else {
                                            hideProgress();
                                            Toast.makeText(NewTimeTableActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        showFailure();
                                    }
                                }

                                @Override
                                public void onFailure(Call<TimeTableWeekDeatail> call, Throwable t) {
                                    showFailure();
                                }
                            });
                        }


                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    /**
     * Fills both views from one timetable. The period list is replaced only when the response has
     * one, while the pager always gets a new adapter for the days.
     */
    private void setUpTimeTable(TimeTableWeekDeatail.ResponseObject responseObject) {
        if (responseObject.getPeriodDetailsList() != null) {
            periodsAdapter = new PeriodsAdapter(NewTimeTableActivity.this, responseObject.getPeriodDetailsList());
            rvPeriodTimetable.setAdapter(periodsAdapter);
        }
        viewpagerTimeTable.setAdapter(new TimeTableViewPagerAdapter(this, responseObject.getListOfDays()));
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so page 0 is treated as Monday:
        // Wednesday (4) gives 2. Sunday gives -1, which ViewPager clamps to the first page, and an
        // index past the last page is clamped to the last.
        int index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
        viewpagerTimeTable.setCurrentItem(index, true);
    }

    /**
     * User type "4" clears the class section id, and "5" and "6" take it from preferences in place
     * of the intent value. Any other type keeps the intent value. This reads the type as a
     * preference string, while fetchTimetableFromserver uses SP.USER_TYPE_ID().
     */
    private void setData() {
        switch (AppUtils.sharedpreferences.getString("userTypeId", "")) {
            case "4":
                classSectionId = 0;
                break;
            case "5":
            case "6":
                classSectionId = AppUtils.sharedpreferences.getInt("classSectionId", 0);
                break;
        }
    }


    /**
     * Looks up the views and gives the period list a vertical linear layout. The pager gets its
     * adapter only when data arrives.
     */
    private void initViews() {
        rvPeriodTimetable = findViewById(R.id.rvPeriodTimetable);
        spinnerLocation = findViewById(R.id.spinnerLocation);
        rvPeriodTimetable.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvPeriodTimetable.setItemAnimator(new DefaultItemAnimator());
        viewpagerTimeTable = findViewById(R.id.viewpagerTimeTable);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and every item is still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        // The dialog is built once, on first use, and shown again for later requests.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
        }
        pdProgress.show();
    }



    public void hideProgress() {
        // Checks isShowing so that calls from paths that never showed the dialog, such as the
        // version requests, do nothing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    /** Hides the progress and tells the user that the request failed, for any request of this screen. */
    private void showFailure() {
        hideProgress();
        Toast.makeText(this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

}
