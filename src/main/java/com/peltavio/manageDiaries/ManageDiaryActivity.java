/*
 * Lets the user tick which diaries should be mapped to them, then sends only the ticked changes
 * back to the server. On creation it loads the diary groups over the network, keeps a full copy
 * for search and upload, and hands a working list to the expandable adapter. Search rebuilds that
 * working list in place from the full copy, while checkbox edits in the adapter change the shared
 * diary objects directly. Submitting walks the full copy for diaries flagged as changed and closes
 * the screen once the server accepts them.
 */
package com.peltavio.manageDiaries;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;
import com.peltavio.manageDiaries.adapters.ManageDiariesAdapter;
import com.peltavio.manageDiaries.models.DiariesByType;
import com.peltavio.manageDiaries.models.FetchManageDiaryRequest;
import com.peltavio.manageDiaries.models.FetchManageDiaryResponse;
import com.peltavio.manageDiaries.models.ManageDiary;
import com.peltavio.manageDiaries.models.UploadManageDiariesRequest;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageDiaryActivity extends AppCompatActivity {
    private AppCompatButton btnSubmit;
    private Toolbar toolbar;
    private MaterialSearchView searchView;
    private ExpandableListView elvDiaries;
    private Dialog pdProgress;
    private ManageDiariesAdapter manageDiariesAdapter;
    /**
     * Working list shown by the adapter; search clears and refills it, so its contents are often a
     * filtered subset.
     */
    private List<DiariesByType> diariesByTypeList;
    // Full, unfiltered list used as the source for search filtering and uploads
    private List<DiariesByType> _diariesByTypeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before the toolbar is set and before listeners are attached, so the
        // calls below run in this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_diary);
        initViews();
        setData();
        // The request is async, so the search listener set next can fire before an adapter exists
        // and has to check for that.
        fetchDiariesFromServer();
        initControls();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_diary_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the search view to the menu icon so tapping the icon opens it.
        searchView.setMenuItem(item);
        return true;
    }

    private void setData() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The stock back arrow is tinted black with SRC_ATOP, so its shape is kept but its
            // colour is replaced.
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen; the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first, so only a second press leaves the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    private void fetchDiariesFromServer() {
        // The progress dialog is hidden on every outcome path below: success, server error and
        // network failure.
        showProgress();
        FetchManageDiaryRequest fetchManageDiaryRequest = new FetchManageDiaryRequest(SP.SCHOOL_ID(),
                SP.ACADEMIC_YEAR_ID(), SP.USER_ID());
        PeltavioRestClient.getInstance().getApiService().fetchAllGroupsForStudent(fetchManageDiaryRequest).enqueue(new Callback<FetchManageDiaryResponse>() {
            @Override
            public void onResponse(Call<FetchManageDiaryResponse> call, Response<FetchManageDiaryResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    if (response.body().isOk()) {
                        // Holds the server's own list as the working list and copies its groups
                        // into the full list, so both lists start out referencing the same group
                        // objects.
                        diariesByTypeList = response.body().getResponseObject().getDiaryList();
                        _diariesByTypeList.addAll(diariesByTypeList);
                        populateAdapter(diariesByTypeList);
                    } else {
                        Toast.makeText(ManageDiaryActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ManageDiaryActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FetchManageDiaryResponse> call, Throwable t) {
                hideProgress();

                Toast.makeText(ManageDiaryActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void populateAdapter(List<DiariesByType> diariesByTypeList) {
        manageDiariesAdapter = new ManageDiariesAdapter(this, diariesByTypeList);
        elvDiaries.setAdapter(manageDiariesAdapter);
        // Opens the first group by default so its diaries are visible straight away.
        elvDiaries.expandGroup(0);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so that view inflation for this screen goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        elvDiaries = findViewById(R.id.elvDiaries);
        btnSubmit = findViewById(R.id.btnSubmit);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setVoiceSearch(false);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        diariesByTypeList = new ArrayList<>();
        _diariesByTypeList = new ArrayList<>();

    }

    private void initControls() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadDiaryChangesToServer();
            }
        });


        // Filtering works on each keystroke; submitting a query does nothing extra.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // If the list has not loaded yet, typing is ignored and nothing is filtered.
                if (manageDiariesAdapter != null) {
                    String lowerCaseQuery = newText.toLowerCase(Locale.getDefault());
                    diariesByTypeList.clear();
                    // An empty query restores every group from the full copy.
                    if (lowerCaseQuery.length() == 0) {
                        diariesByTypeList.addAll(_diariesByTypeList);
                    } else {

                        // A case-insensitive substring match on diary names, using the default
                        // locale. For example, the query "ma" against a group with "Math" and
                        // "Art" yields a new group with the same status holding only "Math".
                        for (DiariesByType diariesByType : _diariesByTypeList) {
                            List<ManageDiary> submittedDiariesList = new ArrayList<>();
                            for (ManageDiary submittedDiaries : diariesByType.getDiaryList()) {
                                if (submittedDiaries.getName().toLowerCase(Locale.getDefault()).contains(lowerCaseQuery)) {
                                    submittedDiariesList.add(submittedDiaries);
                                }
                            }

                            // Groups with no matching diary are left out entirely rather than
                            // shown empty.
                            if (submittedDiariesList.size() > 0) {
                                DiariesByType diariesByType1 = new DiariesByType();
                                diariesByType1.setStatus(diariesByType.getStatus());
                                // The new group reuses the original diary objects, so ticks made
                                // while filtered land on the objects the upload later reads.
                                diariesByType1.setDiaryList(submittedDiariesList);
                                diariesByTypeList.add(diariesByType1);
                            }
                        }
                    }
                    // The adapter already holds this same list object, so this call mainly forces
                    // the list to redraw.
                    manageDiariesAdapter.updateList(diariesByTypeList);
                }

                return false;
            }
        });

    }

    private void uploadDiaryChangesToServer() {
        showProgress();
        List<ManageDiary> diaryListToSubmit = new ArrayList<>();
        // Reads the full copy, not the filtered one, so changes made under an earlier search are
        // still sent.
        Iterator<DiariesByType> iterator = _diariesByTypeList.iterator();
        while (iterator.hasNext()) {
            for (ManageDiary manageDiary : iterator.next().getDiaryList()) {
                if (manageDiary.isChanged()) {
                    diaryListToSubmit.add(manageDiary);
                }
            }
        }
        // With nothing flagged as changed, no request is made and the dialog is dismissed here
        // instead.
        if (diaryListToSubmit.size() > 0) {
            UploadManageDiariesRequest uploadManageDiariesRequest = new UploadManageDiariesRequest(SP.SCHOOL_ID(),
                    SP.ACADEMIC_YEAR_ID(), SP.USER_ID(), diaryListToSubmit);
            PeltavioRestClient.getInstance().getApiService().mapStudentsWithGroup(uploadManageDiariesRequest).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    hideProgress();
                    if (response.isSuccessful()) {
                        if (response.body().isOk()) {
                            // The screen closes only after the server reports success; any error
                            // keeps it open with the edits still in place.
                            finish();
                        } else {
                            Toast.makeText(ManageDiaryActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ManageDiaryActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    hideProgress();
                    Toast.makeText(ManageDiaryActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });


        } else {

            hideProgress();
            Toast.makeText(this, App.getContext().getResources().getString(R.string.no_changes_has_been_done), Toast.LENGTH_SHORT).show();
        }

    }

    public void showProgress() {
        // The dialog is created once and then reused for every later request.
        if (pdProgress == null)
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
        pdProgress.show();

    }

    public void hideProgress() {
        // Dismissing is skipped if the dialog is not showing or the activity is already finishing.
        if (pdProgress != null && pdProgress.isShowing() && !isFinishing())
            pdProgress.dismiss();

    }
}
