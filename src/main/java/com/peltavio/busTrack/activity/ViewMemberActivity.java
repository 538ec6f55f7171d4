/*
 * Lists the members of one group and lets the user remove them. The group id from the launching
 * intent drives MemberApi.fetchMember, whose result builds a MemberAdapter on the list view. The
 * adapter reports a remove tap through onRemoveMemberClicked, which saves the row index, confirms
 * in a dialog and calls MemberApi.removeMember. On success the member queued when OK was pressed is
 * removed from the shared list and the adapter is refreshed. Errors from either call appear as short toasts.
 */
package com.peltavio.busTrack.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.busTrack.registerUser.viewInterfaces.MemberView;
import com.peltavio.busTrack.viewMembers.MemberAdapter;
import com.peltavio.busTrack.viewMembers.apis.MemberApi;
import com.peltavio.busTrack.viewMembers.models.GetMembersByGroupIdModel;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FirebaseEvent;

import java.util.ArrayDeque;
import java.util.List;

public class ViewMemberActivity extends AppCompatActivity implements MemberView, MemberAdapter.ApplyKeyEvents {

    private ListView lvMemberList;
    /**
     * Null when the intent carries no "group_id" extra; it is passed unchanged to both API calls.
     */
    private String groupId;
    /**
     * Read from the preferences key "IDS", defaulting to "0", and sent along with the group id
     * when removing a member.
     */
    private String personId;
    /**
     * The same list object the adapter holds, so removing from it and then notifying refreshes the
     * rows.
     */
    private List<GetMembersByGroupIdModel> memberList;

    /**
     * Members whose removal was sent, in the order OK was pressed; each reply takes the first.
     */
    private final ArrayDeque<GetMembersByGroupIdModel> pendingRemovals = new ArrayDeque<>();
    private MemberAdapter memberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_member);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("group_id");
        }

        // Controls come first because the fetch result sets its adapter on lvMemberList.
        initControls();
        initData();
        logEventToFirebase();
    }

    private void logEventToFirebase() {
        FirebaseEvent.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, "ViewMemberActivity", "ScreenView");
    }

    private void initData() {
        personId = AppUtils.sharedpreferences.getString("IDS", "0");
        MemberApi.fetchMember(groupId, ViewMemberActivity.this);
    }

    private void initControls() {
        lvMemberList = (ListView) findViewById(R.id.lvMemberList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Every menu item is reported as handled, not just home.
        return true;
    }

    @Override
    public void showViewMemberListError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showViewMember(List<GetMembersByGroupIdModel> response) {
        this.memberList = response;

        memberAdapter = new MemberAdapter(this, memberList, this);
        lvMemberList.setAdapter(memberAdapter);
    }

    @Override
    public void showDeleteMemberError(String message) {
        pendingRemovals.poll();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDeleteMemberSuccess(String message) {
        // Relies on the member queued when OK was pressed and on memberList having been set by
        // showViewMember.
        memberList.remove(pendingRemovals.poll());
        memberAdapter.notifyDataSetChanged();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRemoveMemberClicked(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewMemberActivity.this);
        builder.setTitle("Do you want to remove this member?");
        builder.setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The member's id is looked up when OK is pressed, using the index captured for
                // this dialog.
                GetMembersByGroupIdModel member = memberList.get(position);
                pendingRemovals.add(member);
                MemberApi.removeMember(groupId, member.getPersonId(), personId, ViewMemberActivity.this);
            }
        })
                .setNegativeButton(App.getContext().getResources().getString(R.string.cancel).toUpperCase(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
