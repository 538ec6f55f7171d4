/*
 * Shows a paged list of notifications and lets the user attach an absent reason to the attendance
 * record behind one of them. onCreate reads the user, school and academic-year ids, builds the
 * adapter over notificationList, then fetchNotificationListFromServer asks for a page keyed by
 * notificationDate. Each reply appends rows and advances that date, and loadMoreClicked asks for
 * the next page. pageState lets only one fetch run at a time and blocks further fetches once the
 * server returns an empty date. onAbsent loads the reasons into a dialog, and a tap on a reason
 * goes to updateAttendanceReason.
 */
package com.peltavio.notifications;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.absentReason.adapters.AbsentReasonAdapter;
import com.peltavio.attendanceModule.absentReason.models.request.AbsentReasonInput;
import com.peltavio.attendanceModule.absentReason.models.request.response.AbsentReasonOutput;
import com.peltavio.attendanceModule.submitAbsentReason.models.request.SubmitAbsentReasonInput;
import com.peltavio.attendanceModule.submitAbsentReason.models.response.SubmitAbsentReasonOutput;
import com.peltavio.notifications.listeners.NotificationLoadMoreListener;
import com.peltavio.notifications.listeners.OnAbsentListener;
import com.peltavio.notifications.models.NotificationObject;
import com.peltavio.notifications.models.NotificationResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsScreen extends AppCompatActivity implements OnAbsentListener, NotificationLoadMoreListener {

    private RecyclerView listviewNotificationsScreen;
    private ProgressBar progressBar;
    private RelativeLayout rlNoNotification;
    /**
     * These stay 0 if AppUtils.sharedpreferences was null during onCreate, and are sent as they
     * are in every notification request.
     */
    private long userId, schoolId, academicYearId;
    private TextView txtNoNotificationsFound;
    private Dialog pdProgress;
    private SwitchCompat switchOnOff;
    private SharedPreferences.Editor editor;
    private List<NotificationObject> notificationList;
    /**
     * pageState moves from IDLE to LOADING when a request starts. It returns to IDLE on a reply
     * carrying a date or on a network failure, and becomes FINISHED on a reply with an empty date.
     * Nothing resets FINISHED.
     */
    private final int IDLE = 0, LOADING = 1, FINISHED = 2;
    private int pageState = IDLE;
    /**
     * Paging cursor: empty for the first request, then the date returned by the last reply. The
     * header row prepended to a page carries the cursor that page was requested with.
     */
    private String notificationDate = "";
    private NotificationsAdapter notificationsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_screen);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        setupActionBar();
        if (AppUtils.sharedpreferences != null) {
            userId = SP.USER_ID();
            schoolId = SP.SCHOOL_ID();
            academicYearId = SP.ACADEMIC_YEAR_ID();
            editor = AppUtils.sharedpreferences.edit();
            editor.apply();
        }

        initViews();
        setupAdapter();
        // Without a network no request is made and updateViews is not called, so the empty-state
        // layout keeps its layout-defined visibility.
        if (AppUtils.isNetworkAvailable(this)) {
            fetchNotificationListFromServer();
        } else {
            Toast.makeText(NotificationsScreen.this, App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity_and_try_again), Toast.LENGTH_SHORT).show();
        }
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "notification");
    }


    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.notifications));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        listviewNotificationsScreen = this.findViewById(R.id.listviewNotificationsScreen);
        rlNoNotification = this.findViewById(R.id.rlNoNotification);
        progressBar = this.findViewById(R.id.progressBar);
        txtNoNotificationsFound = findViewById(R.id.txtNoNotificationsFound);
    }

    /**
     * The adapter is given the same list instance, so later addAll calls plus notifyDataSetChanged
     * are how rows reach the screen. This must run before any fetch, because the fetch reads
     * notificationList.size().
     */
    private void setupAdapter() {
        notificationList = new ArrayList<>();
        notificationsAdapter = new NotificationsAdapter(notificationList, this);
        listviewNotificationsScreen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listviewNotificationsScreen.setItemAnimator(new DefaultItemAnimator());
        listviewNotificationsScreen.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        listviewNotificationsScreen.setAdapter(notificationsAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notification_menu_layout, menu);

        // The action view is replaced by a layout holding the switch, which is looked up inside
        // that inflated view.
        MenuItem menuItem = menu.findItem(R.id.switchOnOffItem);
        menuItem.setActionView(R.layout.notification_switch_layout);
        switchOnOff = (SwitchCompat) menuItem.getActionView().findViewById(R.id.switchOnOff);
        // The setting is stored as an int, 1 for on and 0 for off, and a missing key counts as on.
        switchOnOff.setChecked(AppUtils.sharedpreferences.getInt("NotificationSound", 1) == 1 ? true : false);

        switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle writes the value immediately with its own editor.
                SharedPreferences.Editor editor = AppUtils.sharedpreferences.edit();
                editor.putInt("NotificationSound", b ? 1 : 0);
                editor.apply();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // lastClickedFeedId is cleared on both the Up button and the back button (see
                // onBackPressed) before leaving.
                AppUtils.lastClickedFeedId = "";
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateViews() {
        // The empty-state layout appears only when no rows at all have been loaded. Otherwise the
        // footer is hidden once no more pages exist.
        if (notificationList.size() == 0) {
            rlNoNotification.setVisibility(View.VISIBLE);
        } else {
            notificationsAdapter.hideFooter = (pageState == FINISHED);
            notificationsAdapter.notifyDataSetChanged();
        }
    }

    private void fetchNotificationListFromServer() {
        // This guard drops repeated load-more clicks while a request is in flight, and all
        // requests after the last page.
        if (pageState != IDLE) {
            return;
        }
        pageState = LOADING;
        // The progress dialog is shown only for the first page, while the list is still empty.
        if (notificationList.size() == 0) {
            showProgress();
        }
        PeltavioRestClient.getInstance().getApiService().getNotificationList(userId, schoolId, academicYearId, notificationDate)
                .enqueue(new Callback<NotificationResponse>() {
                    @Override
                    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            // An empty date means there are no further pages: this page's rows are
                            // appended without a header and paging stops.
                            if (!response.body().getNotificationDate().equals("")) {
                                String previousDate = notificationDate;
                                notificationDate = response.body().getNotificationDate();
                                // A header is inserted only when the cursor moved. For example, a
                                // request with "" that returns date D1 and rows r1, r2 appends
                                // header(""), r1, r2 and sets the cursor to D1. A later reply that
                                // returns D1 again adds its rows with no header.
                                if (!previousDate.equals(notificationDate)) {
                                    NotificationObject notificationObjectTemp = new NotificationObject();
                                    notificationObjectTemp.setTypeHeader(true);
                                    notificationObjectTemp.setNotificationDate(previousDate);
                                    response.body().getResponseObject().add(0, notificationObjectTemp);
                                    // Size 1 means the server sent no rows, so an empty-row marker
                                    // follows the header and the date group is not bare.
                                    if (response.body().getResponseObject().size() == 1) {
                                        NotificationObject notificationObjectTempEmptyRowType = new NotificationObject();
                                        notificationObjectTempEmptyRowType.setTypeEmptyRow(true);
                                        response.body().getResponseObject().add(1, notificationObjectTempEmptyRowType);
                                    }
                                }
                                pageState = IDLE;
                            } else {
                                pageState = FINISHED;
                            }
                            // Rows accumulate page after page in reply order, and earlier rows are
                            // never replaced.
                            notificationList.addAll(response.body().getResponseObject());
                            updateViews();
                        } else {
                            // An unsuccessful or not-ok reply adds nothing; the views just refresh
                            // with the existing rows.
                            updateViews();
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationResponse> call, Throwable t) {
                        hideProgress();
                        // Resetting to IDLE lets a later load-more retry with the same cursor.
                        pageState = IDLE;
                        updateViews();
                    }
                });
    }

    public void showProgress() {
        // One dialog is created and then reused for every call. Because it is cancelable, the user
        // can close it with back.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, NotificationsScreen.this);
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        try {
            // Dismissing is skipped while the activity finishes, and any exception from dismiss is
            // swallowed. When the dialog was never shown, nothing happens.
            if (!this.isFinishing()) {
                if (pdProgress != null && pdProgress.isShowing()) {
                    pdProgress.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.lastClickedFeedId = "";
        super.onBackPressed();
    }

    @Override
    public void onAbsent(final int position) {
        // position indexes notificationList itself, the list the adapter displays, header and
        // empty-row markers included. The attendance id is captured now because the reasons arrive
        // asynchronously.
        final long attendanceId = notificationList.get(position).getAttendanceId();
        AbsentReasonInput absentReasonInput = new AbsentReasonInput();
        absentReasonInput.setAcademicYearId(SP.ACADEMIC_YEAR_ID());
        absentReasonInput.setSchoolId(SP.SCHOOL_ID());

        // Reasons are fetched again on every absent tap. A not-ok reply shows no dialog and no
        // message.
        PeltavioRestClient.getInstance().getApiService().fetchAbsentReasons(absentReasonInput).enqueue(new Callback<AbsentReasonOutput>() {
            @Override
            public void onResponse(Call<AbsentReasonOutput> call, final Response<AbsentReasonOutput> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(NotificationsScreen.this);
                    dialogBuilder.setTitle("Select Absent Reason");
                    LayoutInflater inflater = LayoutInflater.from(NotificationsScreen.this);
                    View dialogView = inflater.inflate(R.layout.attendance__absent_reason_dialog_screen, null);
                    dialogBuilder.setView(dialogView);
                    AbsentReasonAdapter absentReasonAdapter = new AbsentReasonAdapter(response.body().getResponseObject(), NotificationsScreen.this);
                    ListView lvAbsentReasons = (ListView) dialogView.findViewById(R.id.lvAbsentReasons);
                    lvAbsentReasons.setAdapter(absentReasonAdapter);
                    lvAbsentReasons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int notificationPosition, long id) {
                            // The position here is within the reasons list, not the notifications
                            // list. Each tap submits at once and the dialog stays open, so several
                            // taps send several submissions.
                            int selectedAbsentReasonId = response.body().getResponseObject().get(notificationPosition).getId();
                            updateAttendanceReason(attendanceId, selectedAbsentReasonId);
                        }
                    });
                    // OK only closes the dialog, because the choice was already submitted on tap.
                    dialogBuilder.setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<AbsentReasonOutput> call, Throwable t) {
                System.out.println("asdf");
                Toast.makeText(NotificationsScreen.this, App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity_and_try_again), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the chosen reason for one attendance record. The success message is shown only for a
     * successful response; otherwise the loading indicator closes with an error message.
     */
    private void updateAttendanceReason(long attendanceId, int updatedReasonId) {

        // The indicator opened here is closed in every callback branch below by the same helper,
        // called with false and a message.
        AppUtils.showLoadingIndicatorDialog(true, App.getContext().getResources().getString(R.string.upload_progress), NotificationsScreen.this, true);

        final SubmitAbsentReasonInput absentReasonInput = new SubmitAbsentReasonInput();
        absentReasonInput.setUserId(SP.USER_ID());
        absentReasonInput.setAttendanceId(attendanceId);
        absentReasonInput.setReasonId(updatedReasonId);

        PeltavioRestClient.getInstance().getApiService().submitAbsentReason(absentReasonInput)
                .enqueue(new Callback<SubmitAbsentReasonOutput>() {
                    @Override
                    public void onResponse(Call<SubmitAbsentReasonOutput> call, Response<SubmitAbsentReasonOutput> response) {
                        // hideProgress targets pdProgress, not the indicator opened above.
                        hideProgress();

                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.uploaded_successfully), NotificationsScreen.this, true);
                        } else {
                            AppUtils.showLoadingIndicatorDialog(false, "Unable to save the absent reason. Please try again.", NotificationsScreen.this, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<SubmitAbsentReasonOutput> call, Throwable t) {
                        AppUtils.showLoadingIndicatorDialog(false, App.getContext().getResources().getString(R.string.please_check_your_internet_connectivity_and_try_again), NotificationsScreen.this, true);
                    }
                });
    }

    @Override
    public void loadMoreClicked() {
        // This requests the next page with the current cursor. It is ignored while a request runs
        // or after the last page.
        fetchNotificationListFromServer();
    }
}
