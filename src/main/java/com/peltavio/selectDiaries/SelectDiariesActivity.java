/*
 * Lets the user pick diaries from the local database. Diaries are loaded off the main thread,
 * reordered so names containing "website" come first, and shown in a RecyclerView through
 * SelectDiariesAdapter. The activity and adapter share one List<Group>, and selection lives in
 * each Group's isSelected flag, so adapter callbacks, select-all and the search filter all read
 * and write the same objects. Done copies the selected ids and names into
 * AppUtils.selectedDiariesList and selectedDiariesListNames; the id list is also read at load time
 * to restore the earlier selection. initViews must run before initActions and setData, which use
 * the views it finds.
 */
package com.peltavio.selectDiaries;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.R;
import com.peltavio.databaseHelper.models.Group;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class SelectDiariesActivity extends AppCompatActivity implements View.OnClickListener, SelectDiariesAdapter.SelectDiariesAdapterListener {
    private RecyclerView rvDiaryList;
    private SelectDiariesAdapter adapter;
    private TextView cbSelecteAll, tvDone;
    private ImageView btnSwitch;
    /**
     * Handed to the adapter as is. The adapter's filter clears and refills this same list, so it
     * holds only the rows currently shown.
     */
    private List<Group> diaryList;
    private Toolbar toolbar;
    /**
     * False before the first setAdapter call, and each call flips it; true means the linear layout
     * is showing.
     */
    private boolean listViewSwitch = false;
    private MaterialSearchView searchView;
    /**
     * The search menu item, null until onCreateOptionsMenu runs; it is hidden whenever the done
     * button is shown.
     */
    private MenuItem item;
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_diaries);
        AppUtils.showSystemBar(SelectDiariesActivity.this, findViewById(R.id.llMain));
        initViews();
        initActions();
        setData();
        // The search view is set up after setData starts the background load, so a query can
        // arrive before the adapter exists; that is why the listener checks adapter for null.
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.hideKeyboard(searchView);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering narrows diaryList itself, so the all-selected check that follows looks
                // only at the matching rows.
                if (adapter != null) {
                    adapter.filter(newText);
                }
                if (checkIfAllAreSelected()) {
                    cbSelecteAll.setSelected(true);
                } else {
                    cbSelecteAll.setSelected(false);
                }
                return false;
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.select_diary_menu, menu);
        // Kept so the selection handlers can hide search while the done button is visible and show
        // it again afterwards.
        item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            //respond to menu item selection
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets up the black up arrow, then reads the user's diaries on a worker thread. The result is
     * posted back to the main looper, because the adapter, the RecyclerView and the progress
     * dialog must be touched on the UI thread. The progress dialog stays up until that posted
     * block runs.
     */
    private void setData() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        showProgress();
        Thread backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                diaryList = new ArrayList<>();
                diaryList = showWebsiteDairyOnTop(AppUtils.databaseHandler.getDiaryLists((int) SP.USER_ID()));
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        adapter = new SelectDiariesAdapter(SelectDiariesActivity.this, diaryList, SelectDiariesActivity.this);
                        setAdapter(adapter);
                        // Restoring runs after the adapter is attached, on the same main-thread
                        // message, so the flags are already set when rows are first bound.
                        selectPreviouslySelectedDiaries();
                    }
                });
            }
        });
        backgroundThread.setPriority(Thread.MAX_PRIORITY);
        backgroundThread.start();
    }

    private void initActions() {
        btnSwitch.setOnClickListener(this);
        cbSelecteAll.setOnClickListener(this);
        tvDone.setOnClickListener(this);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvDiaryList = (RecyclerView) findViewById(R.id.rvDiaryList);
        cbSelecteAll = (TextView) findViewById(R.id.cbSelecteAll);
        cbSelecteAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.custom_check_box, 0);
        tvDone = (TextView) findViewById(R.id.tvDone);
        btnSwitch = (ImageView) findViewById(R.id.btnSwitch);

        btnSwitch.setImageResource(R.drawable.ic_listview);
    }

    /**
     * Switches layouts on every call, including the first. When listViewSwitch is false, the
     * result is a linear list and the grid icon; when it is true, the result is a two-column grid
     * and the list icon. So the screen opens as a list, and the first btnSwitch tap shows the
     * grid. GridLayoutManager extends LinearLayoutManager, which is why one variable holds either.
     */
    private void setAdapter(SelectDiariesAdapter adapter) {
        LinearLayoutManager layoutManager;
        if (listViewSwitch) {
            listViewSwitch = false;
            btnSwitch.setImageResource(R.drawable.ic_listview);
            layoutManager = new GridLayoutManager(this, 2);
        } else {
            listViewSwitch = true;
            btnSwitch.setImageResource(R.drawable.ic_gridview);
            layoutManager = new LinearLayoutManager(this);
        }
        rvDiaryList.setLayoutManager(layoutManager);
        rvDiaryList.setItemAnimator(new DefaultItemAnimator());
        rvDiaryList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Rebuilds the static lists from scratch, so anything deselected here is dropped from
            // the earlier selection. Only rows now in diaryList are considered, which after a
            // search means only the matching ones.
            case R.id.tvDone:
                AppUtils.selectedDiariesList = new ArrayList<>();
                AppUtils.selectedDiariesListNames = new ArrayList<>();
                for (int i = 0; i < diaryList.size(); i++) {
                    if (diaryList.get(i).getIsSelected()) {
                        AppUtils.selectedDiariesList.add(String.valueOf(diaryList.get(i).getGroupId()));
                        AppUtils.selectedDiariesListNames.add(diaryList.get(i).getGroupName());
                    }
                }
                finish();
                break;
            // Flips the select-all state, then applies it to every row. Diaries whose name
            // contains "website" are always left unselected by this toggle, because that check
            // runs after the flag is set.
            case R.id.cbSelecteAll:
                if (cbSelecteAll.isSelected()) {
                    cbSelecteAll.setSelected(false);
                    tvDone.setVisibility(View.INVISIBLE);
                    item.setVisible(true);
                } else {
                    cbSelecteAll.setSelected(true);
                    tvDone.setVisibility(View.VISIBLE);
                    item.setVisible(false);
                }
                for (int i = 0; i < diaryList.size(); i++) {
                    if (cbSelecteAll.isSelected()) {
                        diaryList.get(i).setIsSelected(true);
                        checkIfAnyRowIsSelected();
                        tvDone.setVisibility(View.VISIBLE);
                        item.setVisible(false);
                    } else {
                        diaryList.get(i).setIsSelected(false);
                        tvDone.setVisibility(View.INVISIBLE);
                        item.setVisible(true);
                    }

                    if (diaryList.get(i).getGroupName().toLowerCase().contains("website")) {
                        diaryList.get(i).setIsSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            // Running setAdapter again only swaps the layout manager; the same adapter and
            // selection flags are kept.
            case R.id.btnSwitch:
                setAdapter(adapter);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, and only leaves the screen once search is closed.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onIconClick(int pos) {
        Group diary = diaryList.get(pos);
        if (diary.getIsSelected()) {
            diary.setIsSelected(false);
        } else {
            diary.setIsSelected(true);
        }
        showHideDoneButton();
        markUnmarkCheckAllButton();
        adapter.notifyItemChanged(pos);

    }

    private void showHideDoneButton() {
        if (checkIfAnyRowIsSelected()) {
            tvDone.setVisibility(View.VISIBLE);
            item.setVisible(false);
        } else {
            tvDone.setVisibility(View.INVISIBLE);
            item.setVisible(true);
        }
    }

    @Override
    public void onRowClicked(int pos) {
        // Toggles only while some diary is already selected. With nothing selected, it shows a
        // toast of the diary name followed directly by its group id.
        Group diary = diaryList.get(pos);
        if (checkIfAnyRowIsSelected()) {
            if (diary.getIsSelected()) {
                diary.setIsSelected(false);
            } else {
                diary.setIsSelected(true);
            }
            showHideDoneButton();
            markUnmarkCheckAllButton();
            adapter.notifyItemChanged(pos);
        } else {
            Toast.makeText(this, diary.getGroupName() + diary.getGroupId(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRowLongClicked(int pos) {
        // Toggles the diary whether or not anything else is selected, then refreshes the same
        // controls as an icon tap.
        Group diary = diaryList.get(pos);
        if (diary.getIsSelected()) {
            diary.setIsSelected(false);
        } else {
            diary.setIsSelected(true);
        }

        showHideDoneButton();
        markUnmarkCheckAllButton();
        adapter.notifyItemChanged(pos);
    }

    private void markUnmarkCheckAllButton() {
        if (checkIfAllAreSelected()) {
            cbSelecteAll.setSelected(true);
        } else {
            cbSelecteAll.setSelected(false);
        }
    }

    /**
     * Stops at the first selected diary; an empty list gives false.
     */
    private boolean checkIfAnyRowIsSelected() {
        for (int i = 0; i < diaryList.size(); i++) {
            Group diary = diaryList.get(i);
            if (diary.getIsSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list gives true, so when a search matches nothing the select-all box is shown as
     * checked.
     */
    private boolean checkIfAllAreSelected() {
        for (int i = 0; i < diaryList.size(); i++) {
            Group diary = diaryList.get(i);
            if (!diary.getIsSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks every diary whose group id, compared as a string, is in AppUtils.selectedDiariesList;
     * stored ids with no matching diary are ignored. Select-all is checked only when the stored id
     * count equals the list size. With an empty stored list, the loop body never runs and
     * select-all is left as it was.
     */
    void selectPreviouslySelectedDiaries() {
        for (String diaryId : AppUtils.selectedDiariesList) {
            for (Group diary : diaryList) {
                if (diaryId.equals(String.valueOf(diary.getGroupId()))) {
                    diary.setIsSelected(true);
                }
            }
            if (diaryList.size() == AppUtils.selectedDiariesList.size()) {
                cbSelecteAll.setSelected(true);
            } else {
                cbSelecteAll.setSelected(false);
            }
        }
    }

    /**
     * The dialog is created once and reused. It is cancelable, so the user can dismiss it before
     * loading finishes.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(SelectDiariesActivity.this, this);
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    /**
     * Show website diary on top.
     */
    private List<Group> showWebsiteDairyOnTop(List<Group> diary) {
        // Splits the diaries on a case-insensitive "website" match in the name. The website
        // diaries are then inserted at indexes 0, 1, and so on, so they keep their relative order.
        // For [Maths, School Website, Art] the result is [School Website, Maths, Art].
        List<Group> groupList = new ArrayList<>();

        List<Group> websiteList = new ArrayList<>();
        for (int i = 0; i < diary.size(); i++) {
            if (diary.get(i).getGroupName().toLowerCase().contains("website")) {
                websiteList.add(diary.get(i));
            } else {
                groupList.add(diary.get(i));
            }
        }

        for (int i = 0; i < websiteList.size(); i++) {
            groupList.add(i, websiteList.get(i));
        }
        return groupList;
    }
}
