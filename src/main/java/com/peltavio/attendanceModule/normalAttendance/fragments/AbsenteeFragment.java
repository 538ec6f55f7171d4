/*
 * Screen for choosing a class, a section and a past or current date, then fetching the absent
 * students for that choice. The class list is read from the local database on a background thread
 * and handed back to the main looper to fill the class spinner. Picking a class loads its sections
 * the same way. The date picker refuses days after today. Submit checks the class, then the
 * section, then the date, then the network, before a Retrofit call whose non-empty result opens
 * AbsentStudentsActivity.
 */
package com.peltavio.attendanceModule.normalAttendance.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.activities.AbsentStudentsActivity;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.ResponseObject;
import com.peltavio.attendanceModule.normalAttendance.model.response.wrapper.AbsentStudentListResponse;
import com.peltavio.databaseHelper.models.Section;
import com.peltavio.feesModule.models.ClassName.response.core.ClassNamesResponseDetails;
import com.peltavio.feesModule.models.SectionName.response.core.SectionNamesResponseDetails;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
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

public class AbsenteeFragment extends Fragment {


    /**
     * Set in onAttach and used for toasts, spinner adapters and the progress dialog.
     */
    private Activity activity;
    private View rootView;
    private Spinner spnClass;
    private Spinner spnSection;
    private TextView tvDate;
    private Button btnSubmit;
    private ImageView imgIcon;
    private Calendar myCalendar;
    private Dialog pdProgress;
    private DatePickerDialog.OnDateSetListener date;
    private List<com.peltavio.databaseHelper.models.Class> classList;
    private List<ClassNamesResponseDetails> classNamesResponseList;
    private List<SectionNamesResponseDetails> sectionNamesResponseList;
    private List<Section> sectionList;
    /**
     * A value of -1 means no class is chosen, and submit refuses to send in that state.
     */
    private int selectedClassId = -1;
    /**
     * Holds the chosen section's classSectionId, which is sent as the sectionId argument of the
     * request.
     */
    private int selectedClassSectionId = -1;
    private String selectedClassName;
    /**
     * Read once in initData and sent with every absentee request.
     */
    private int schoolId;
    private int loggedInUserId;
    private int academicYearId;

