/*
 * Lets a user create a fee by choosing a class and section, entering a description and amount, and
 * picking a due date, then sends it to the server. onCreate reads the user, school and
 * academic-year ids and starts the class fetch. Its success fills the class spinner, and each real
 * class choice starts a section fetch that fills the section spinner. Both spinners put a prompt
 * at position 0, so position i maps to list entry i-1, and the chosen ids are kept in
 * selectedClass and selectedSection. A submit checks every field in turn and passes the ids, text,
 * amount and myCalendar date to the upload presenter; on success the screen returns to
 * TabHostActivity.
 */
package com.peltavio.feesModule.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.models.ClassName.response.core.ClassNamesResponseDetails;
import com.peltavio.feesModule.models.FeeCreateUpload.response.wrapper.FeeCreateUploadResponse;
import com.peltavio.feesModule.models.SectionName.response.core.SectionNamesResponseDetails;
import com.peltavio.feesModule.myInterfaces.FeeCreateUploadView;
import com.peltavio.feesModule.myInterfaces.FetchClassNamesView;
import com.peltavio.feesModule.myInterfaces.FetchSectionNamesView;
import com.peltavio.feesModule.presenterImplementors.FeeCreateUploadPresenterImplementor;
import com.peltavio.feesModule.presenterImplementors.FetchClassNamesPresenterImplementor;
import com.peltavio.feesModule.presenterImplementors.FetchSectionNamesPresenterImplementor;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeeCreateActivity extends AppCompatActivity implements FetchClassNamesView, FetchSectionNamesView,
        FeeCreateUploadView, View.OnClickListener {
    private Spinner spnClassName;
    private Spinner spnSectionName;
    private EditText etFeeDescription;
    private EditText etAmount;
    private TextView tvDueDate;
    private Button btnFeeCreate;
    private Dialog pdProgress;
    private long userId;
    private long schoolId;
    private int academicYearId;
    /**
     * -1 means nothing is chosen. The spinner listeners set it back to -1 when the prompt at
     * position 0 is chosen, and the upload will not send while either field is -1.
     */
    private int selectedClass = -1;
    private int selectedSection = -1;
    /**
     * Hold the results of the last successful fetches, in the same order as their names appear in
     * the spinners below the prompt row.
     */
    private List<ClassNamesResponseDetails> classNamesResponseList;
    private List<SectionNamesResponseDetails> sectionNamesResponseList;
    /**
     * Starts at the current moment, which is also the date the picker first opens on; only an
     * accepted pick replaces it.
     */
    private Calendar myCalendar;
    private DatePickerDialog.OnDateSetListener date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_create);
        AppUtils.showSystemBar(FeeCreateActivity.this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.fee_create));
        }

        initViews();
        // The ids are stored as strings with a "0" default; Long.parseLong and Integer.parseInt
        // throw NumberFormatException on a value that is not a number in range.
        userId = Long.parseLong(AppUtils.sharedpreferences.getString("userId", "0"));
        schoolId = Long.parseLong(AppUtils.sharedpreferences.getString("schoolId", "0"));
        academicYearId = Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0"));
        // The presenter is given this activity and reports back through the FetchClassNamesView
        // callbacks, such as onFetchClassNamesSuccess or onFetchClassNamesError.
        new FetchClassNamesPresenterImplementor(this).fetchClassNames(userId, schoolId, academicYearId);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and the call still falls through to the superclass, whose result
        // is returned.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        etFeeDescription = (EditText) findViewById(R.id.etFeeDescription);
        etAmount = (EditText) findViewById(R.id.etAmount);
        tvDueDate = (TextView) findViewById(R.id.tvDueDate);
        spnClassName = (Spinner) findViewById(R.id.spnClassName);
        spnSectionName = (Spinner) findViewById(R.id.spnSectionName);
        btnFeeCreate = (Button) findViewById(R.id.btnFeeCreateSubmit);
        btnFeeCreate.setOnClickListener(this);
        tvDueDate.setOnClickListener(this);
        myCalendar = Calendar.getInstance();
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The pick is checked on a copy, so a rejected date leaves myCalendar, which a
                // submit sends, at the date that the label shows.
                Calendar picked = (Calendar) myCalendar.clone();
                picked.set(year, monthOfYear, dayOfMonth);
                // Both today and the pick are formatted as yyyy/MM/dd and parsed back, which drops
                // the time of day, so the check compares whole days. Picking today gives compareTo
                // 0 and is accepted; any earlier day gives a negative value, and only the toast
                // appears.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                String currentDateandTime = simpleDateFormat.format(Calendar.getInstance().getTime());
                String startDate = simpleDateFormat.format(picked.getTime());
                Date strDate = new Date();
                Date endDate = new Date();

                try {
                    endDate = simpleDateFormat.parse(currentDateandTime);
                    strDate = simpleDateFormat.parse(startDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (strDate.compareTo(endDate) < 0) {
                    Toast.makeText(FeeCreateActivity.this, App.getContext().getResources().getString(R.string.past_dates_error), Toast.LENGTH_SHORT).show();
                } else {
                    myCalendar = picked;
                    updateLabel();
                }
            }
        };

        spnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the prompt row, so position i reads entry i-1; for example,
                // choosing the second row parses the id of entry 0. The id arrives as a string and
                // is parsed to an int.
                if (i > 0) {
                    selectedClass = Integer.parseInt(classNamesResponseList.get(i - 1).getId());
                    // Each real class selection triggers a new section fetch; the section adapter
                    // is replaced on success, and the section of the class before is dropped, so
                    // none is sent with this class until one of its own is picked.
                    selectedSection = -1;
                    new FetchSectionNamesPresenterImplementor(FeeCreateActivity.this).fetchSectionNames(userId, schoolId, academicYearId, selectedClass);
                } else {
                    // Going back to the prompt clears only the class. The section id stays, but
                    // the upload is blocked until a class is chosen again.
                    selectedClass = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnSectionName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // The entry is read from the list stored by the last section fetch, which
                    // replaces the list and the adapter together, so positions keep matching
                    // entries.
                    selectedSection = Integer.parseInt(sectionNamesResponseList.get(i - 1).getId());

                } else {
                    selectedSection = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void showProgress() {
        // The dialog is built once, on first use, and later calls reuse it.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(FeeCreateActivity.this, this);
        }
        pdProgress.show();
    }

    @Override
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public void onFetchSectionNamesError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFetchSectionNamesSuccess(List<SectionNamesResponseDetails> sectionNamesResponseList) {
        // A null list leaves the earlier section list and adapter in place.
        if (sectionNamesResponseList != null) {
            this.sectionNamesResponseList = sectionNamesResponseList;
            List<String> spinnerList = new ArrayList<>(fetchSectionNames(sectionNamesResponseList));
            // The prompt is inserted at index 0 after the names are copied, which moves every real
            // section down to position i+1 in the spinner.
            spinnerList.add(0, App.getContext().getResources().getString(R.string.select_section));
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(FeeCreateActivity.this, android.R.layout.simple_spinner_item, spinnerList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnSectionName.setAdapter(adapter);
        }
    }

    @Override
    public void onFetchClassNamesError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFetchClassNamesSuccess(List<ClassNamesResponseDetails> classNamesResponseList) {
        // Follows the same pattern as the section handler: a null list keeps the old state, and
        // the literal prompt at index 0 shifts each real class down by one.
        if (classNamesResponseList != null) {
            this.classNamesResponseList = classNamesResponseList;
            List<String> spinnerList = new ArrayList<>(fetchClassNames(classNamesResponseList));
            spinnerList.add(0, "Select Class");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(FeeCreateActivity.this, android.R.layout.simple_spinner_item, spinnerList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnClassName.setAdapter(adapter);
        }
    }

    @Override
    public void onFeeCreateUploadError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFeeCreateUploadSuccess(FeeCreateUploadResponse feeCreateUploadResponse) {
        // Only a response whose isOk is true shows the success toast and leaves; any other
        // response shows nothing and the form stays as it was.
        if (feeCreateUploadResponse.isOk()) {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.fees_created_success), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(FeeCreateActivity.this, TabHostActivity.class);
            // CLEAR_TOP removes every activity above an existing TabHostActivity in the task, this
            // one included, before it is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The names keep the response order, so spinner position i+1 maps back to entry i.
     */
    private List<String> fetchClassNames(List<ClassNamesResponseDetails> classNamesResponseList) {
        List<String> classNames = new ArrayList<>();
        for(int i = 0; i< classNamesResponseList.size(); i++) {
            classNames.add(classNamesResponseList.get(i).getName());
        }

        return classNames;
    }

    private List<String> fetchSectionNames(List<SectionNamesResponseDetails> sectionNamesResponseList) {
        List<String> sectionNames = new ArrayList<>();
        for(int i = 0; i< sectionNamesResponseList.size(); i++) {
            sectionNames.add(sectionNamesResponseList.get(i).getName());
        }

        return sectionNames;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFeeCreateSubmit:
                uploadFeesDetailsToServer();
                break;
            case R.id.tvDueDate:
                // The picker opens on the date in myCalendar, which is the current day until a
                // pick is accepted.
                new DatePickerDialog(FeeCreateActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void uploadFeesDetailsToServer() {
        // The checks run in a fixed order: description, class, section, amount present, amount
        // above zero, due date label present. The first check that fails shows its own toast, and
        // nothing is sent.
        if (AppUtils.stringNotEmpty(etFeeDescription.getText().toString())) {
            if (selectedClass != -1) {
                if (selectedSection != -1) {
                    if (AppUtils.stringNotEmpty(etAmount.getText().toString())) {
                        // Integer.parseInt takes only a whole number in int range; any other text,
                        // such as a decimal amount, throws NumberFormatException here.
                        if (Integer.parseInt(etAmount.getText().toString()) > 0) {
                            // The label is checked, not myCalendar, which always holds a date;
                            // updateLabel writes the label after an accepted pick.
                            if (AppUtils.stringNotEmpty(tvDueDate.getText().toString())) {
                                // The server gets the date as dd-MM-yyyy while the label shows
                                // dd/MM/yy; both use Locale.US, so the digits do not depend on the
                                // device locale.
                                SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                new FeeCreateUploadPresenterImplementor(this).fetchFeeCreateUploadStatus(userId, schoolId, academicYearId, etFeeDescription.getText().toString(),
                                        selectedClass, selectedSection, Integer.parseInt(etAmount.getText().toString()), dt.format(myCalendar.getTime()));
                            } else
                                Toast.makeText(this, App.getContext().getResources().getString(R.string.select_due_date), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(this, App.getContext().getResources().getString(R.string.amount_greater_than_zero), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(this, App.getContext().getResources().getString(R.string.enter_amount), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, App.getContext().getResources().getString(R.string.select_section), Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, App.getContext().getResources().getString(R.string.select_class), Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_enter_fee_description), Toast.LENGTH_SHORT).show();
    }


    private void updateLabel() {
        // This two-digit-year format is only for display; the request formats myCalendar on its
        // own.
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tvDueDate.setText(sdf.format(myCalendar.getTime()));
    }
}
