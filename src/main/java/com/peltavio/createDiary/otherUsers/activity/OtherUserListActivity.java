/*
 * Lets the user pick other users from a searchable list and saves the chosen ids to shared
 * preferences. onCreate finds the views and wires the search box and the select-all toggle.
 * setData then loads users on a background thread, marks previously saved ids and posts back to
 * the main thread to build the adapter. Row taps return through onRowClicked, search text goes to
 * the adapter's filter, and the tick action writes the selected ids and their count before
 * closing. The activity and adapter share one user list object, so selection flags and filtering
 * act on the same entries.
 */
package com.peltavio.createDiary.otherUsers.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloudinary.utils.StringUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.R;
import com.peltavio.createDiary.otherUsers.adapters.OtherUserListAdapter;
import com.peltavio.databaseHelper.models.OtherUser;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtherUserListActivity extends AppCompatActivity implements OtherUserListAdapter.OtherUserListAdapterListener, View.OnClickListener {


    private Toolbar toolbar;
    private MaterialSearchView searchView;

    /**
     * The editor is taken only when the shared preferences exist; the tick action uses it to store
     * the selection.
     */
    private SharedPreferences.Editor editor;

    /**
     * Null until the background load finishes. The adapter's filter clears and refills this same
     * list, so after a search it holds only matching users, while the adapter's
     * filteredOtherUserList keeps all of them.
     */
    private List<OtherUser> otherUserList;

    private RecyclerView rvOtherUserList;

    private OtherUserListAdapter otherUserListAdapter;

    private LinearLayout llSelectAll;
    private TextView tvNoUserFound;
    /**
     * A TextView, not a CheckBox: its selected state is the select-all flag and drives the check
     * drawable set in initView.
     */
    private TextView cbSelectAll;

    /**
     * Created on the first showProgress call and reused afterwards.
     */
    private Dialog pdProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.other_user_list_layout);

        AppUtils.showSystemBar(OtherUserListActivity.this, findViewById(R.id.llMain));

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The back arrow is tinted black with SRC_ATOP, so only its opaque pixels take the
            // colour.
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        if (AppUtils.sharedpreferences != null) {
            editor = AppUtils.sharedpreferences.edit();
            editor.apply();
        }

        // initView must run before the select-all listener below and before setData, whose posted
        // runnable touches the views it finds.
        initView();
        setupSearchView();
        initAction();
        setData();

        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (otherUserList == null)
                    return;
                // Selected means every user is currently marked, so a tap clears all flags;
                // otherwise the tap marks them all. The loops cover otherUserList, which after a
                // search holds only the shown rows.
                if (cbSelectAll.isSelected()) {
                    cbSelectAll.setSelected(false);
                    // otherUserList is filled on a background thread, so a tap before loading ends
                    // is ignored above.
                    for (OtherUser otherUser : otherUserList) {
                        otherUser.setOtherUserSelected(false);
                    }
                } else {
                    cbSelectAll.setSelected(true);
                    for (OtherUser otherUser : otherUserList) {
                        otherUser.setOtherUserSelected(true);
                    }
                }

                // The adapter is built only for a non-empty list, so the size check also keeps
                // this call off a null adapter.
                if (otherUserList != null && otherUserList.size() > 0)
                    otherUserListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The menu's search item is bound to this view in onCreateOptionsMenu, which relies on
     * searchView being assigned here first.
     */
    private void setupSearchView() {
        searchView = findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The adapter is null until loading ends, and stays null when no users were found,
                // so typing before then changes nothing.
                if (otherUserListAdapter != null) {
                    otherUserListAdapter.filter(s);
                }
                return false;
            }
        });
    }

    private void setData() {

        showProgress();

        Thread getHomeParentFeedListThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the users from the local database using the stored userId; if no "userId"
                // is saved, an empty string is passed.
                otherUserList = AppUtils.databaseHandler.getAllOtherUserList(7, AppUtils.sharedpreferences.getString("userId", ""));
                String selectedOtherUserIds = AppUtils.sharedpreferences.getString(AppPrivilegeConstants.CREATE_DIARY_SELECTED_OTHER_USER, "");
                if (AppUtils.stringNotEmpty(selectedOtherUserIds)) {
                    // Stored ids are comma-joined; compare whole ids only
                    List<String> selectedIds = Arrays.asList(selectedOtherUserIds.split(","));
                    for (OtherUser otherUser : otherUserList) {
                        if (selectedIds.contains("" + otherUser.getUserId()))
                            otherUser.setOtherUserSelected(true);
                    }
                }

                // Views may only be changed on the main thread, so the result is handed to the
                // main looper.
                final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // With no users, the empty message replaces the list and the select-all
                        // row is hidden; no adapter is created in that case.
                        if (otherUserList == null || otherUserList.size() == 0) {
                            tvNoUserFound.setVisibility(View.VISIBLE);
                            rvOtherUserList.setVisibility(View.GONE);
                            llSelectAll.setVisibility(View.GONE);
                        } else {
                            tvNoUserFound.setVisibility(View.GONE);
                            rvOtherUserList.setVisibility(View.VISIBLE);

                            otherUserListAdapter = new OtherUserListAdapter(OtherUserListActivity.this, otherUserList, OtherUserListActivity.this);

                            setAdapter(otherUserListAdapter);
                        }
                    }
                });
            }
        });
        getHomeParentFeedListThread.setPriority(Thread.MAX_PRIORITY);
        getHomeParentFeedListThread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_user_menu, menu);

        //Get the MenuItem for the searchView
        MenuItem menuItem = menu.findItem(R.id.action_search);

        //Set the searchView to work with menuItem
        searchView.setMenuItem(menuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.actionTick: {
                // Collects the ids of marked users from otherUserList. For example, users 3 and 8
                // marked gives "3,8" and a count of 2, while none marked stores an empty string
                // and 0. The join is rebuilt on every match, so its last value holds all the ids.
                List<String> usersList = new ArrayList<>();
                String joinOtherUserIds = "";
                int otherUserCount = 0;
                // Before the load finishes the list is null, so the tap returns true without
                // saving or closing.
                if (otherUserList == null)
                    break;
                for (OtherUser otherUser : otherUserList) {
                    if (otherUser.isOtherUserSelected()) {
                        usersList.add(String.valueOf(otherUser.getUserId()));
                        joinOtherUserIds = StringUtils.join(usersList.toArray(), ",");
                        otherUserCount++;
                    }
                }
                // The id string saved here is what setData reads back to pre-mark users the next
                // time the screen opens.
                editor.putString(AppPrivilegeConstants.CREATE_DIARY_SELECTED_OTHER_USER, joinOtherUserIds);
                editor.putInt(AppPrivilegeConstants.CREATE_DIARY_SELECTED_OTHER_USER_COUNT, otherUserCount);
                editor.apply();
                finish();
                break;
            }

            // The toolbar back arrow closes the screen without saving the selection.
            case android.R.id.home: {
                finish();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void initView() {
        rvOtherUserList = findViewById(R.id.rvOtherUserList);
        llSelectAll = findViewById(R.id.llSelectAll);
        tvNoUserFound = findViewById(R.id.tvNoUserFound);
        cbSelectAll = findViewById(R.id.cbSelectAll);
        // The check mark is drawn as an end drawable whose look follows setSelected.
        cbSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.custom_check_box, 0);
    }

    private void setAdapter(OtherUserListAdapter adapter) {
        // Called once, after the background load, with the adapter built on the loaded list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvOtherUserList.setLayoutManager(layoutManager);
        rvOtherUserList.setItemAnimator(new DefaultItemAnimator());
        rvOtherUserList.setAdapter(adapter);
    }

    private void initAction() {

    }

    @Override
    public void onRowClicked(int position) {
        // The position comes from the adapter and indexes otherUserList, which holds the rows in
        // display order even after filtering. Unmarking a row always clears select-all; marking a
        // row sets it only if checkifAllSelected finds no unmarked user.
        otherUserList.get(position).setOtherUserSelected(!otherUserList.get(position).isOtherUserSelected());
        if (!otherUserList.get(position).isOtherUserSelected()) {
            cbSelectAll.setSelected(false);
        } else if (checkifAllSelected()) {
            cbSelectAll.setSelected(true);
        }
        // Redraws just this row so its check mark matches the new flag.
        otherUserListAdapter.notifyItemChanged(position);
    }

    private boolean checkifAllSelected() {
        // Scans the adapter's full copy, not just the shown rows, so select-all turns on only when
        // every loaded user is marked; an empty list yields true.
        for (OtherUser otherUser : otherUserListAdapter.filteredOtherUserList) {
            if (!otherUser.isOtherUserSelected())
                return false;
        }
        return true;
    }

    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            // Being cancelable lets the back key dismiss the spinner while loading continues.
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already closed.
        if (pdProgress != null) {
            if (pdProgress.isShowing()) {
                pdProgress.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

        }
    }
}
