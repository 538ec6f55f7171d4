/*
 * Lets the user pick message recipients from a user list stored in the local database, then saves
 * their ids and names to shared preferences and closes. setData loads two copies of the list off
 * the main thread: searchUserList is what the screen shows and filters, and copyUserList always
 * holds the full list and keeps the selection state. Type and class filters from a popup menu add
 * chips, and filter() rebuilds the shown list from a fresh database load. Each tap on a row
 * toggles the selection in both lists and updates the count on the Done button.
 */
package com.peltavio.peltavio.chatScreen;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.plumillonforge.android.chipview.OnChipClickListener;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.searchUsers.model.response.core.SearchUser;
import com.peltavio.searchUsers.searchUserFilter.MainChipViewAdapter;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.Tag;

import java.util.ArrayList;
import java.util.List;

public class AddRecipients extends AppCompatActivity implements SearchView.OnQueryTextListener, AddRecipientsAdapter.AddRecipientsAdapterListener, View.OnClickListener {
    private RecyclerView rvUserList;
    private TextView tvNoUserFound;
    private SearchView svSearchUser;
    private AddRecipientsAdapter searchUserListAdapter;
    /**
     * Full, unfiltered user list; initialize() and getSelectedUserList() read selection state from
     * here, so every toggle must also be applied to it.
     */
    private List<SearchUser> copyUserList;
    /**
     * List that positions from the adapter index into; filtering and initialize() replace it with
     * new list objects.
     */
    private List<SearchUser> searchUserList;
    /**
     * Names of the selected users, rebuilt as a side effect of each getSelectedUserList() call.
     */
    private List<String> recipientNameList;
    private Button btnDone;
    private Dialog pdProgress;
    private String userType;

    private SharedPreferences.Editor editor;


    private TextView tvFilter;
    private ChipView filterChipView;
    ChipViewAdapter chipViewAdapter;
    /**
     * Holds "Teacher", "Student", "Parent" or "Other"; the add checks in filterPopUp keep each
     * value in here at most once.
     */
    List<String> typeFilterTags;
    /**
     * Class names picked from the popup; filter() compares them with SearchUser.getClassName().
     */
    List<String> classFilterTags;


    /**
     * Views must be bound before initAction sets listeners on them, and both must happen before
     * setData, whose main-thread callback writes to btnDone, tvNoUserFound and rvUserList.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        editor = AppUtils.sharedpreferences.edit();
        editor.apply();

        initView();
        initAction();
        setData();
    }

    /**
     * Replaces searchUserList with a fresh database load and marks as selected each user whose id
     * is selected in copyUserList, so selections survive a filter change. Because the list comes
     * straight from the database, class names that setData changed from null to "0" may be null
     * again here.
     */
    private void initialize() {
        searchUserList.clear();
        searchUserList = AppUtils.databaseHandler.getSearchUserList(AppUtils.sharedpreferences.getString("userId", ""));
        List<String> selectedRecipientList = getSelectedUserList();
        for (int i = 0; i < searchUserList.size(); i++) {
            if (selectedRecipientList.contains("" + searchUserList.get(i).getId())) {
                searchUserList.get(i).setSelected(true);
            }
        }
    }

