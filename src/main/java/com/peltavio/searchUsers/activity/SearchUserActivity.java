/*
 * Shows a searchable, filterable list of users loaded from the local database, and opens a profile
 * screen for a tapped user when the viewer's privileges allow it. setData loads the users on a
 * background thread into copyUserList, a full snapshot that is never narrowed, and searchUserList,
 * the list handed to the adapter; each filter pass restores searchUserList from the snapshot
 * through initialize and then narrows it. Text search goes through the adapter's own filter. The
 * popup menu adds type, class, section and roll-number chips, whose texts are kept in four tag
 * lists that filter combines. Removing a chip drops its text and recomputes the list, and onResume
 * refreshes the tapped row after the profile screen flags an edit.
 */
package com.peltavio.searchUsers.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.plumillonforge.android.chipview.OnChipClickListener;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Section;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.profile.UserNewProfile;
import com.peltavio.profile.model.Profile;
import com.peltavio.searchUsers.adapters.SearchUserListAdapter;
import com.peltavio.searchUsers.model.response.core.SearchUser;
import com.peltavio.searchUsers.searchUserFilter.MainChipViewAdapter;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;
import com.peltavio.utils.Tag;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SearchUserActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, SearchUserListAdapter.SearchUserListAdapterListener, View.OnClickListener {

    /**
     * Backs filterChipView; it is created in initAction after the chip click listener is
     * registered, so that listener must only run once a chip exists.
     */
    ChipViewAdapter chipViewAdapter;
    private RecyclerView rvUserList;
    private SearchUserListAdapter searchUserListAdapter;
    /**
     * The list currently given to the adapter; it is replaced by each filter() result and refilled
     * in place by initialize().
     */
    private List<SearchUser> searchUserList;
    /**
     * Snapshot of every user read in setData; initialize() copies from it, so filters can always
     * start again from the full set.
     */
    private List<SearchUser> copyUserList;
    private TextView tvNoUserFound;
    private Dialog pdProgress;
    private SearchView svSearchUser;
    private ChipView filterChipView;
    private TextView tvFilter;
    /**
     * Chip texts per filter category; filter() requires a match in every non-empty list and treats
     * an empty list as matching everyone.
     */
    List<String> typeFilterTags;
    List<String> classFilterTags;
    List<String> sectionFilterTags;
    List<String> rollFilterTags;
    private String userType = "";
    /**
     * Position of the row opened in onRowClicked, or -1; onResume uses it to refresh only that row
     * after a profile edit.
     */
    private int lastItemClicked = -1;
    /**
     * Both stay -1 until a class is picked in the popup; the section option refuses while the
     * class id is -1.
     */
    private int selectedClassId = -1;
    /**
     * The roll-number option refuses while this is -1; it is only set when a section chip is
     * added.
     */
    private int selectedSectionId = -1;
    private String selectedSectionName = "";
    private String selectedClassName = "";
    private List<UserPrivileges> userPrivileges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);

        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        // Must be set before setData and the privilege parsing below, since both read from
        // AppUtils.sharedpreferences.
        AppUtils.sharedpreferences = this.getSharedPreferences(AppUtils.USER_PREFERENCES, Context.MODE_PRIVATE);

        // Views are looked up first because initAction attaches listeners to them and setData's
        // posted callback writes to them.
        initView();
        initAction();
        setData();

        userPrivileges = new ArrayList<>();
        // Privileges come from JSON stored under "userPrivileges" and are read by
        // canViewOthersProfile on each row tap; the rows only exist after setData's main-thread
        // post runs, which is after onCreate returns.
        userPrivileges = new Gson().fromJson(AppUtils.sharedpreferences.getString("userPrivileges", ""), new TypeToken<List<UserPrivileges>>() {
        }.getType());
        if (userPrivileges == null) {
            userPrivileges = new ArrayList<>();
        }
    }

    /**
     * Refills the list object searchUserList points at, in place, with every user from
     * copyUserList, so any adapter holding that same object sees the full set again.
     */
    private void initialize() {
        searchUserList.clear();
        for (SearchUser search : copyUserList) {
            searchUserList.add(search);
        }
    }

    /**
     * Shows the progress dialog, reads the users off the main thread, then posts back to the main
     * looper because views and the adapter may only be touched there.
     */
    private void setData() {
        showProgress();
        Thread uiThread = new Thread(new Runnable() {
            @Override
            public void run() {
                searchUserList = AppUtils.databaseHandler.getSearchUserList(AppUtils.sharedpreferences.getString("userId", ""));

                // The snapshot is taken before the null class names are replaced below, but both
                // lists share the same SearchUser objects, so the "0" placeholder appears in both.
                copyUserList = new ArrayList<>();
                copyUserList.addAll(searchUserList);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();

                        // An empty result still gets an adapter so that onQueryTextChange and
                        // onSearchUserFilter have one to call.
                        if (searchUserList == null || searchUserList.size() == 0) {
                            tvNoUserFound.setVisibility(View.VISIBLE);
                            rvUserList.setVisibility(View.GONE);

                            searchUserListAdapter = new SearchUserListAdapter(SearchUserActivity.this, searchUserList, SearchUserActivity.this);
                            setAdapter(searchUserListAdapter);
                        } else {
                            initialize();

                            // A missing class name becomes "0", so the Profile built in
                            // onRowClicked gets "0" rather than null for the class; for example a
                            // user with no class and section "A" shows as "0 A".
                            for (int i = 0; i < searchUserList.size(); i = i + 1) {
                                if (searchUserList.get(i).getClassName() == null) {
                                    searchUserList.get(i).setClassName("0");
                                }
                            }

                            tvNoUserFound.setVisibility(View.GONE);
                            rvUserList.setVisibility(View.VISIBLE);

                            searchUserListAdapter = new SearchUserListAdapter(SearchUserActivity.this, searchUserList, SearchUserActivity.this);
                            setAdapter(searchUserListAdapter);
                        }
                    }
                });
            }
        });
        uiThread.setPriority(Thread.MAX_PRIORITY);
        uiThread.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back, which finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void initView() {
        rvUserList = findViewById(R.id.rvUserList);
        tvNoUserFound = findViewById(R.id.tvNoUserFound);
        tvFilter = findViewById(R.id.tvFilter);
        tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_filter, 0);
        filterChipView = findViewById(R.id.filterChipView);
        svSearchUser = findViewById(R.id.svSearchUser);
        svSearchUser.setFocusable(false);


    }

    /**
     * Removes repeated elements by equals/hashCode while keeping the first occurrence of each; the
     * same list is changed and returned, so [a, b, a, c] becomes [a, b, c].
     */
    public static <T> List<T> removeDuplicates(List<T> list) {

        // Create a new LinkedHashSet
        Set<T> set = new LinkedHashSet<>();

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // return the list
        return list;
    }

    private void initAction() {
        // Registers this activity as the query and filter-button listener, so typing reaches
        // onQueryTextChange and a tap on tvFilter reaches onClick.
        svSearchUser.setQueryHint(App.getContext().getResources().getString(R.string.search_users));
        svSearchUser.setOnQueryTextListener(this);
        tvFilter.setOnClickListener(this);

        typeFilterTags = new ArrayList<>();
        classFilterTags = new ArrayList<>();
        sectionFilterTags = new ArrayList<>();
        rollFilterTags = new ArrayList<>();
        filterChipView.setOnChipClickListener(new OnChipClickListener() {
            @Override
            public void onChipClick(Chip chip) {
                // The count is read before the chip is removed below, so the padding is applied
                // when the adapter was already reporting no chips.
                if (chipViewAdapter.count() == 0) {
                    filterChipView.setPadding(8, 8, 8, 8);
                }
                // The chip text is removed from whichever lists hold it; a text that is not a roll
                // number is also checked against the type tags Teacher, Student, Parent and
                // Other.
                if (classFilterTags.contains(chip.getText())) {
                    classFilterTags.remove(chip.getText());
                }
                if (sectionFilterTags.contains(chip.getText())) {
                    sectionFilterTags.remove(chip.getText());
                }
                if (rollFilterTags.contains(chip.getText())) {
                    rollFilterTags.remove(chip.getText());
                } else {
                    if ((chip.getText()).equalsIgnoreCase("Teacher")) {
                        typeFilterTags.remove("Teacher");
                    } else if ((chip.getText()).equalsIgnoreCase("Student")) {
                        typeFilterTags.remove("Student");
                    } else if ((chip.getText()).equalsIgnoreCase("Parent")) {
                        typeFilterTags.remove("Parent");
                    } else if ((chip.getText()).equalsIgnoreCase("Other")) {
                        typeFilterTags.remove("Other");
                    }
                }
                // After the chip leaves the view, the list is rebuilt: with no tags left the full
                // snapshot is shown, otherwise filter() applies the remaining tags.
                chipViewAdapter.remove(chip);
                if (typeFilterTags.size() == 0 && classFilterTags.size() == 0) {
                    initialize();
                    populateAdpterAfterFiltering(searchUserList, true);
                }
                if (typeFilterTags.size() == 0 && classFilterTags.size() == 0 && sectionFilterTags.size() == 0 && rollFilterTags.size() == 0) {
                    initialize();
                    populateAdpterAfterFiltering(searchUserList, true);
                } else {
                    initialize();
                    searchUserList = filter();
                    populateAdpterAfterFiltering(searchUserList, true);
                }
            }
        });

        // Duplicates are tolerated by the chip adapter, so uniqueness of chips depends on the
        // contains checks before each add.
        chipViewAdapter = new MainChipViewAdapter(getApplicationContext());
        filterChipView.setAdapter(chipViewAdapter);
        filterChipView.setChipTextSize(15);
        filterChipView.setChipLayoutRes(R.layout.search_user_chip);
        filterChipView.setChipCornerRadius(15);
        chipViewAdapter.setToleratingDuplicate(true);
    }

    private void setAdapter(SearchUserListAdapter searchUserListAdapter) {
        // A new layout manager and animator are set each time, since populateAdpterAfterFiltering
        // replaces the adapter on every filter change.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvUserList.setLayoutManager(mLayoutManager);
        rvUserList.setItemAnimator(new DefaultItemAnimator());
        rvUserList.setAdapter(searchUserListAdapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; searching already happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before setData's callback creates an adapter, typing does nothing.
        if (searchUserListAdapter != null) {
            // The adapter narrows its own rows by the text; this local list only decides which
            // message to show.
            List<SearchUser> searchUserList = searchUserListAdapter.filter(newText);

            // An empty snapshot means nothing was loaded, so a "come back later" message replaces
            // the not-found one.
            if (copyUserList.size() == 0) {
                tvNoUserFound.setText(App.getContext().getResources().getString(R.string.fetching_user_information_please_come_back_in_a_while));
                tvNoUserFound.setVisibility(View.VISIBLE);
            } else if (searchUserList.size() == 0) {
                tvNoUserFound.setText(App.getContext().getResources().getString(R.string.search_not_found));
                tvNoUserFound.setVisibility(View.VISIBLE);
            } else {
                tvNoUserFound.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public void onImageClicked(int position) {

    }

    @Override
    public void onRowClicked(int position) {
        // The position is looked up in searchUserList, the list most recently given to the adapter
        // by setData or populateAdpterAfterFiltering.
        final SearchUser user = searchUserList.get(position);

        // A viewer whose own user type id is 3 may open any profile; others need the view
        // privilege for the tapped user's type.
        if (SP.USER_TYPE_ID() == 3 || canViewOthersProfile(String.valueOf(user.getUserTypeId()))) {
            lastItemClicked = position;
            Intent photoIntent = new Intent(this, UserNewProfile.class);
            Bundle bundle = new Bundle();
            // Optional text fields fall back to "" when AppUtils.stringNotEmpty rejects them; the
            // class-section field is "class section", for example "5 A", and is "" only when both
            // parts together are empty.
            String section = user.getSectionName() != null ? user.getSectionName() : "";
            Profile profile = new Profile(user.getId(),
                    user.getName(),
                    user.getUserName(),
                    (AppUtils.stringNotEmpty(user.getPassword()) ? user.getPassword(): ""),
                    user.getUserTypeId(),
                    (AppUtils.stringNotEmpty(user.getParentName()) ? user.getParentName(): ""),
                    user.getParentId(),
                    (AppUtils.stringNotEmpty(user.getChildName()) ? user.getChildName(): ""),
                    user.getStudentId(),
                    (AppUtils.stringNotEmpty(user.getEmailAddress()) ? user.getEmailAddress(): ""),
                    (AppUtils.stringNotEmpty(user.getMobileNumber()) ? user.getMobileNumber(): ""),
                    (AppUtils.stringNotEmpty(user.getProfilePhoto()) ? user.getProfilePhoto(): ""),
                    ((AppUtils.stringNotEmpty(user.getClassName()+section)) ? (user.getClassName()+" "+section): ""),
                    AppUtils.databaseHandler.getDiaryListFromUserId(user.getId()),
                    (AppUtils.stringNotEmpty(user.getDesignation()) ? user.getDesignation(): ""),
                    user.getClassName(),
                    user.getDateOfBirth(),
                    user.getRollNumber());
            // The Profile goes to UserNewProfile as a Serializable extra under "userDetails", with
            // "fromOthers" set to false.
            bundle.putSerializable("userDetails", profile);
            bundle.putBoolean("fromOthers", false);
            photoIntent.putExtras(bundle);
            startActivity(photoIntent);
            // Two seconds after launching the profile, the query is cleared and focus dropped, so
            // the search box is empty when the user returns.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    svSearchUser.setQuery("", false);
                    svSearchUser.clearFocus();
                }
            }, 2000);
        } else {
            // Without the privilege only a short toast is shown and lastItemClicked stays
            // unchanged.
            Toast.makeText(this, App.getContext().getResources().getString(R.string.no_privilege), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSearchUserFilter() {
        // Only notifies the existing adapter, since isNotify is false, so rows change without a
        // new adapter being made.
        populateAdpterAfterFiltering(searchUserList, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvFilter) {
            filterPopUp();
        }
    }

    private void filterPopUp() {
        // The menu is built anew on each tap so the class submenu reflects the classes stored at
        // that moment.
        PopupMenu popup = new PopupMenu(this, tvFilter);
        //inflating menu from xml resource
        popup.inflate(R.menu.filter_user_menu);
        String comparableString = "";
        List<com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class> list = AppUtils.databaseHandler.getClasses(AppUtils.sharedpreferences.getString("userId", ""));
        // The class submenu is expected to be the item at index 1 of the inflated menu.
        SubMenu menu = popup.getMenu().getItem(1).getSubMenu();
        for (com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class clss : list) {
            // Only a name equal (ignoring case) to the one just added is skipped, so duplicates
            // are dropped only when adjacent: names 5, 5, 6, 5 add 5, 6, 5.
            if (!comparableString.equalsIgnoreCase(clss.getName())) {
                // The class id becomes the menu item id, so each id must parse as an integer or
                // parseInt throws NumberFormatException.
                menu.add(0, Integer.parseInt(clss.getId()), 0, clss.getName());
                comparableString = clss.getName();
            }
        }
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String title = item.getTitle().toString();
                int id = item.getItemId();
                // Type entries are matched by their visible title; every other item is checked by
                // id for section and roll, and otherwise treated as a class name.
                switch (title) {
                    case "Teacher":
                    case "Student":
                    case "Parent":
                    case "Other":
                        // A type already chosen is ignored, so the same chip cannot be added
                        // twice.
                        if (!typeFilterTags.contains(title)) {
                            Tag tag = new Tag(title);
                            chipViewAdapter.add(tag);

                            typeFilterTags.add(title);

                            searchUserList = filter();
                            populateAdpterAfterFiltering(searchUserList, true);
                        }
                        return true;
                    default:
                        if (item.getItemId() == R.id.filter_section) {
                            // Sections are listed per class, so a class must have been chosen
                            // first; returning false leaves the click unhandled.
                            if (selectedClassId == -1) {
                                Toast.makeText(SearchUserActivity.this, "Please select a class first", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            List<Section> sectionList = AppUtils.databaseHandler.getSections(String.valueOf(selectedClassId));
                            if (sectionList == null || sectionList.isEmpty()) {
                                Toast.makeText(SearchUserActivity.this, "No sections found", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            PopupMenu sectionPopup = new PopupMenu(SearchUserActivity.this, tvFilter);
                            for (Section item1 : sectionList) {
                                // Sections are placed in group 2 with their parsed ids as item
                                // ids; selection is read from the title.
                                sectionPopup.getMenu().add(2, Integer.parseInt(item1.getId()), 0, item1.getName());
                            }
                            sectionPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    String comparableString = item.getTitle().toString();
                                    if (!sectionFilterTags.contains(comparableString)) {
                                        Tag tag = new Tag(comparableString);
                                        chipViewAdapter.add(tag);

                                        sectionFilterTags.add(comparableString);

                                        searchUserList = filter();
                                        populateAdpterAfterFiltering(searchUserList, true);
                                        // id here is the id of the outer item that opened this
                                        // popup; it only marks that a section was chosen so the
                                        // roll option stops refusing, while the roll lookup uses
                                        // selectedSectionName.
                                        selectedSectionId = id;
                                        selectedSectionName = comparableString;
                                    }
                                    return true;
                                }
                            });
                            sectionPopup.show();
                            return true;
                        } else if (item.getItemId() == R.id.filter_roll) {
                            if (selectedClassId == -1) {
                                Toast.makeText(SearchUserActivity.this, "Please select a class first", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            if (selectedSectionId == -1) {
                                Toast.makeText(SearchUserActivity.this, "Please select a section first", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            // Roll numbers are looked up by the class and section names last
                            // picked, not by ids.
                            List<Section> rollList = AppUtils.databaseHandler.getRollNumber(selectedClassName, selectedSectionName);
                            if (rollList == null || rollList.isEmpty()) {
                                Toast.makeText(SearchUserActivity.this, "No sections found", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            PopupMenu rollPopup = new PopupMenu(SearchUserActivity.this, tvFilter);
                            for (Section sec : rollList) {
                                // Every roll item shares id 1 in group 3, so the chosen roll
                                // number is taken only from its title.
                                rollPopup.getMenu().add(3, 1, 0, (sec.getName()));
                            }
                            rollPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    String comparableString = item.getTitle().toString();
                                    if (!rollFilterTags.contains(comparableString)) {
                                        Tag tag = new Tag(comparableString);
                                        chipViewAdapter.add(tag);

                                        rollFilterTags.add(comparableString);

                                        searchUserList = filter();
                                        populateAdpterAfterFiltering(searchUserList, true);
                                    }
                                    return true;
                                }
                            });
                            rollPopup.show();
                            return true;
                        } else {
                            // The clicked title is matched against the class list ignoring case;
                            // the chip and tag store the title, so filter() compares the menu's
                            // spelling with each user's class name.
                            for (com.peltavio.attendanceModule.normalAttendance.fetchAllClassSection.models.response.core.Class clss : list) {
                                if ((clss.getName()).equalsIgnoreCase(title)) {
                                    if (!classFilterTags.contains(title)) {
                                        Tag tag = new Tag(title);
                                        chipViewAdapter.add(tag);

                                        classFilterTags.add(title);

                                        searchUserList = filter();
                                        populateAdpterAfterFiltering(searchUserList, true);
                                        // Picking a class records its id and name, which the
                                        // section and roll options then depend on.
                                        selectedClassId = id;
                                        selectedClassName = title;
                                    }
                                    return true;
                                }
                            }
                            // A title that matches no class and no known id is left unhandled.
                            return false;
                        }
                }
            }
        });
    }

    /**
     * Each call starts from the full snapshot, then keeps a user only when it matches every
     * non-empty category; within a category any one tag suffices. For example, with type tags
     * [Teacher] and class tags ["5"], a type-4 user in class "5" is kept while a type-5 user in
     * class "5" is not.
     */
    private List<SearchUser> filter() {
        initialize();
        List<SearchUser> searchUserFilteredList = new ArrayList<>();
        // userType is a field reset for each user; the switch below sets it from each user's type
        // id before comparing.
        for (SearchUser u : searchUserList) {
            userType = "";
            boolean user = false;
            boolean clss = false;
            boolean section = false;
            boolean roll = false;
            if (!typeFilterTags.isEmpty()) {
                for (String s : typeFilterTags) {
                    // Type ids map to the chip titles: 3 Admin, 4 Teacher, 5 Student, 6 Parent, 7
                    // Other; no type chip in the menu produces "Admin".
                    switch (u.getUserTypeId()) {
                        case 3:
                            userType = "Admin";
                            break;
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
                            break;
                    }
                    if (userType.equals(s)) {
                        user = true;
                        break;
                    }
                }
            } else {
                user = true;
            }
            if (!classFilterTags.isEmpty()) {
                // A null class, section or roll number never matches a non-empty tag list, so such
                // users are excluded by that category.
                if (u.getClassName() != null) {
                    for (String s : classFilterTags) {
                        if (u.getClassName().equals(s)) {
                            clss = true;
                            break;
                        }
                    }
                }
            } else {
                clss = true;
            }
            if (!sectionFilterTags.isEmpty()) {
                if (u.getSectionName() != null) {
                    for (String s : sectionFilterTags) {
                        if (u.getSectionName().equals(s)) {
                            section = true;
                            break;
                        }
                    }
                }
            } else {
                section = true;
            }
            if (!rollFilterTags.isEmpty()) {
                if (u.getRollNumber() != null) {
                    for (String s : rollFilterTags) {
                        if (u.getRollNumber().equals(s)) {
                            roll = true;
                            break;
                        }
                    }
                }
            } else {
                roll = true;
            }

            // All four flags must be true; a category with no tags set its flag to true above.
            if (user && clss && section && roll) {
                searchUserFilteredList.add(u);
            }
        }
        return searchUserFilteredList;
    }

    /**
     * isNotify true builds a new adapter on the given list; false only notifies the current
     * adapter, which assumes its rows were already changed.
     */
    void populateAdpterAfterFiltering(List<SearchUser> searchUserFilteredList, boolean isNotify) {
        // For an empty result the old adapter stays in place but is hidden behind the not-found
        // text.
        if (searchUserFilteredList == null || searchUserFilteredList.size() == 0) {
            tvNoUserFound.setVisibility(View.VISIBLE);
            rvUserList.setVisibility(View.GONE);
        } else {
            tvNoUserFound.setVisibility(View.GONE);
            rvUserList.setVisibility(View.VISIBLE);
            if (isNotify) {
                searchUserListAdapter = new SearchUserListAdapter(this, searchUserFilteredList, this);
                setAdapter(searchUserListAdapter);
            } else {
                searchUserListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a profile opened from this list and only when the profile screen stored
        // "hasUpdatedProfileDetails".
        if (lastItemClicked != -1) {
            if (AppUtils.sharedpreferences.getBoolean("hasUpdatedProfileDetails", false)) {
                searchUserList = AppUtils.databaseHandler.getSearchUserList(AppUtils.sharedpreferences.getString("userId", ""));
                copyUserList = new ArrayList<>(searchUserList);
                searchUserList = filter();
                // The refreshed list and the position are given to the adapter so only that row is
                // updated.
                searchUserListAdapter.refreshItem(lastItemClicked, searchUserList);
                lastItemClicked = -1;
                // The flag is cleared so the refresh happens once per edit.
                SharedPreferences.Editor editor = AppUtils.sharedpreferences.edit();
                editor.remove("hasUpdatedProfileDetails");
                editor.apply();
            }
        }
    }

    public void showProgress() {
        // The dialog is created once and reused on later calls, so the key listener is attached
        // only once.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(true);
            pdProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A back press while the dialog shows finishes the activity instead of just
                    // closing the dialog; returning true consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()) {
                        if (pdProgress.isShowing()) {
                            onBackPressed();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        pdProgress.show();
    }

    public void hideProgress() {
        // Dismissing is skipped when the dialog is not showing or the activity is finishing, which
        // avoids dismissing a dialog whose window is going away.
        if (pdProgress != null && pdProgress.isShowing() && !isFinishing()) {
            pdProgress.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Build.VERSION.SDK is the API level as a string; only the first back press, with repeat
        // count 0, is routed to onBackPressed.
        if (Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen without the default back handling.
        finish();
    }

    /**
     * Determines whether the current user may view the profile of a user of the given type.
     *
     * @param itemType User type id as a string (3 admin, 4 teacher, 5 student, 6 parent, 7 other staff)
     * @return true if the user has the view privilege for that user type.
     */
    private boolean canViewOthersProfile(String itemType) {
        // Stays false for any type id other than 3 to 7 and when no privilege entry has the
        // matching feature id.
        boolean hasAccess = false;

        // Each user type maps to one feature id (4 to 46, 5 to 48, 6 to 47, 7 to 49); the first
        // entry with that id decides, granting access when its view flag is "Y" in any case.
        if (itemType.equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_TEACHER)) {
            for (UserPrivileges userPrivileges : userPrivileges) {
                if (userPrivileges.getFeatures().getFeatureId() == 46) {
                    hasAccess = userPrivileges.getFeatures().isView().equalsIgnoreCase("Y");
                    break;
                }
            }
        } else if (itemType.equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_STUDENT)) {
            for (UserPrivileges userPrivileges : userPrivileges) {
                if (userPrivileges.getFeatures().getFeatureId() == 48) {
                    hasAccess = userPrivileges.getFeatures().isView().equalsIgnoreCase("Y");
                    break;
                }
            }
        } else if (itemType.equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_PARENT)) {
            for (UserPrivileges userPrivileges : userPrivileges) {
                if (userPrivileges.getFeatures().getFeatureId() == 47) {
                    hasAccess = userPrivileges.getFeatures().isView().equalsIgnoreCase("Y");
                    break;
                }
            }
        } else if (itemType.equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_OTHER)) { //OTHERS
            for (UserPrivileges userPrivileges : userPrivileges) {
                if (userPrivileges.getFeatures().getFeatureId() == 49) {
                    hasAccess = userPrivileges.getFeatures().isView().equalsIgnoreCase("Y");
                    break;
                }
            }
        } else if (itemType.equalsIgnoreCase(AppPrivilegeConstants.USER_TYPE_ADMIN)) {
            // Profiles of type 3 are always viewable, whatever the privileges list holds.
            hasAccess = true;
        }

        return hasAccess;
    }
}
