/*
 * Shows a searchable RecyclerView list of fee dues for one school, academic year and user, and
 * lets a user of type 3 select rows and send fee reminders. Ids are loaded in onViewCreated, first
 * from shared preferences by setupData and then from SP. Each onResume shows a progress dialog and
 * asks AdminDueListPresenterImplementor for the list. Its success callback keeps only unsettled
 * rows, saves them under "savedDueList" and rebuilds the adapter. Text typed in the action-bar
 * SearchView fills filteredDueList and puts a separate adapter on screen. A non-empty
 * filteredDueList is how row clicks, icon clicks and back presses tell search mode apart, while
 * selection state lives in mAdapter and decides whether the remind button or the create-fee button
 * shows.
 */
package com.peltavio.feesModule.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.FeeReceipt;
import com.peltavio.feesModule.activities.FeeCreateActivity;
import com.peltavio.feesModule.activities.StudentFeeDetailsActivity;
import com.peltavio.feesModule.activities.TabHostActivity;
import com.peltavio.feesModule.adapters.DueFeeListAdapter;
import com.peltavio.feesModule.listeners.OnBackPressed;
import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;
import com.peltavio.feesModule.models.FeeReminder.response.FeeRemindResponse;
import com.peltavio.feesModule.models.UploadTemplatePayments.response.UploadTemplatePaymentsResponse;
import com.peltavio.feesModule.myInterfaces.AdminDueListView;
import com.peltavio.feesModule.myInterfaces.FeeRemindView;
import com.peltavio.feesModule.myInterfaces.UploadTemplatePaymentsView;
import com.peltavio.feesModule.presenterImplementors.AdminDueListPresenterImplementor;
import com.peltavio.feesModule.presenterImplementors.FeeRemindPresenterImplementor;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DueListFragment extends Fragment implements AdminDueListView, View.OnClickListener,
        DueFeeListAdapter.RecyclerViewDueListAdapterListener, FeeRemindView,
        UploadTemplatePaymentsView, OnBackPressed, androidx.appcompat.widget.SearchView.OnQueryTextListener {

    /**
     * All four ids are 0 until loaded. fetchFeeDueListFromServer treats all four being 0 as "not
     * loaded yet".
     */
    private long schoolId, userId;
    private int academicYearId, userTypeId;
    private Dialog pdProgress;
    /**
     * Host activity kept from onAttach and used for dialogs, toasts and intents. getActivity() is
     * only checked before saving the list.
     */
    private Activity activity;
    private RecyclerView rvDueList;
    private View rootView;
    private Button btnRemind;
    private DueFeeListAdapter mAdapter;
    /**
     * Rows from the last accepted server response, after onFetchAdminDueListSuccess has dropped
     * settled entries.
     */
    private List<AdminDueListResponseDetails> dueList = new ArrayList<>();
    /**
     * Matches for the current search text. Being non-empty means search mode, and row positions
     * then index this list instead of dueList.
     */
    private List<AdminDueListResponseDetails> filteredDueList = new ArrayList<>();
    private FloatingActionButton fabCreateFee;
    private SearchView searchView;
    /**
     * Zero-based month from Calendar, so the sixth month of the year gives 5. It stays -1 until
     * onViewCreated sets it, and onRowClicked refuses to open details while it is -1.
     */
    private int currentMonthIndex = -1;
    private TextView errorTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the progress dialog does not outlive the fragment.
        if (pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupData, called just below, parses userTypeId again, so this early read only matters
        // if setupData throws.
        userTypeId = Integer.parseInt(AppUtils.sharedpreferences.getString("userTypeId", "0"));
        Date date = new Date(); //this makes today
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        currentMonthIndex = cal.get(Calendar.MONTH);
        // The views exist only after onCreateView has inflated rootView. Every later method
        // assumes these lookups ran.
        if (rootView != null) {
            btnRemind = rootView.findViewById(R.id.btnRemind);
            btnRemind.setOnClickListener(this);
            rvDueList = rootView.findViewById(R.id.rvDueList);
            fabCreateFee = rootView.findViewById(R.id.fabCreateFee);
            errorTv = rootView.findViewById(R.id.errorTv);
        }
        setupData();
        // These SP values replace the shared-preference values read by setupData() above only if
        // every call succeeds. A failure part way leaves a mix of both sources.
        try {
            schoolId = SP.SCHOOL_ID();
            academicYearId = SP.ACADEMIC_YEAR_ID();
            userTypeId = SP.USER_TYPE_ID();
            // A user of type 6 is identified by the student id rather than the user id.
            userId = userTypeId == 6 ? SP.STUDENT_ID() : SP.USER_ID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only type 3 gets the create-fee button and, in the listener below, its scroll-based
        // hiding.
        if (userTypeId == 3) {
            fabCreateFee.setVisibility(View.VISIBLE);
        }
        fabCreateFee.setOnClickListener(this);
        // Both lists start empty on each view creation. The first server response therefore always
        // differs in size or content and builds the adapter.
        dueList = new ArrayList<>();
        filteredDueList = new ArrayList<>();
        rvDueList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hide the create-fee button while scrolling
                if (userTypeId == 3) {
                    // Any downward scroll hides the button, and an upward scroll hides it only
                    // while it is still shown.
                    if (dy > 0 || (dy < 0 && fabCreateFee.isShown()))
                        fabCreateFee.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Show the create-fee button when the RecyclerView stops scrolling
                if (userTypeId == 3) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        fabCreateFee.show();
                    super.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A TabHostActivity is constructed with this fragment on every resume, before the fetch
        // starts.
        new TabHostActivity(this);
        showProgress();
        // The list is reloaded on every resume, so it stays current after returning from the
        // create, details or receipt screens.
        fetchFeeDueListFromServer();
        if (userTypeId == 3)
            fabCreateFee.setVisibility(View.VISIBLE);
        // When rows are still selected from before, the create-fee button made visible just above
        // is hidden again, keeping it exclusive with the remind button.
        if (mAdapter != null && mAdapter.getSelectedItemCount() > 0) {
            if (dueList != null && dueList.size() > 0)
                fabCreateFee.setVisibility(View.GONE);
        }
    }

    private void setupData() {
        // Every id is stored as a string, so a missing key becomes "0" and then 0. A non-numeric
        // stored value makes the parse throw.
        schoolId = Long.parseLong(AppUtils.sharedpreferences.getString("schoolId", "0"));
        academicYearId = Integer.parseInt(AppUtils.sharedpreferences.getString("academicYearId", "0"));
        userTypeId = Integer.parseInt(AppUtils.sharedpreferences.getString("userTypeId", "0"));
        // For type 6 a missing "childId" gives 0.
        userId = Long.parseLong(userTypeId == 6 ? AppUtils.sharedpreferences.getString("childId", "0") : AppUtils.sharedpreferences.getString("userId", "0"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fees_due, container, false);
        // Needed so onCreateOptionsMenu is called and the search view gets wired up.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fees_menu_action_bar, menu);
        MenuItem item = menu.findItem(R.id.actionSearch);
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(App.getContext().getResources().getString(R.string.search_due_fees));
        searchView.setOnQueryTextListener(this);
        // The shared fees menu has a filter action that this screen hides.
        menu.findItem(R.id.actionFilter).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Blank or null text, and text typed before the first adapter exists, go to resetSearch
        // instead of filtering.
        if (newText != null && !newText.trim().isEmpty() && mAdapter != null) {
            newText = newText.trim();
            mAdapter.resetAnimationIndex();
            // Selections are cleared and the remind button hidden because selection is turned off
            // while filtering (see onIconClicked).
            mAdapter.clearSelections();
            btnRemind.setVisibility(View.GONE);
            filteredDueList.clear();
            for (AdminDueListResponseDetails detail : dueList) {
                if (detail != null) {
                    // A row matches if its name contains the text, ignoring case. It also matches
                    // if the three characters just before the last hyphen of its due date contain
                    // the text, so a due date of form "dd-abc-yyyy" is matched on "abc". The due
                    // date needs at least three characters before its last hyphen, or substring
                    // throws.
                    if ((AppUtils.stringNotEmpty(detail.getName()) && detail.getName().toLowerCase().contains(newText.toLowerCase())) || (AppUtils.stringNotEmpty(detail.getDueDate())
                            && detail.getDueDate().substring(detail.getDueDate().lastIndexOf("-") - 3, detail.getDueDate().lastIndexOf("-")).toLowerCase().contains(newText.toLowerCase()))) {
                        filteredDueList.add(detail);
                    }
                }
            }
            // The filtered adapter is not stored in mAdapter. mAdapter keeps pointing at the
            // full-list adapter, whose selection count other methods still read.
            rvDueList.setAdapter(new DueFeeListAdapter(getActivity(), filteredDueList, this, currentMonthIndex));
            searchView.setFocusable(true);
            searchView.requestFocus();
        } else
            resetSearch();
        // Returning false leaves the SearchView to its default handling of the text change.
        return false;
    }

    private void resetSearch() {
        filteredDueList.clear();
        // When rows are selected, the adapter already on screen is kept so the selection is not
        // lost. Otherwise a fresh adapter over the full dueList replaces the filtered one.
        if (mAdapter != null && mAdapter.getSelectedItemCount() > 0)
            return;
        mAdapter = new DueFeeListAdapter(getActivity(), dueList, this, currentMonthIndex);
        rvDueList.setAdapter(mAdapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void showProgress() {
        if (pdProgress == null) {
            // Created once and reused for every later showProgress call.
            pdProgress = DialogHandler.getInstance().createProgress(activity, activity);
        }
        pdProgress.show();
    }

    @Override
    public void hideProgress() {
        // Skipped while the activity is finishing, since its window is going away.
        if (pdProgress != null && pdProgress.isShowing() && !activity.isFinishing())
            pdProgress.dismiss();
    }

    @Override
    public void onUploadTemplatePaymentsError(String errorMsg) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploadTemplatePaymentsSuccess(UploadTemplatePaymentsResponse uploadTemplatePaymentsResponse) {
        if (uploadTemplatePaymentsResponse != null && uploadTemplatePaymentsResponse.getIsOk()) {
            mAdapter.clearSelections();
            btnRemind.setVisibility(View.GONE);
            Toast.makeText(activity, App.getContext().getResources().getString(R.string.payment_success), Toast.LENGTH_SHORT).show();
            // After a successful payment upload the list is fetched again so paid rows drop out.
            fetchFeeDueListFromServer();
        } else
            Toast.makeText(activity, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFeeRemindUploadError(String errorMsg) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFeeRemindUploadSuccess(FeeRemindResponse feeRemindResponse) {
        // Selection is cleared and the remind button hidden whether or not the server reports
        // success.
        mAdapter.clearSelections();
        btnRemind.setVisibility(View.GONE);
        if (feeRemindResponse.getIsOk()) {
            fabCreateFee.setVisibility(View.VISIBLE);
            Toast.makeText(activity, App.getContext().getResources().getString(R.string.reminder_success), Toast.LENGTH_SHORT).show();
            // On success the tab host is started again without animation and the current activity
            // finishes, so the whole screen reloads.
            final Intent myIntent = new Intent(activity, TabHostActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(myIntent);
            activity.finish();
        } else
            Toast.makeText(activity, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFetchAdminDueListError(String errorMsg) {
        hideProgress();
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFetchAdminDueListSuccess(List<AdminDueListResponseDetails> adminDueListResponseDetails) {
        hideProgress();
        List<AdminDueListResponseDetails> newDueList = new ArrayList<>();
        // Type 3 keeps a row while its due count differs from its paid count. A null due count is
        // first set to "0" on the response object itself, so a row with due "0" and paid "0" drops
        // out.
        if (userTypeId == 3) {
            for (int i = 0; i < adminDueListResponseDetails.size(); i++) {
                if (adminDueListResponseDetails.get(i).getDueNo() == null)
                    adminDueListResponseDetails.get(i).setDueNo("0");

                if (!adminDueListResponseDetails.get(i).getDueNo().equals(adminDueListResponseDetails.get(i).getPaidNo()))
                    newDueList.add(adminDueListResponseDetails.get(i));
            }
        } else if (userTypeId == 6 || userTypeId == 5) {
            for (int i = 0; i < adminDueListResponseDetails.size(); i++) {
                // Types 5 and 6 keep rows that are unpaid and whose trimmed amount is not exactly
                // "0". Any other user type ends with an empty list.
                if (!adminDueListResponseDetails.get(i).getPaid() && !adminDueListResponseDetails.get(i).getAmount().trim().equals("0"))
                    newDueList.add(adminDueListResponseDetails.get(i));
            }
        }
        // The adapter is rebuilt only if the size changed or AppUtils.checkForChangesInFeesList
        // reports a difference. With an equal size and no reported change the current adapter, and
        // its selections, stay as they are.
        if (newDueList.size() != dueList.size()) {
            dueList = newDueList;
            saveToSharedPreferenceAndSetAdapter(newDueList);
        } else if (AppUtils.checkForChangesInFeesList(dueList, newDueList)) {
            dueList = newDueList;
            saveToSharedPreferenceAndSetAdapter(newDueList);
        }
        // An empty result hides the list and shows the "no fees due" text. This runs even when
        // setAdapter has just made the list visible.
        if (newDueList.size() == 0) {
            rvDueList.setVisibility(View.GONE);
            errorTv.setVisibility(View.VISIBLE);
            errorTv.setText(App.getContext().getResources().getString(R.string.no_fees_due));
        }
    }

    private void saveToSharedPreferenceAndSetAdapter(List<AdminDueListResponseDetails> newDueList) {
        // Skipped when the fragment has no activity, for example when a response arrives after it
        // is detached.
        if (newDueList != null && getActivity() != null) {
            AppUtils.putListToSharedPreference(activity, "savedDueList", newDueList);
            setAdapter(newDueList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRemind:
                remindForFee();
                break;
            case R.id.fabCreateFee:
                startActivity(new Intent(activity, FeeCreateActivity.class));
                break;
        }
    }

    private void remindForFee() {
        if (userTypeId == 3) {
            // getSelectedItems returns colon-separated groups. For type 3 the first is the fee ids
            // and the second the student ids, so the string must contain a colon.
            String[] selectedItemsIds = mAdapter.getSelectedItems(userTypeId).split(":");
            String searchFeesIds = selectedItemsIds[0];
            String studentIds = selectedItemsIds[1];

            new FeeRemindPresenterImplementor(this).feeRemind(userId, studentIds, searchFeesIds, schoolId, academicYearId);
        } else if (userTypeId == 5 || userTypeId == 6) {
            String[] selectedItemsIds = mAdapter.getSelectedItems(userTypeId).split(":");
            String selectedFeeTemplateIds = selectedItemsIds[0];
            String selectedAmount = selectedItemsIds[1];
            String selectedDate = selectedItemsIds[2];
            String selectedMonthIds = selectedItemsIds[3];
        }
    }

    @Override
    public void onIconClicked(int position) {
        if (userTypeId == 3) {
            // Selecting by icon works only outside search mode, because positions in the filtered
            // adapter do not match rows in mAdapter.
            if (filteredDueList.size() == 0)
                toggleSelection(position);
        }
    }

    private void toggleSelection(int position) {
        // Selection state is kept in the full-list adapter.
        mAdapter.toggleSelection(position);
        if (userTypeId == 3) {
            // For type 3 exactly one of the remind button and the create-fee button is visible:
            // remind while anything is selected, create-fee otherwise.
            if (mAdapter.getSelectedItemCount() > 0) {
                btnRemind.setVisibility(View.VISIBLE);
                fabCreateFee.setVisibility(View.GONE);
            } else {
                btnRemind.setVisibility(View.GONE);
                fabCreateFee.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRowClicked(int position) {
        // While any row is selected, a tap changes the selection instead of opening a screen.
        if (mAdapter.getSelectedItemCount() > 0) {
            toggleSelection(position);
        } else {
            if (currentMonthIndex != -1) {
                // Type 3 opens the per-student details for the template and month. The row's id
                // and month id must be numeric strings, or parseInt throws.
                if (userTypeId == 3) {
                    Intent intent = new Intent(activity, StudentFeeDetailsActivity.class);
                    if (filteredDueList.size() != 0) {
                        intent.putExtra("templateName", filteredDueList.get(position).getName());
                        intent.putExtra("templateId", Integer.parseInt(filteredDueList.get(position).getId()));
                        intent.putExtra("monthId", Integer.parseInt(filteredDueList.get(position).getMonthId()));
                    } else {
                        intent.putExtra("templateName", dueList.get(position).getName());
                        intent.putExtra("templateId", Integer.parseInt(dueList.get(position).getId()));
                        intent.putExtra("monthId", Integer.parseInt(dueList.get(position).getMonthId()));
                    }
                    startActivity(intent);
                } else if (userTypeId == 6 || userTypeId == 5) {
                    Intent intent = new Intent(activity, FeeReceipt.class);
                    if (filteredDueList.size() != 0) {
                        intent.putExtra("templateName", filteredDueList.get(position).getName());
                        intent.putExtra("selectedTemplateId", Integer.parseInt(filteredDueList.get(position).getId()));
                        intent.putExtra("selectedMonthId", Integer.parseInt(filteredDueList.get(position).getMonthId()));
                        intent.putExtra("feePaidStatus", 0);
                        intent.putExtra("amount", filteredDueList.get(position).getAmount());
                        intent.putExtra("dueDate", filteredDueList.get(position).getDueDate());
                    } else {
                        intent.putExtra("templateName", dueList.get(position).getName());
                        intent.putExtra("selectedTemplateId", Integer.parseInt(dueList.get(position).getId()));
                        intent.putExtra("selectedMonthId", Integer.parseInt(dueList.get(position).getMonthId()));
                        intent.putExtra("feePaidStatus", 0);
                        intent.putExtra("amount", dueList.get(position).getAmount());
                        intent.putExtra("dueDate", dueList.get(position).getDueDate());
                    }
                    // Marks the receipt screen as opened from the due list.
                    intent.putExtra("dueOrPaid", 1);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(activity, App.getContext().getResources().getString(R.string.current_month_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRowLongClicked(int position) {
        if (userTypeId == 3) {
            // Same search-mode restriction as onIconClicked.
            if (filteredDueList.size() == 0)
                toggleSelection(position);
        }
    }

    private void fetchFeeDueListFromServer() {
        // If all four ids are 0, they are reloaded from shared preferences and the fetch is
        // retried. If they are still all 0, the progress dialog is hidden and nothing is fetched.
        if (schoolId == 0 && academicYearId == 0 && userTypeId == 0 && userId == 0) {
            setupData();
            if (schoolId != 0 || academicYearId != 0 || userTypeId != 0 || userId != 0)
                fetchFeeDueListFromServer();
            else
                hideProgress();
        } else
            new AdminDueListPresenterImplementor(this).fetchAdminDueList(schoolId, academicYearId, userId, userTypeId);
    }

    private void setAdapter(List<AdminDueListResponseDetails> adminDueListResponseDetails) {
        rvDueList.setVisibility(View.VISIBLE);
        errorTv.setVisibility(View.GONE);
        // A fresh adapter drops any earlier selection and animation state, and the layout manager
        // is replaced along with it.
        mAdapter = new DueFeeListAdapter(activity, adminDueListResponseDetails, this, currentMonthIndex);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        rvDueList.setLayoutManager(layoutManager);
        rvDueList.setItemAnimator(new DefaultItemAnimator());
        rvDueList.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in order: first clear a type 3 selection, then leave search,
        // and only then close the activity.
        if (userTypeId == 3) {
            if (mAdapter != null && mAdapter.getSelectedItemCount() > 0) {
                mAdapter.resetAnimationIndex();
                mAdapter.clearSelections();
                btnRemind.setVisibility(View.GONE);
                fabCreateFee.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (filteredDueList.size() > 0) {
            // Setting an empty query fires onQueryTextChange with blank text, which runs
            // resetSearch and brings back the full list.
            searchView.setQuery("", false);
            searchView.setIconified(true);
        } else
            getActivity().finish();
    }
}
