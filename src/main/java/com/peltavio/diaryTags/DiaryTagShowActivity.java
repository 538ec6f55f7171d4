/*
 * Lets the user pick diary tags from a list loaded out of the local database on a background
 * thread. The list can switch between list and grid layouts, can be narrowed by search and has a
 * select-all toggle. Earlier picks in `AppUtils.selectedTagListNames` are marked again once
 * loading finishes. Done replaces that map with the picked tags and closes the screen. Whenever
 * any tag is picked, Done shows and the search menu item hides, and the two swap back when nothing
 * is picked.
 */
package com.peltavio.diaryTags;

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
import com.peltavio.diaryTags.adapter.DiaryTagShowAdapter;
import com.peltavio.diaryTags.model.response.DiaryTagDataResponse;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiaryTagShowActivity extends AppCompatActivity implements View.OnClickListener,DiaryTagShowAdapter.DiaryTagShowAdapterListener {

    private Toolbar toolbar;
    /**
     * False means the next `setAdapter` call installs a linear layout, true means it installs a
     * two-column grid. Each call flips it.
     */
    private boolean listViewSwitch = false;
    private RecyclerView rvDiaryList;
    /**
     * Stays null until the loader thread assigns it. The adapter and all selection checks use this
     * same list.
     */
    private List<DiaryTagDataResponse.DiaryTagResponseData> taglist;
    private DiaryTagShowAdapter adapter;
    private ImageView btnSwitch;
    private TextView cbSelecteAll, tvDone;
    private MaterialSearchView searchView;
    private Dialog pdProgress;
    /**
     * Search menu item, hidden while Done is visible. It is set only in `onCreateOptionsMenu`.
     */
    private MenuItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_tag_show);
        AppUtils.showSystemBar(this,findViewById(R.id.llMain));
        initViews();
        initActions();
        setData();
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

                // The adapter exists only after the background load posts back, so a query typed
                // earlier is ignored.
                if (adapter == null)
                    return false;
                if (adapter != null)
                    adapter.filter(newText);
                // Filtering can change which rows are shown, so the select-all state is checked
                // again here.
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
        getMenuInflater().inflate(R.menu.select_diary_menu, menu);

        item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void setData() {

        // Sets the toolbar as the action bar with a back arrow tinted black.
        // `onOptionsItemSelected` handles that arrow by finishing.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        showProgress();

        // The database read runs off the main thread while the progress dialog is showing. The
        // adapter is built only after the read returns.
        Thread taskDiaryThread = new Thread(new Runnable() {
            public void run() {
                taglist = new ArrayList<>();
                taglist = AppUtils.databaseHandler.getDiaryTagData();
                // Posting to the main looper is needed because views, the adapter and
                // `RecyclerView` may only be touched on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        hideProgress();
                        adapter = new DiaryTagShowAdapter(DiaryTagShowActivity.this, taglist, DiaryTagShowActivity.this);
                        setAdapter(adapter);
                        // Runs after the adapter is set, so earlier picks are marked on rows that
                        // are already bound.
                        selectPreviouslySelectedDiaries();
                    }
                });
            }
        });
        taskDiaryThread.setPriority(Thread.MAX_PRIORITY);
        taskDiaryThread.start();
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
     * Swaps the layout manager on each call and keeps the same adapter. The icon shows the layout
     * the next tap will switch to. The first call, from loading, gives a linear list with the grid
     * icon.
     */
    private void setAdapter(DiaryTagShowAdapter adapter) {
        RecyclerView.LayoutManager mLayoutManager = null;
        if (listViewSwitch == false) {
            listViewSwitch = true;
            btnSwitch.setImageResource(R.drawable.ic_gridview);
            mLayoutManager = new LinearLayoutManager(this);
        } else {
            listViewSwitch = false;
            btnSwitch.setImageResource(R.drawable.ic_listview);
            mLayoutManager = new GridLayoutManager(this, 2);
        }
        rvDiaryList.setLayoutManager(mLayoutManager);
        rvDiaryList.setItemAnimator(new DefaultItemAnimator());
        rvDiaryList.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSwitch:
                setAdapter(adapter);
                break;
            case R.id.cbSelecteAll:
                // Ignored until loading has created the adapter.
                if (adapter == null)
                    break;
                if (cbSelecteAll.isSelected()) {
                    cbSelecteAll.setSelected(false);
                    tvDone.setVisibility(View.INVISIBLE);
                    item.setVisible(true);
                } else {
                    cbSelecteAll.setSelected(true);
                    tvDone.setVisibility(View.VISIBLE);
                    item.setVisible(false);
                }
                // The toggled select-all state is then applied to every tag. Selecting all shows
                // Done and hides search, and clearing all does the reverse.
                for (int i = 0; i < taglist.size(); i++) {
                    if (cbSelecteAll.isSelected()) {
                        taglist.get(i).setSelected(true);
                        checkIfAnyRowIsSelected();
                        tvDone.setVisibility(View.VISIBLE);
                        item.setVisible(false);
                    } else {
                        taglist.get(i).setSelected(false);
                        tvDone.setVisibility(View.INVISIBLE);
                        item.setVisible(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tvDone:
                // A fresh map replaces the old one, so tags picked before and now cleared are
                // dropped. The map holds id to tag name for each selected tag.
                AppUtils.selectedTagListNames = new HashMap<>();
                for (int i = 0; i < taglist.size(); i++) {
                    if (taglist.get(i).isSelected())
                        AppUtils.selectedTagListNames.put(taglist.get(i).getId(), taglist.get(i).getTag_name());

                }

                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, and only a second press leaves the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * An icon tap always toggles its row, whether or not any other row is selected.
     */
    @Override
    public void onIconClick(int position) {
        DiaryTagDataResponse.DiaryTagResponseData diaryTagListResponse = taglist.get(position);
        if (diaryTagListResponse.isSelected()) {
            diaryTagListResponse.setSelected(false);
        } else {
            diaryTagListResponse.setSelected(true);
        }
        showHideDoneButton();
        markUnmarkCheckAllButton();

        adapter.notifyItemChanged(position);
    }

    /**
     * Done and the search item are kept mutually exclusive, and they are driven by whether at
     * least one tag is selected.
     */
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
    public void onRowClicked(int position) {
        DiaryTagDataResponse.DiaryTagResponseData diaryTagListResponse = taglist.get(position);
        // Taps toggle selection only once something is selected, as in selection mode. Otherwise a
        // tap only shows a toast with the tag name followed by its id.
        if (checkIfAnyRowIsSelected()) {
            if (diaryTagListResponse.isSelected()) {
                diaryTagListResponse.setSelected(false);
            } else {
                diaryTagListResponse.setSelected(true);
            }
            showHideDoneButton();
            markUnmarkCheckAllButton();

            adapter.notifyItemChanged(position);
        } else {
            Toast.makeText(this, diaryTagListResponse.getTag_name() + diaryTagListResponse.getId(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * A long press always toggles its row, and this is how selection mode starts from an empty
     * selection.
     */
    @Override
    public void onRowLongClicked(int position) {
        DiaryTagDataResponse.DiaryTagResponseData diaryTagListResponse = taglist.get(position);
        if (diaryTagListResponse.isSelected()) {
            diaryTagListResponse.setSelected(false);
        } else {
            diaryTagListResponse.setSelected(true);
        }
        showHideDoneButton();
        markUnmarkCheckAllButton();

        adapter.notifyItemChanged(position);
    }

    /**
     * Keeps the select-all control checked only while every tag is selected.
     */
    private void markUnmarkCheckAllButton() {
        if (checkIfAllAreSelected()) {
            cbSelecteAll.setSelected(true);
        } else {
            cbSelecteAll.setSelected(false);
        }
    }

    /**
     * Returns on the first selected tag, and returns false for an empty list.
     */
    private boolean checkIfAnyRowIsSelected() {
        boolean presence = false;
        for (int i = 0; i < taglist.size(); i++) {
            if (taglist.get(i).isSelected()) {
                presence = true;
                return presence;
            }
        }
        return presence;
    }



    /**
     * An empty list counts as all selected, so select-all shows checked. The loop scans every tag
     * without stopping early.
     */
    private boolean checkIfAllAreSelected() {
        boolean presence = true;
        for (int i = 0; i < taglist.size(); i++) {
            if (!taglist.get(i).isSelected()) {
                presence = false;
            }
        }
        return presence;
    }

    /**
     * Each saved key is compared with the string form of the tag id, so numeric ids match their
     * string keys.
     */
    void selectPreviouslySelectedDiaries() {
        for (String key : AppUtils.selectedTagListNames.keySet()) {
            for (DiaryTagDataResponse.DiaryTagResponseData diaryTagListResponse : taglist) {
                if (key.equals(String.valueOf(diaryTagListResponse.getId())))
                    diaryTagListResponse.setSelected(true);
            }
            // Select-all is checked when the saved count equals the tag count. For example, 3
            // saved keys and 3 tags give checked. With an empty map the loop never runs, and
            // select-all is left unchanged.
            if (taglist.size() == AppUtils.selectedTagListNames.size()) {
                cbSelecteAll.setSelected(true);
            } else {
                cbSelecteAll.setSelected(false);
            }
        }
    }

    /**
     * The dialog is created once and reused, and it is cancelable so back can dismiss it while
     * loading.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    /**
     * Safe to call when no dialog exists yet or it is already hidden.
     */
    public void hideProgress() {
        if (pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();
    }


    /**
     * Moves groups whose name contains "website" in any case to the front and keeps order within
     * each part. For example, [A, Website X, B] becomes [Website X, A, B].
     */
    private List<Group> showWebsiteDairyOnTop(List<Group> listData) {
        List<Group> otherDairies = new ArrayList<>();
        List<Group> WebsiteDiares = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            boolean isWebSiteDual = listData.get(i).getGroupName().toLowerCase().contains("website");
            if (isWebSiteDual) {
                WebsiteDiares.add(listData.get(i));
            } else {
                otherDairies.add(listData.get(i));
            }
        }
        for (int i = 0; i < WebsiteDiares.size(); i++) {
            otherDairies.add(i, WebsiteDiares.get(i));
        }
        return otherDairies;
    }


}