    /**
     * Loads the user list twice on a worker thread so the shown list and the full list are
     * separate objects, then goes back to the main thread to touch views.
     */
    private void setData() {
        showProgress();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                searchUserList = AppUtils.databaseHandler.getSearchUserList(AppUtils.sharedpreferences.getString("userId", ""));
                copyUserList = AppUtils.databaseHandler.getSearchUserList(AppUtils.sharedpreferences.getString("userId", ""));

                Handler handler = new Handler(Looper.getMainLooper());
                // Views may only be changed on the main thread, so the UI work is posted to the
                // main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        if(getIntent()!=null){
                            String selectedRecipients=getIntent().getStringExtra("selectedRecipients");
                            // Skipped when the extra is empty or "[]". Otherwise each user whose
                            // id appears in the string is marked selected in both lists, which
                            // relies on both loads returning users in the same order so index i is
                            // the same user in each.
                            if(AppUtils.stringNotEmpty(selectedRecipients) && !selectedRecipients.equals("[]")) {
                                List<String> selectedIds = new ArrayList<>();
                                for (String part : selectedRecipients.replace("[", "").replace("]", "").split(",")) {
                                    selectedIds.add(part.trim());
                                }
                                for (int i = 0; i < searchUserList.size(); i++) {
                                    if (selectedIds.contains("" + searchUserList.get(i).getId())) {
                                        searchUserList.get(i).setSelected(true);
                                        copyUserList.get(i).setSelected(true);
                                    }
                                }
                                String buttonText="";
                                // The count comes from splitting the extra on commas, so "[12, 40,
                                // 7]" gives 3 and the button shows R.string.Add, 3 and
                                // R.string.recipients joined by spaces; one part uses the
                                // single-recipient string.
                                if(selectedRecipients.split(",").length == 1){
                                    btnDone.setText(App.getContext().getResources().getString(R.string.add_one_recipient));
                                }
                                else {
                                    buttonText = App.getContext().getResources().getString(R.string.Add) + " " + (selectedRecipients.split(",").length) + " " + App.getContext().getResources().getString(R.string.recipients);
                                    btnDone.setText(buttonText);
                                }
                                btnDone.setVisibility(View.VISIBLE);
                            }
                        }
                        if (searchUserList != null && searchUserList.size() != 0) {
                            for (int i = 0; i < searchUserList.size(); i++) {
                                // A null class name becomes "0" so every loaded user has one; this
                                // applies only to this first load.
                                if (searchUserList.get(i).getClassName() == null) {
                                    searchUserList.get(i).setClassName("0");
                                }
                            }
                            tvNoUserFound.setVisibility(View.GONE);
                            rvUserList.setVisibility(View.VISIBLE);
                            // The adapter is created only when the list has users;
                            // onQueryTextChange does nothing while it is still null.
                            searchUserListAdapter = new AddRecipientsAdapter(AddRecipients.this, searchUserList);
                            setAdapter(searchUserListAdapter);
                        } else {
                            tvNoUserFound.setVisibility(View.VISIBLE);
                            rvUserList.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initView() {
        rvUserList = findViewById(R.id.rvUserList);
        tvNoUserFound =  findViewById(R.id.tvNoUserFound);
        tvFilter = findViewById(R.id.tvFilter);
        tvFilter.setVisibility(View.GONE);
        filterChipView = findViewById(R.id.filterChipView);
        svSearchUser = findViewById(R.id.svSearchUser);
        svSearchUser.setFocusable(false);
        btnDone = findViewById(R.id.btnDone);

    }

    private void initAction() {
        svSearchUser.setQueryHint(App.getContext().getResources().getString(R.string.search_users));
        svSearchUser.setOnQueryTextListener(this);
        tvFilter.setOnClickListener(this);

        typeFilterTags = new ArrayList<>();
        classFilterTags = new ArrayList<>();

        // Removing a chip drops its tag from the matching list. A text that is neither a class tag
        // nor Teacher, Student or Parent is treated as "Other".
        filterChipView.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                if(chipViewAdapter.count()==0){
                    filterChipView.setPadding(8,8,8,8);
                }
                if(classFilterTags.contains(chip.getText())){
                    classFilterTags.remove(chip.getText());
                }
                else if(chip.getText().equalsIgnoreCase("Teacher")){
                    typeFilterTags.remove("Teacher");
                }
                else if(chip.getText().equalsIgnoreCase("Student")){
                    typeFilterTags.remove("Student");
                }
                else if(chip.getText().equalsIgnoreCase("Parent")){
                    typeFilterTags.remove("Parent");
                }
                else{
                    typeFilterTags.remove("Other");
                }
                chipViewAdapter.remove(chip);
                // With no tags left the full list is restored; otherwise filter() runs on the
                // remaining tags. filter() calls initialize() again itself.
                if(typeFilterTags.size() == 0 && classFilterTags.size() == 0) {
                    initialize();
                    populateAdapterAfterFiltering(searchUserList);
                }else{
                    initialize();
                    searchUserList = filter();
                    populateAdapterAfterFiltering(searchUserList);
                }
            }
        });

        chipViewAdapter = new MainChipViewAdapter(getApplicationContext());
        filterChipView.setAdapter(chipViewAdapter);
        filterChipView.setChipTextSize(15);
        filterChipView.setChipLayoutRes(R.layout.search_user_chip);
        filterChipView.setChipCornerRadius(15);
        // Allows equal chip texts to sit in the adapter together, for example a class named like a
        // user type.
        chipViewAdapter.setToleratingDuplicate(true);



        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("recipientList", getSelectedUserList().toString());

                Gson gson = new Gson();
                String response = gson.toJson(recipientNameList);
                editor.putString("recipientNames", response);

                editor.apply();
                finish();
            }
        });
    }

    /**
     * Sets a new layout manager and animator every time, because each filter or load creates a new
     * adapter.
     */
    private void setAdapter(AddRecipientsAdapter adapter) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvUserList.setLayoutManager(mLayoutManager);
        rvUserList.setItemAnimator(new DefaultItemAnimator());
        rvUserList.setAdapter(adapter);
    }

    @Override public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * The adapter filters the shown rows. An empty copyUserList means nothing has been loaded yet,
     * so a "still fetching" message is shown instead of "not found". Returning false leaves the
     * default SearchView handling in place.
     */
    @Override public boolean onQueryTextChange(String newText) {
        if (searchUserListAdapter != null) {
            List<SearchUser> filterList = searchUserListAdapter.filter(newText);
            if (copyUserList.size() == 0) {
                tvNoUserFound.setText(App.getContext().getResources().getString(R.string.fetching_user_information_please_come_back_in_a_while));
                tvNoUserFound.setVisibility(View.VISIBLE);
            } else if (filterList.size() == 0) {
                tvNoUserFound.setText(App.getContext().getResources().getString(R.string.search_not_found));
                tvNoUserFound.setVisibility(View.VISIBLE);
            } else {
                tvNoUserFound.setVisibility(View.GONE);
            }
            return false;
        }

        return false;
    }

    /**
     * Tapping the image and tapping the row both toggle the same user.
     */
    @Override public void onImageClicked(int position) {
        handleUserSelection(position);
    }

    @Override public void onRowClicked(int position) {
        handleUserSelection(position);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFilter:
                filterPopUp();
                break;
        }
    }

    /**
     * Adds one submenu entry per class to the second item of R.menu.filter_user_menu, using the
     * class id as the item id. A name is skipped only when it equals the name just before it, so
     * only repeats next to each other are removed.
     */
    private void filterPopUp() {
        PopupMenu popup = new PopupMenu(this, tvFilter);
        popup.inflate(R.menu.filter_user_menu);
        List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class> classes = AppUtils.databaseHandler.getClasses(AppUtils.sharedpreferences.getString("userId", ""));
        String tempName="";
        for (com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class e : classes) {
            if(!tempName.equalsIgnoreCase(e.getName())) {
                // Integer.parseInt throws NumberFormatException if a class id is not numeric.
                popup.getMenu().getItem(1).getSubMenu().add(0, Integer.parseInt(e.getId()), 0, e.getName());
                tempName = e.getName();
            }
        }

        popup.show();

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each user-type case adds its tag only once, adds a chip and shows the result of
                // filter().
                if(chipViewAdapter!=null&&chipViewAdapter.count()>0){
                    filterChipView.setPadding(8,8,8,8);
                }
                switch (item.getItemId()) {
                    case R.id.user_teacher:

                        if(!typeFilterTags.contains("Teacher")){
                            typeFilterTags.add("Teacher");
                            chipViewAdapter.add(new Tag("Teacher"));
                            searchUserList = filter();
                            populateAdapterAfterFiltering(searchUserList);
                        }
                        break;
                    case R.id.user_student:

                        if(!typeFilterTags.contains("Student")) {
                            chipViewAdapter.add(new Tag("Student"));
                            typeFilterTags.add("Student");
                            searchUserList = filter();
                            populateAdapterAfterFiltering(searchUserList);
                        }
                        break;
                    case R.id.user_parent:

                        if(!typeFilterTags.contains("Parent")) {
                            chipViewAdapter.add(new Tag("Parent"));
                            typeFilterTags.add("Parent");
                            searchUserList = filter();
                            populateAdapterAfterFiltering(searchUserList);
                        }
                        break;
                    case R.id.user_other:

                        if(!typeFilterTags.contains("Other")) {
                            chipViewAdapter.add(new Tag("Other"));
                            typeFilterTags.add("Other");
                            searchUserList = filter();
                            populateAdapterAfterFiltering(searchUserList);
                        }
                        break;
                    default:
                        // Any other item is taken as a class from the submenu. Items titled
                        // "Class" or "User Type" are skipped, as are classes that already have a
                        // chip.
                        if (!item.getTitle().toString().equalsIgnoreCase("Class") &&
                                !item.getTitle().toString().equalsIgnoreCase("User Type") &&
                                !classFilterTags.contains(item.getTitle().toString())){

                            chipViewAdapter.add(new Tag(item.getTitle().toString()));
                            classFilterTags.add(item.getTitle().toString());
                            // The filtered list replaces the field, so row positions index the
                            // list the adapter shows.
                            searchUserList = filter();
                            populateAdapterAfterFiltering(searchUserList);
                        }
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Starts from a fresh full list. When type tags exist, a user is kept when the name for its
     * type id equals a tag. Example: tags [Student] and class tags [5A] keep students whose class
     * name is "5A". With class tags only, the first loop keeps users of those classes directly.
     * The second pass then narrows by class whenever class tags exist. With no tags at all the
     * result is empty.
     */
    private List<SearchUser> filter(){
        initialize();
        List<SearchUser> userTypeFilteredList = new ArrayList<>();
        List<SearchUser> classFilteredList = new ArrayList<>();

        userType ="";
        for (SearchUser user : searchUserList) {
            for(int i=0; i<typeFilterTags.size(); i++) {
                // user type ids: 4 teacher, 5 student, 6 parent, 7 other
                switch (user.getUserTypeId()) {
                    case 4:
                        userType = "Teacher";
                        break;
                    case 5:
                        userType = "Student";
                        break;
                    case 6:
                        userType = "Parent";
                        break;
                    case 7:
                        userType = "Other";
                        break;
                    default:
                        userType = "";
                }
                if(userType.equals(typeFilterTags.get(i))) {
                    userTypeFilteredList.add(user);
                }
            }
            // Without this branch, a class-only filter would have no type-matched users for the
            // class pass to narrow, and every result would be empty.
            if(typeFilterTags.size()==0 && classFilterTags.size() != 0){
                for(int i=0; i<classFilterTags.size(); i++){
                    if(user.getClassName()!=null && user.getClassName().equals(classFilterTags.get(i))){
                        userTypeFilteredList.add(user);
                    }
                }
            }
        }
        // Each user has one class name and class tags are never repeated, so a user is added at
        // most once here.
        if(classFilterTags.size() != 0){
            for(SearchUser user : userTypeFilteredList){
                for(int i=0; i<classFilterTags.size(); i++){
                    if(user!=null && user.getClassName()!=null && user.getClassName().equals(classFilterTags.get(i))){
                        classFilteredList.add(user);
                    }
                }
            }
            return classFilteredList;
        }
        else{
            return userTypeFilteredList;
        }
    }

    /**
     * Builds a new adapter for every non-empty result; an empty or null list shows the "no user"
     * text instead.
     */
    void populateAdapterAfterFiltering(List<SearchUser> list) {
        if (list != null && list.size()!= 0) {
            tvNoUserFound.setVisibility(View.GONE);
            rvUserList.setVisibility(View.VISIBLE);
            searchUserListAdapter = new AddRecipientsAdapter(AddRecipients.this, list);
            setAdapter(searchUserListAdapter);
        }
        else {
            tvNoUserFound.setVisibility(View.VISIBLE);
            rvUserList.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the tapped user in the shown list and the user with the same id in copyUserList, so
     * both stay in step.
     */
    private void handleUserSelection(int position) {
        SearchUser searchUser = searchUserList.get(position);
        if (searchUser.isSelected()) {
            searchUser.setSelected(false);
        } else {
            searchUser.setSelected(true);
        }
        for (SearchUser user : copyUserList) {
            if (searchUser.getId() == user.getId()) {
                if (user.isSelected()) {
                    user.setSelected(false);
                } else {
                    user.setSelected(true);
                }
                break;
            }
        }
        // selecting a student also toggles the student's parent
        if(searchUser.getUserTypeId() == 5) {
            // The parent is toggled rather than set, so picking a student whose parent is already
            // selected deselects that parent. Integer.parseInt throws NumberFormatException if the
            // stored parent id is not numeric.
            int parentId = Integer.parseInt(AppUtils.databaseHandler.getParentId(String.valueOf(searchUser.getId())));
            for (SearchUser user : copyUserList) {
                if (parentId == user.getId()) {
                    if (user.isSelected()) {
                        user.setSelected(false);
                    } else {
                        user.setSelected(true);
                    }
                    break;
                }
            }
            // The parent is also toggled in the shown list so its row redraws with the new state.
            for (SearchUser user : searchUserList) {
                if (parentId == user.getId()) {
                    if (user.isSelected()) {
                        user.setSelected(false);
                    } else {
                        user.setSelected(true);
                    }
                    break;
                }
            }
        }
        searchUserListAdapter.notifyDataSetChanged();
        // The count comes from copyUserList, so users hidden by a filter still count. Example: 3
        // selected gives R.string.Add, 3 and R.string.recipients; 0 hides the button.
        List<String> selectedIdsList=getSelectedUserList();
        if(selectedIdsList.size() > 0){
            String buttonText="";
            if(selectedIdsList.size()==1){
                btnDone.setText(App.getContext().getResources().getString(R.string.add_one_recipient));
            }
            else {
                buttonText = App.getContext().getResources().getString(R.string.Add) + " " + selectedIdsList.size() + " " + App.getContext().getResources().getString(R.string.recipients);
                btnDone.setText(buttonText);
            }
            btnDone.setVisibility(View.VISIBLE);
        }
        else{
            btnDone.setVisibility(View.GONE);
        }
    }

    /**
     * Collects selected ids as strings in copyUserList order and, as a side effect, replaces
     * recipientNameList with the matching names.
     */
    private List<String> getSelectedUserList() {
        List<String> selectedIdsList=new ArrayList<>();
        recipientNameList=new ArrayList<>();

        for (SearchUser user : copyUserList) {
            if (user.isSelected()) {
                selectedIdsList.add(user.getId() + "");
                recipientNameList.add(user.getName());
            }
        }
        return selectedIdsList;
    }

    /**
     * Closes without writing to preferences, so a back press discards the selection.
     */
    @Override public void onBackPressed() {
        finish();
    }

    /**
     * The dialog is created once and reused, and it cannot be cancelled, so it stays up until the
     * load callback hides it.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, AddRecipients.this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismissal is skipped once the activity is finishing, which covers the load finishing
        // after the screen was closed.
        if (pdProgress != null && pdProgress.isShowing() && !isFinishing()) {
            pdProgress.dismiss();
        }
    }
}