    public AbsenteeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_absentee_filter, container, false);

        // initViews must run first, because initControls attaches listeners to the views it finds.
        initViews();
        initControls();
        initData();

        return rootView;
    }

    private void initData() {
        schoolId = (int) SP.SCHOOL_ID();
    }

    private void initControls() {
        spnClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select ..." prompt, so list items are offset by one. For
                // example, position 2 maps to classList.get(1).
                if (i > 0) {
                    selectedClassId = classList.get(i - 1).getClass_id();
                    selectedClassName = classList.get(i - 1).getClass_name();
                    // Loads only the sections of the chosen class, which replaces sectionList and
                    // resets the section spinner.
                    if (selectedClassId != -1) {
                        loadSectionList(selectedClassId);
                    }
                } else
                    selectedClassId = -1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnSection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same one-place offset as the class spinner, because fetchSectionNames
                // also puts a prompt at position 0.
                if (i > 0)
                    selectedClassSectionId = (int) sectionList.get(i - 1).getClassSectionId();
                else
                    selectedClassSectionId = -1;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Starts at the current moment, so the picker first opens on today and submit has a value
        // even before any pick.
        myCalendar = Calendar.getInstance();
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picked date replaces myCalendar only once it is accepted, so a refused date
                // is never sent.
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.YEAR, year);
                picked.set(Calendar.MONTH, monthOfYear);
                picked.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                // Formatting both dates and parsing them back drops the time of day, so the
                // comparison is by calendar day. Picking today gives two equal dates, and it is
                // accepted.
                DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String currentDate = sdf.format(Calendar.getInstance().getTime());
                String dateSelected = sdf.format(picked.getTime());
                Date date1 = new Date(), date2 = new Date();


                try {
                    date1 = sdf.parse(currentDate);


                    date2 = sdf.parse(dateSelected);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // No access to future

                if (date2.compareTo(date1) > 0) {
                    // A refused pick leaves myCalendar and the label unchanged.
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.future_dates_cannot_be_selected), Toast.LENGTH_SHORT).show();
                } else {
                    // The accepted date becomes the picker's next starting point and the date that
                    // submit sends.
                    myCalendar = picked;
                    updateLabel();
                }
            }

        };
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens on the last accepted date, or on today if no date has been accepted yet.
                new DatePickerDialog(activity, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failed check is reported. The date check reads the label text,
                // which updateLabel fills after an accepted pick.
                if (selectedClassId == -1)
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_select_class), Toast.LENGTH_SHORT).show();
                else if (selectedClassSectionId == -1)
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_select_section), Toast.LENGTH_SHORT).show();
                else if (!AppUtils.stringNotEmpty(tvDate.getText().toString()))
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.please_select_date), Toast.LENGTH_SHORT).show();
                else {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // The request uses yyyy-MM-dd with Locale.US so the digits do not depend
                        // on the device locale, while the label shows dd/MM/yyyy.
                        showAbsenteeFragmentForNormalAttendance(selectedClassId, selectedClassSectionId, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
                    } else AppUtils.showInternetError(activity);
                }
            }
        });

    }

    /**
     * On Android, Retrofit runs these callbacks on the main thread, so toasts and startActivity
     * are called directly from them.
     */
    private void showAbsenteeFragmentForNormalAttendance(int classId, int sectionId, String date) {
        Call<AbsentStudentListResponse> call =
                PeltavioRestClient.getInstance().getApiService().fetchAbsentStudentList(schoolId, classId, sectionId, date);

        call.enqueue(new Callback<AbsentStudentListResponse>() {
            @Override
            public void onResponse(Call<AbsentStudentListResponse> call, Response<AbsentStudentListResponse> response) {
                // A non-2xx status, an empty body or isOk false shows no toast, and only hides the
                // progress dialog.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isOk()) {
                        if (response.body().getResponseObject() != null && response.body().getResponseObject().size() > 0) {
                            // The cast relies on Gson building List fields as ArrayList. That type
                            // is Serializable, which is what putExtra needs here.
                            ArrayList<ResponseObject> absenteeList = (ArrayList<ResponseObject>) response.body().getResponseObject();
                            if (absenteeList.size() > 0) {
                                Intent intent = new Intent(activity, AbsentStudentsActivity.class);
                                intent.putExtra("absenteeList", absenteeList);
                                startActivity(intent);
                            } else
                                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after every outcome of onResponse. hideProgress does nothing when no dialog
                // is showing.
                hideProgress();

            }

            @Override
            public void onFailure(Call<AbsentStudentListResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(activity, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads from the local database off the main thread, then posts back to the main looper,
     * because spinners may only be changed on the UI thread.
     */
    private void loadSectionList(final int selectedClassId) {
        showProgress();
        Thread secondaryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Replaces the whole list. The section spinner's position minus one indexes into
                // this new list.
                sectionList = AppUtils.databaseHandler.getAllSection(selectedClassId);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        populateSectionSpinner();
                    }
                });
            }
        });
        secondaryThread.setPriority(Thread.MAX_PRIORITY);
        secondaryThread.start();
    }

    private void populateSectionSpinner() {
        List<String> sectionNames = new ArrayList<>(fetchSectionNames(sectionList));
        // Skipped when no activity has been attached, because the adapter needs a context.
        if (activity != null) {
            ArrayAdapter<String> sectionAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, sectionNames);
            sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnSection.setAdapter(sectionAdapter);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Empty lists come before the background load, so both spinners can be filled with just
        // their prompt without touching null.
        classList = new ArrayList<>();
        sectionList = new ArrayList<>();

        showProgress();
        Thread secondaryThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the userId stored in shared preferences, or an empty string when none is
                // stored.
                classList = AppUtils.databaseHandler.getAllClass(AppUtils.sharedpreferences.getString("userId", ""));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        populateClassSpinner();
                    }
                });
            }
        });
        secondaryThread.setPriority(Thread.MAX_PRIORITY);
        secondaryThread.start();
    }


    private void populateClassSpinner() {
        List<String> classNames = new ArrayList<>(getClassNames());
        if (activity != null) {
            ArrayAdapter<String> classAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, classNames);
            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnClass.setAdapter(classAdapter);
            // Shows the section spinner with only its prompt until a class is chosen, because
            // sectionList is still empty at that point.
            populateSectionSpinner();
        }
    }

    private List<String> getClassNames() {
        List<String> classNames = new ArrayList<>();
        // The prompt text comes from a stored label. For example, a stored "Class_Label" of Grade
        // gives "Select Grade".
        classNames.add(0, "Select " + AppUtils.classSectionsharedpreferences.getString("Class_Label", ""));
        for (int j = 0; j < classList.size(); j++) {
            classNames.add(classList.get(j).getClass_name());
        }
        return classNames;
    }

    protected void initViews() {
        spnClass = rootView.findViewById(R.id.spnClass);
        spnSection = rootView.findViewById(R.id.spnSection);
        tvDate = rootView.findViewById(R.id.tvDate);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        imgIcon = rootView.findViewById(R.id.imgIcon);

        imgIcon.setImageResource(R.drawable.ic_absentee);
    }

    public void showProgress() {
        // The dialog is created once and reused on every later call.
        if (pdProgress == null)
            pdProgress = DialogHandler.getInstance().createProgress(activity, activity);
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismisses only a dialog that is showing, and only while the host activity is not
        // finishing.
        if (pdProgress != null && pdProgress.isShowing() && !activity.isFinishing()) {
            pdProgress.dismiss();
        }
    }

    private List<String> fetchClassNames(List<ClassNamesResponseDetails> classNamesResponseList) {
        List<String> classNames = new ArrayList<>();
        for (int j = 0; j < classNamesResponseList.size(); j++) {
            classNames.add(classNamesResponseList.get(j).getName());
        }
        return classNames;
    }

    /**
     * Puts the prompt at index 0 ahead of the names, so spinner position p matches sectionList
     * index p - 1.
     */
    private List<String> fetchSectionNames(List<Section> sectionList) {
        List<String> sectionNames = new ArrayList<>();
        sectionNames.add(0, "Select " + AppUtils.classSectionsharedpreferences.getString("Section_Label", ""));
        if (sectionList.size() > 0)
            for (int j = 0; j < sectionList.size(); j++) {
                sectionNames.add(sectionList.get(j).getSection_name());
            }
        return sectionNames;
    }

    private void updateLabel() {
        // Display format for the label only. The request date is formatted separately in the
        // submit handler.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        tvDate.setText(sdf.format(myCalendar.getTime()));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here because onAttach runs before onCreateView, so the listeners and dialogs set
        // up later can use it.
        this.activity = activity;

    }
}
