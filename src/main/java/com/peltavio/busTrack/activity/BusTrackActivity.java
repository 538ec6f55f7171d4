/*
 * Opens bus tracking for the signed-in user by reading stored session values and sending one
 * create-profile request through CallCreateMinifiedPersonProfileApi. On success it saves the
 * returned person and, for person types "6" and "4", loads GroupListFragment into the groups
 * container. Alongside this it keeps location usable: onResume checks both location permissions
 * and registers gpsLocationReceiver. When a provider changes with GPS off, the receiver schedules
 * checkPermissions, which builds a GoogleApiClient and asks the settings API to show the
 * enable-location prompt. A refused permission leads to a blocking dialog that sends the user to
 * the app's system settings, and the permissions are checked again on return.
 */
package com.peltavio.busTrack.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.groupLists.fragment.GroupListFragment;
import com.peltavio.busTrack.registerUser.model.response.core.CreateMinifiedPersonModel;
import com.peltavio.busTrack.registerUser.model.response.wrapper.CreateMinifiedPersonResponse;
import com.peltavio.busTrack.registerUser.server.CallCreateMinifiedPersonProfileApi;
import com.peltavio.busTrack.registerUser.viewInterfaces.CreateMinifiedPersonProfileView;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.FragmentHandler;
import com.peltavio.utils.SP;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BusTrackActivity extends AppCompatActivity implements CreateMinifiedPersonProfileView {

    /**
     * Request code for the combined fine and coarse permission prompt; its answer is handled under
     * the first case of onRequestPermissionsResult.
     */
    private static final int RequestPermissionCode = 1;
    /**
     * Editor on AppUtils.sharedpreferences, made once in onCreate; it stays null when those
     * preferences are null, and the success callback then skips storing the person id and type.
     */
    private SharedPreferences.Editor editor;
    private ProgressBar progressBar;
    /**
     * Request code matched in onRequestPermissionsResult for a fine-location grant that leads on
     * to the settings prompt in enableLocation.
     */
    private static final int ACCESS_FINE_LOCATION_INTENT_ID = 3;
    /**
     * Same string as LocationManager.PROVIDERS_CHANGED_ACTION, which the system sends when a
     * location provider is switched on or off.
     */
    private static final String BROADCAST_ACTION = "android.location.PROVIDERS_CHANGED";
    /**
     * Passed to startResolutionForResult, so the prompt's answer reaches onActivityResult with
     * this code; that method acts only on codes 10 and 1000.
     */
    public final static int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Made visible in place of the groups screen when no institution id is available.
     */
    private TextView tvNotActive;
    /**
     * Static, so one client outlives a single activity instance; onRequestPermissionsResult reuses
     * it when it is not null, while checkPermissions always replaces it.
     */
    public static GoogleApiClient mGoogleApiClient;
    private boolean isGpsReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_track_layout);

        AppUtils.showSystemBar(BusTrackActivity.this, findViewById(R.id.llMain));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.track_bus));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Guarded because the preferences live on AppUtils and may not be set yet; without them
        // editor stays null.
        if (AppUtils.sharedpreferences != null) {
            editor = AppUtils.sharedpreferences.edit();
            editor.apply();
        }

        // initViews must run before createMinifiedPersonProfile, which shows tvNotActive when the
        // institution id is 0.
        initViews();
        initAction();
        createMinifiedPersonProfile();
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, "BusTrackActivity", "ScreenView");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.track_bus));
        }

        // Registration is ensured on every resume while both permissions are held, so the receiver
        // hears GPS switches while the screen is in use.
        if (checkPermission()) {
            registerGpsLocationReceiver();
        } else {
            // The user's answer arrives in onRequestPermissionsResult with RequestPermissionCode.
            requestPermission();
        }
    }

    private void registerGpsLocationReceiver() {
        if (isGpsReceiverRegistered) return;
        // The registerReceiver overload that takes an export flag exists from API 26; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            registerReceiver(gpsLocationReceiver, new IntentFilter(BROADCAST_ACTION), Context.RECEIVER_EXPORTED);
        else registerReceiver(gpsLocationReceiver, new IntentFilter(BROADCAST_ACTION));
        isGpsReceiverRegistered = true;
    }

    private void initAction() {

    }

    private void initViews() {
        tvNotActive = findViewById(R.id.tvNotActive);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(BusTrackActivity.this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, RequestPermissionCode);
    }

    /**
     * Both fine and coarse location must be granted; if either is missing, the result is false.
     */
    private boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Not cancelable, so OK is the only way out; it opens this app's details page in system
     * settings with request code 10, and onActivityResult then checks again and may show this
     * dialog once more.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BusTrackActivity.this);
        builder.setMessage(App.getContext().getResources().getString(R.string.please_grant_all_the_requested_permissions));
        builder.setCancelable(false);
        builder.setPositiveButton(App.getContext().getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uriS = Uri.fromParts("package", BusTrackActivity.this.getPackageName(), null);
                        intent.setData(uriS);
                        startActivityForResult(intent, 10);
                    }
                });
        AlertDialog dialog1 = builder.create();
        dialog1.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a client limited to the location services API and starts connecting; callers run
     * enableLocation straight after, before any connection callback.
     */
    private void initGoogleAPIClient() {
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {
        super.onRequestPermissionsResult(RC, per, PResult);

        switch (RC) {
            case RequestPermissionCode:
                // Only the length is tested against 0; index 0 is fine and index 1 is coarse,
                // following the order in which requestPermission asks for them.
                if (PResult.length > 0) {
                    boolean FineLaocationPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                    boolean CoarseLaocationPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;

                    // Both grants are needed to start listening for provider changes; any refusal
                    // opens the settings dialog.
                    if (FineLaocationPermission && CoarseLaocationPermission) {
                        registerGpsLocationReceiver();
                    } else {
                        showDialog();
                    }
                }
                break;
            // On a fine-location grant it creates the client if none exists yet, then asks for the
            // location settings prompt.
            case ACCESS_FINE_LOCATION_INTENT_ID: {
                if ((PResult.length > 0) && (PResult[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (mGoogleApiClient == null) {
                        initGoogleAPIClient();
                        enableLocation();
                    } else {
                        enableLocation();
                    }

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the app settings page opened by showDialog: it registers the receiver if both
        // permissions are now held, and otherwise shows the dialog again.
        if (requestCode == 10) {
            if (checkPermission()) {
                registerGpsLocationReceiver();
            } else {
                showDialog();
            }
        }

        if (requestCode == 1000) {
            switch (resultCode) {
                case RESULT_OK:
                    Fragment page = getSupportFragmentManager().findFragmentById(R.id.fl_my_groups_fragment_container);
                    break;
            }
        }
    }

    /**
     * Called from sendUpdatesToUI. It always builds a fresh GoogleApiClient; on API 23 and above,
     * if fine location is granted, it shows the enable-location prompt, and below API 23 nothing
     * more happens.
     */
    public void checkPermissions() {
        initGoogleAPIClient();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermission == PackageManager.PERMISSION_GRANTED) {
                enableLocation();
            }
        }
    }

    public void enableLocation() {
        // Describes high-accuracy updates every 30 000 ms with a 5 000 ms floor; these values only
        // feed the settings check, and this method requests no location updates itself.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks the settings API to show the prompt whenever location is not enabled.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates locationSettingsStates = result.getLocationSettingsStates();

                // Only RESOLUTION_REQUIRED is acted on; every other status code is ignored.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    // The system prompt's answer returns to onActivityResult with
                    // REQUEST_CHECK_SETTINGS, which is 1.
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        status.startResolutionForResult(BusTrackActivity.this, BusTrackActivity.REQUEST_CHECK_SETTINGS);

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posted by gpsLocationReceiver so that checkPermissions runs on the main looper after GPS is
     * seen switched off.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            checkPermissions();
        }
    };

    /**
     * Broadcast receiver to check status of GPS
     *
     */
    private BroadcastReceiver gpsLocationReceiver = new BroadcastReceiver() {
        // The null checks guard the getSystemService call; matches reads the action as a regular
        // expression, and the platform's own action string matches it exactly.
        @Override
        public void onReceive(Context context, Intent intent) {
            //If Action is Location
            if (context != null && context.getApplicationContext() != null && intent.getAction() != null && intent.getAction().matches(BROADCAST_ACTION)) {
                //Check if GPS is turned ON or OFF
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // With GPS off, checkPermissions runs 10 ms later through a Handler on the current
                // looper, which leads to the enable-location prompt; switching GPS on posts
                // nothing.
                if (locationManager != null) {
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        //GPS is turned off in your device
                        new Handler().postDelayed(sendUpdatesToUI, 10);
                    }
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isGpsReceiverRegistered) {
            unregisterReceiver(gpsLocationReceiver);
            isGpsReceiverRegistered = false;
        }
    }

    @Override
    public void onCreateMinifiedPersonProfileSuccess(CreateMinifiedPersonResponse response) {
        // Hidden first so the spinner stops for every response; a response that is not ok shows
        // nothing more.
        progressBar.setVisibility(View.GONE);

        if (response.isOk()) {
            CreateMinifiedPersonModel createMinifiedPersonModel = response.getCreateMinifiedPersonModel();

            if (createMinifiedPersonModel != null) {
                AppUtils.saveCreateMinifiedPersonModel(createMinifiedPersonModel, BusTrackActivity.this);
            }

            if (editor != null) {
                // The model's id string is parsed to an int before storing, so for example "42" is
                // saved as 42 under TRAKKERZ_PERSON_ID.
                if (createMinifiedPersonModel != null)
                    editor.putInt(AppPrivilegeConstants.TRAKKERZ_PERSON_ID, Integer.parseInt(createMinifiedPersonModel.getId()));
                editor.putString(AppPrivilegeConstants.TRAKKERZ_PERSON_TYPE, createMinifiedPersonModel != null ? createMinifiedPersonModel.getPersonType() : null);
                editor.apply();
            }

            // Types "6" and "4" get the group list; any other non-null type leaves the container
            // empty, and a missing model or type shows the generic error toast.
            if (createMinifiedPersonModel != null && createMinifiedPersonModel.getPersonType() != null) {
                switch (createMinifiedPersonModel.getPersonType()) {
                    case "6":
                    case "4":
                        FragmentHandler.getInstance().loadFragment(getSupportFragmentManager(), 0,
                                R.id.fl_my_groups_fragment_container, GroupListFragment.class);

                        break;

                    default:

                }
            } else {
                Toast.makeText(BusTrackActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreateMinifiedPersonProfileFailure(String message) {

    }

    @Override
    protected void
    onSaveInstanceState(Bundle outState) {
        // A fixed entry is added before super so that outState always holds at least one value.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends the create-profile request only when the institution id is non-zero and regId, name
     * and userTypeId are all non-empty. With a non-zero id but one of those empty, nothing is sent
     * and the progress bar stays visible. The reply comes back through this activity's
     * CreateMinifiedPersonProfileView callbacks.
     */
    public void createMinifiedPersonProfile() {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                "ah_firebase", Context.MODE_PRIVATE);

        if (AppUtils.sharedpreferences == null) {
            progressBar.setVisibility(View.GONE);
            tvNotActive.setVisibility(View.VISIBLE);
            return;
        }

        String regId = AppUtils.sharedpreferences.getString("regId", "");
        final String username = AppUtils.sharedpreferences.getString("username", "");
        final String password = AppUtils.sharedpreferences.getString("password", "");
        final String name = AppUtils.sharedpreferences.getString("name", "");
        final String userType = AppUtils.sharedpreferences.getString("userTypeId", "");
        long institutionId = AppUtils.sharedpreferences.getLong(AppPrivilegeConstants.TRAKKERZ_INSTITUTION_ID, 0);

        String personType;

        // Maps stored user type codes to person type names; for example "5" becomes "Student",
        // while an unlisted code such as "4" sends an empty person type.
        switch (userType) {
            case AppPrivilegeConstants.USER_TYPE_ADMIN:
                personType = "Admin";
                break;

            case AppPrivilegeConstants.USER_TYPE_STUDENT:
                personType = "Student";
                break;

            case AppPrivilegeConstants.USER_TYPE_PARENT:
                personType = "Parent";
                break;

            default:
                personType = "";
                break;
        }

        // For these two school ids, fixed institution ids replace whatever was stored, so they
        // always pass the zero check below.
        if (SP.SCHOOL_ID() == 1836876) {
            institutionId = 8924;
        }

        if (SP.SCHOOL_ID() == 57757) {
            institutionId = 2;
        }

        // A zero institution id shows tvNotActive instead of calling the API.
        if (institutionId == 0) {
            progressBar.setVisibility(View.GONE);
            tvNotActive.setVisibility(View.VISIBLE);
        } else if (!regId.equalsIgnoreCase("") && !name.equalsIgnoreCase("")
                && !userType.equalsIgnoreCase("") && institutionId != 0) {

            // Trims the name and collapses runs of whitespace; for example "  first   middle last "
            // is sent as "first middle last".
            String trimmedUserFullName = name.trim().replaceAll("\\s+", " ");

            try {
                // The mobile number and email default to an empty string when none is stored.
                CallCreateMinifiedPersonProfileApi.handleCreateMinifiedPersonRequest(trimmedUserFullName,
                        AppUtils.sharedpreferences.getString("emailId", ""), AppUtils.sharedpreferences.getString("mobileNumber", ""),
                        "", "", "", "", "", 0, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
