/*
 * Screen for creating a group, either manually or tied to a bus. onCreate binds the views, wires
 * the listeners and loads the institution and person ids from shared preferences. When the device
 * is online it then requests the institution's bus and driver lists, and their callbacks fill the
 * two spinners and preset deviceId and driverId to the first entry. Spinner selections keep those
 * ids in step. The create button picks the ids by group type and calls createGroups, and a
 * successful create closes the screen.
 */
package com.peltavio.busTrack.createGroups.activitys;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.createGroups.model.response.wrapper.GetDriversByInstitutionIdModel;
import com.peltavio.busTrack.createGroups.model.response.wrapper.VehiclesByInstitutionIdModel;
import com.peltavio.busTrack.createGroups.server.CallBusListApi;
import com.peltavio.busTrack.createGroups.viewInterfaces.BusListView;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class CreateGroupActivity extends AppCompatActivity implements BusListView {

    private EditText etGroupName;
    private Spinner spBusName, spDriverName;
    private RadioGroup rgGroup;
    private RadioButton rbManual, rbWithBus;
    private LinearLayout llByBusLayout;
    private Button btnCreateRoute;
    /**
     * deviceId and driverId hold the current selection as strings; the manual option overwrites
     * both with "0" before creating.
     */
    private String deviceId, stringName, driverId;
    private long institutionId;
    private List<VehiclesByInstitutionIdModel> busList;
    private List<GetDriversByInstitutionIdModel> driverList;
    private String trakkerzPersonId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        AppUtils.showSystemBar(getActivityContext(), findViewById(R.id.llMain));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Views must be bound before initActions attaches listeners, and initData must run before
        // the requests because they send institutionId.
        initViews();
        initActions();
        initData();
        if (AppUtils.isNetworkAvailable(CreateGroupActivity.this)) {
            // Both requests are issued back to back, and each result arrives separately through
            // the BusListView callbacks.
            CallBusListApi.getAllBusList(String.valueOf(institutionId), this);
            CallBusListApi.getDriverList(String.valueOf(institutionId), this);

        } else {
            AppUtils.showInternetError(CreateGroupActivity.this);
        }

    }

    private void initData() {
        // A missing institution id reads as 0 and is then sent as "0"; a missing person id also
        // falls back to "0".
        institutionId = AppUtils.sharedpreferences.getLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, 0);
         trakkerzPersonId = AppUtils.sharedpreferences.getString("IDS", "0");
    }

    private void initActions() {
        // Manual is the starting choice, so the bus pickers start hidden.
        rbManual.setChecked(true);
        llByBusLayout.setVisibility(View.GONE);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton != null) {
                    // Hides or shows the bus pickers to match the checked button. The null and -1
                    // checks ignore callbacks fired while the group is cleared.
                    if (checkedId > -1) {
                        if (checkedId == R.id.rbWithBus) {
                            llByBusLayout.animate()
                                    .translationY(0);
                            llByBusLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            llByBusLayout.animate()
                                    .translationY(llByBusLayout.getHeight());
                            llByBusLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        btnCreateRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton radioButton = (RadioButton) rgGroup.findViewById(rgGroup.getCheckedRadioButtonId());
                stringName=etGroupName.getText().toString().trim();

                // Buttons are compared by identity with the fields bound in initViews. Manual
                // sends "0" for both ids. With-bus keeps the ids last set by the spinners or the
                // list callbacks; for example, picking the second of two buses with device ids
                // "11" and "22" sends "22".
                if (stringName.equalsIgnoreCase("")) {
                    Toast.makeText(CreateGroupActivity.this,App.getContext().getResources().getString(R.string.please_enter_a_group_name),Toast.LENGTH_SHORT).show();
                } else if (radioButton == rbManual) {
                    deviceId = "0";
                    driverId = "0";
                    createGroups();
                }else if (radioButton == rbWithBus) {
                    createGroups();
                }
                else {
                    if(stringName.equalsIgnoreCase("")) {
                        Toast.makeText(CreateGroupActivity.this,App.getContext().getResources().getString(R.string.please_enter_a_group_name),Toast.LENGTH_SHORT).show();
                    }else if(stringName!=null)
                    Toast.makeText(CreateGroupActivity.this, App.getContext().getResources().getString(R.string.select_a_group_type), Toast.LENGTH_SHORT).show();
                }
            }
        });

        spBusName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions map straight onto list indices because the adapter is built
                // from the same list in the same order.
                if (busList != null && busList.size() > 0)
                    deviceId = busList.get(position).getDeviceId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spDriverName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (driverList != null && driverList.size() > 0)
                    driverId = driverList.get(position).getDriverId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    private void createGroups() {
        String userId = AppUtils.sharedpreferences.getString("userId", null);
        String userTypeId = AppUtils.sharedpreferences.getString("TPERSON_TYPE", null);

        // Reads and trims the name again so the request carries the field's current text.
        stringName = etGroupName.getText().toString().trim();
        String mUserName = AppUtils.sharedpreferences.getString("schoolName", "");

        // institutionId is sent as its decimal string. deviceId and driverId carry "0" for manual
        // groups or the chosen bus's device and driver; route "0" asks for a new route.
        CallBusListApi.createGroup(String.valueOf(institutionId), trakkerzPersonId, deviceId, "0", driverId, stringName, 1, "1", CreateGroupActivity.this);
    }

    private void initViews() {
        etGroupName = (EditText) findViewById(R.id.etGroupName);
        spBusName = (Spinner) findViewById(R.id.spBusName);
        spDriverName = (Spinner) findViewById(R.id.spDriverName);
        rgGroup = (RadioGroup) findViewById(R.id.rgGroup);
        rbManual = (RadioButton) findViewById(R.id.rbManual);
        rbWithBus = (RadioButton) findViewById(R.id.rbWithBus);
        llByBusLayout = (LinearLayout) findViewById(R.id.llByBusLayout);
        btnCreateRoute = (Button) findViewById(R.id.btnCreateRoute);
    }

    private AppCompatActivity getActivityContext() {
        return CreateGroupActivity.this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFetchBusListSuccess(List<VehiclesByInstitutionIdModel> busListRes) {
        this.busList = busListRes;
        // An empty list leaves the spinner and deviceId untouched. Otherwise deviceId is preset to
        // the first bus, matching the spinner's initial selection. The labels are the bus numbers
        // in list order, so spinner positions map back to the list.
        if (busListRes.size() > 0) {
            deviceId = busListRes.get(0).getDeviceId();
            String[] arraySpinner = new String[busListRes.size()];
            for (int i = 0; i < busListRes.size(); i++) {
                arraySpinner[i] = busListRes.get(i).getNumber();
            }
            Spinner s = (Spinner) findViewById(R.id.spBusName);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, arraySpinner);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            s.setAdapter(adapter);
        }
    }

    @Override
    public void onFetchBusListFailure(String message) {
        Toast.makeText(CreateGroupActivity.this, App.getContext().getResources().getString(R.string.error_fetching_bus_list), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFetchDriverListSuccess(List<GetDriversByInstitutionIdModel> driverListRes) {
        this.driverList = driverListRes;
        // Same pattern as the bus list: the first driver becomes the default driverId, and the
        // labels are driver names in list order.
        if (driverListRes.size() > 0) {
            driverId = driverListRes.get(0).getDriverId();
            String[] arraySpinner = new String[driverListRes.size()];
            for (int i = 0; i < driverListRes.size(); i++) {
                arraySpinner[i] = driverListRes.get(i).getDriverName();
            }
            Spinner s = (Spinner) findViewById(R.id.spDriverName);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, arraySpinner);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            s.setAdapter(adapter);
        }
    }

    @Override
    public void onFetchDriverListError(String message) {
        Toast.makeText(CreateGroupActivity.this, App.getContext().getResources().getString(R.string.error_fetching_driver_list), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateGroupSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Closing the activity after the toast returns the user to the previous screen once the
        // group exists.
        finish();

    }

    @Override
    public void onCreateGroupError(String message) {
        // On error the screen stays open so the user can retry.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
