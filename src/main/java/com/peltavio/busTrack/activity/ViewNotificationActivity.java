/*
 * Shows a group's notification log in an expandable list and lets the user delete all entries or
 * refresh them. onCreate reads the group id from the launching intent and the person id from
 * shared preferences. For one fixed schoolId it only runs a mobile-number check; otherwise it asks
 * CallNotificationApi for the logs and passes itself as the NotificationView that receives the
 * results. The options menu reuses the same group and person ids for delete-all and refresh, and
 * the same schoolId test decides which menu items are visible.
 */
package com.peltavio.busTrack.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.map.models.response.core.GetUserLogsByIdModel;
import com.peltavio.busTrack.map.server.CallNotificationApi;
import com.peltavio.busTrack.registerUser.viewInterfaces.NotificationView;
import com.peltavio.notifications.Config;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewNotificationActivity extends AppCompatActivity implements NotificationView {

    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    private Dialog pdProgress;
    private List<GetUserLogsByIdModel> notificationList;
    private String groupId;
    private String personType, personId;
    private int institutionId;
    private String lastNotificationDate, mLoggedInType = "";

    MenuItem deleteNotification,logout;

    ExpandableListAdapter listAdapter;
    List<String> listDat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_notification);
        AppUtils.showSystemBar(ViewNotificationActivity.this, findViewById(R.id.llMain));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        if (getIntent() != null)
        {
            // Extras are read once here. A missing extra leaves groupId or personType null, and
            // groupId is then sent as-is to the log and delete calls.
            groupId = getIntent().getStringExtra("GroupId");
            personType = getIntent().getStringExtra("person_type");

        }

        // personId stays null when the "IDS" preference is absent, and the delete-all action
        // checks for this before calling the API.
        personId = AppUtils.sharedpreferences.getString("IDS", null);
         expListView = (ExpandableListView) findViewById(R.id.lvExp);

        // The schoolId lookup defaults to an empty string, so a missing preference falls through
        // to the normal data load.
        if (AppUtils.sharedpreferences.getString("schoolId", "").equals("147433")){
            getCreateMenifiedPP();
        }else {
            setData();
        }
    }


    private void setData() {

        // An existing adapter is reattached without another request. Otherwise the logs are
        // fetched asynchronously and delivered back through this activity as the NotificationView.
        if(listAdapter != null){
            expListView.setAdapter(listAdapter);
        }else {

            // personId is read again so the request uses the value stored now rather than the one
            // read in onCreate.
            personId = AppUtils.sharedpreferences.getString("IDS", null);
            CallNotificationApi.GetUserLogsById(groupId,personId, this);

        }

    }

    /**
     * Only the stored mobile number affects the outcome. Whatever the user type, an empty
     * "mobileNumber" preference shows a short toast asking the user to update it, and a non-empty
     * one does nothing.
     */
    public   void getCreateMenifiedPP(){
        String strUserName = AppUtils.sharedpreferences.getString("username", "");
        String strPassword = AppUtils.sharedpreferences.getString("password", "");
        String strName = AppUtils.sharedpreferences.getString("name", "");
        String strContact =  AppUtils.sharedpreferences.getString("mobileNumber", "");
        String strDeviceToken = Config.registeredDeviceToken;
        try
        {
            mLoggedInType = AppUtils.sharedpreferences.getString("userTypeId","");

            if(mLoggedInType != null){
                if(mLoggedInType.equals(AppPrivilegeConstants.USER_TYPE_ADMIN)){
                    if(strContact.equals("") ){
                        Toast.makeText(ViewNotificationActivity.this, App.getContext().getResources().getString(R.string.please_update_your_mobile_number), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if(strContact.equals("") ){
                        Toast.makeText(ViewNotificationActivity.this, App.getContext().getResources().getString(R.string.please_update_your_mobile_number), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_for_notification, menu);
        deleteNotification = menu.findItem(R.id.deleteAll);
        logout = menu.findItem(R.id.logout);

        // Same schoolId test as in onCreate. For that school both items are hidden; for others
        // only delete-all is shown, and logout is hidden either way.
        if (AppUtils.sharedpreferences.getString("schoolId", "").equals("147433")){
            deleteNotification.setVisible(false);
            logout.setVisible(false);
        }else {
            deleteNotification.setVisible(true);
            logout.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }
    private void logout() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.deleteAll:
                 {

                     // The confirmation is not cancelable, so tapping outside or pressing back
                     // does not dismiss it and the user must choose OK or Cancel. Only OK triggers
                     // the delete request.
                     new AlertDialog.Builder(this).setCancelable(false).setMessage(App.getContext().getResources().getString(R.string.are_you_sure_you_want_to_delete_all_the_notifications)).setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             // No request is sent when no person id is stored.
                             if(personId!=null){

                                 CallNotificationApi.DeleteLogsByPersonId(personId, personId, ViewNotificationActivity.this);
                             }
                         }
                     }).setNegativeButton(App.getContext().getResources().getString(R.string.cancel).toUpperCase(), new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             dialog.dismiss();
                         }
                     }).create().show();


                 }

                break;

            case R.id.logout:
                logout();
                break;
            case R.id.refresh:
                // Refresh always goes to the server, unlike setData, which reuses an existing
                // adapter.
                CallNotificationApi.GetUserLogsById(groupId,personId, this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the logs under the day that each was made on, in the order that they come.
     */
    @Override
    public void showNotification(List<GetUserLogsByIdModel> notificationList) {
        this.notificationList = notificationList;
        List<Map<String, String>> days = new ArrayList<>();
        List<List<Map<String, String>>> logsOfDays = new ArrayList<>();
        for (GetUserLogsByIdModel log : notificationList) {
            String day = log.getCreatedOn().split(" ")[0];
            if (days.isEmpty() || !days.get(days.size() - 1).get("text").equals(day)) {
                days.add(Collections.singletonMap("text", day));
                logsOfDays.add(new ArrayList<>());
            }
            logsOfDays.get(logsOfDays.size() - 1).add(Collections.singletonMap("text", log.getMessage()));
        }
        String[] from = {"text"};
        int[] to = {android.R.id.text1};
        listAdapter = new SimpleExpandableListAdapter(this, days, android.R.layout.simple_expandable_list_item_1, from, to,
                logsOfDays, android.R.layout.simple_list_item_1, from, to);
        expListView.setAdapter(listAdapter);
        for (int i = 0; i < days.size(); i++) {
            expListView.expandGroup(i);
        }
    }

    @Override
    public void showNotificationListError(String message) {
        // Messages passed to the NotificationView callbacks are shown directly as short toasts.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDeleteLogsByGroupIdSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        CallNotificationApi.GetUserLogsById(groupId, personId, this);
    }

    @Override
    public void showDeleteLogsByGroupIdError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCreateMinifiedPersonSuccess() {

    }

    @Override
    public void showError(String message) {

    }

}
