/*
 * Shows, for one fee template and month, every student's due-fee status grouped by class section
 * in an expandable list, and lets an admin mark students paid, reminded or cleared and upload
 * those changes. onCreate reads the template, month and paid flag from the launching intent and
 * asks a presenter for the data, which comes back through the fetch callbacks; the upload button
 * builds a JSON payload that goes to a second presenter, whose callbacks report the outcome. A
 * popup menu built from the fetched class-section strings adds filter chips to a TagView, and
 * filter() rebuilds the shown list from them. The search box narrows either the chip-filtered list
 * or the full list. The adapter is recreated on every filter, search or reset, so onRowClicked
 * must work out which list the adapter currently holds.
 */
package com.peltavio.feesModule.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.AdminFeeDetails;
import com.peltavio.feesModule.FeeReceipt;
import com.peltavio.feesModule.listeners.OnAdminFeeDetailsRowClicked;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.core.Student;
import com.peltavio.feesModule.models.StudentDueFeeDetails.response.core.StudentDueFeeResponseDetails;
import com.peltavio.feesModule.models.UploadTemplatePaymentsByAdmin.response.UploadTemplatePaymentsByAdminResponse;
import com.peltavio.feesModule.myInterfaces.StudentFeeDetailsResponseView;
import com.peltavio.feesModule.myInterfaces.UploadTemplatePaymentsByAdminView;
import com.peltavio.feesModule.presenterImplementors.StudentFeeDetailsPresenterImplementor;
import com.peltavio.feesModule.presenterImplementors.UploadTemplatePaymentsByAdminPresenterImplementor;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * Both PopupMenu listener interfaces declare the same onMenuItemClick(MenuItem) signature, so the
 * one method below serves both; the popup built in filterpopup is the androidx one.
 */
public class StudentFeeDetailsActivity extends AppCompatActivity implements StudentFeeDetailsResponseView, View.OnClickListener, UploadTemplatePaymentsByAdminView, OnAdminFeeDetailsRowClicked, SearchView.OnQueryTextListener, PopupMenu.OnMenuItemClickListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    /**
     * Every class-section string seen in the fetched data, such as "5 A", kept in arrival order;
     * it is added once per student, and the set drops the repeats.
     */
    Set<String> classSectionList = new LinkedHashSet<>();
    /**
     * Distinct class names, meaning the text before the first space, filled in filterpopup and
     * never cleared, so reopening the popup adds nothing new.
     */
    Set<String> classSet = new LinkedHashSet<>();
    /**
     * Chosen section filters held as full "class section" strings, the same text shown on their
     * chips, so a chip tap can remove the entry by its text.
     */
    Set<String> classSectionTag = new LinkedHashSet<>();
    /**
     * Chosen whole-class filters held as class names only, matching the first token of a group's
     * class-section string.
     */
    Set<String> classTag = new LinkedHashSet<>();
    /**
     * Search results taken from the chip-filtered list; onRowClicked indexes into this list
     * whenever it is non-empty and the filtered list is too.
     */
    List<StudentDueFeeResponseDetails> filteredSearchStudentList = new ArrayList<>();
    List<String> classFilterTags;
    /**
     * Section names alone; filter() applies section matching only while this is non-empty, and it
     * is emptied only when the last chip is removed.
     */
    List<String> sectionFilterTags;
    /**
     * Title of the class submenu tapped last; section items carry only the section name, so this
     * is prefixed to rebuild the full "class section" string.
     */
    String lastItem;
    /**
     * Chip view that shows the active class and section filters; tapping a chip removes that
     * filter.
     */
    TagView chip;
    /**
     * Full list as fetched, which filters and searches read from and the reset paths fall back to.
     */
    private List<StudentDueFeeResponseDetails> studentFeeDetailsResponseList;
    private ExpandableListView elvStudentDetails;
    private Button btnUpload;
    /**
     * Recreated on every filter, search or reset instead of being updated in place.
     */
    private AdminFeeDetails mAdapter;
    /**
     * Both default to 0 when the intent lacks them; they go into the fetch, the upload payload and
     * the receipt screen's intent.
     */
    private int templateId, monthId;
    /**
     * Created on first use and reused for later progress calls.
     */
    private Dialog pdProgress;
    private String templateName;
    /**
     * True only when the intent's paidStatus extra is 1; it hides the upload button and is passed
     * to every adapter and receipt intent.
     */
    private boolean paidStatus;
    /**
     * Holds the chip-filter result or, when no chip filter is active, the search result over the
     * full list, so being non-empty does not by itself mean chips are set.
     */
    private List<StudentDueFeeResponseDetails> filteredStudentFeeDetailsResponseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_fee_details);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));
        chip = (TagView) findViewById(R.id.tagView);
        sectionFilterTags = new ArrayList<>();
        classFilterTags = new ArrayList<>();
        templateName = getIntent().getStringExtra("templateName");
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            getSupportActionBar().setTitle("" + templateName);
        }
        // initData and initViews run before the fetch so that the lists and views exist when the
        // presenter callbacks arrive.
        initData();
        initViews();
        templateId = getIntent().getIntExtra("templateId", 0);
        monthId = getIntent().getIntExtra("monthId", 0);
        // For example, an extra of 1 gives true, while 0 or a missing extra gives false.
        paidStatus = getIntent().getIntExtra("paidStatus", 0) == 1;
        // btnUpload must already be found by initViews, or hiding it here would fail.
        if (paidStatus) {
            btnUpload.setVisibility(View.GONE);
        }
        studentFeeDetailsResponseList = new ArrayList<>();
        // The presenter reports back through showProgress, hideProgress and one of the two fetch
        // callbacks below.
        new StudentFeeDetailsPresenterImplementor(this).fetchTemplateDetails(SP.USER_ID(), SP.SCHOOL_ID(), monthId, templateId, SP.ACADEMIC_YEAR_ID());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate our menu from a resource file
        getMenuInflater().inflate(R.menu.fees_menu_action_bar, menu);
        // The search view sends every keystroke to onQueryTextChange, because this activity is its
        // listener.
        MenuItem mSearch = menu.findItem(R.id.actionSearch);
        SearchView mSearchView = (SearchView) mSearch.getActionView();
        mSearchView.setQueryHint(App.getContext().getResources().getString(R.string.search_due_fees));
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items fall through to the superclass call, so its return value is what the
        // menu system sees.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.actionFilter:
                filterpopup();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        elvStudentDetails = findViewById(R.id.elvStudentDetails);
        btnUpload = findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(this);
    }

    @Override
    public void showProgress() {
        // The dialog is built once and reused; cancelable lets the user dismiss it with back.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    @Override
    public void hideProgress() {
        // The null check covers a hide that comes before any show.
        if (pdProgress != null && pdProgress.isShowing())
            pdProgress.dismiss();
    }


    @Override
    public void onUploadTemplatePaymentsByAdminError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * There are three outcomes. A success with a message shows a non-cancelable alert whose OK
     * closes the screen, a success without a message shows a toast and closes it, and a failure or
     * null response shows a generic error and keeps the screen open.
     */
    @Override
    public void onUploadTemplatePaymentsByAdminSuccess(UploadTemplatePaymentsByAdminResponse response) {
        if (response != null) {
            if (response.getIsOk()) {
                if (AppUtils.stringNotEmpty(response.getMessage())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(App.getContext().getResources().getString(R.string.alert))
                            .setMessage(response.getMessage())
                            .setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            })
                            .setIcon(R.drawable.appicon48)
                            .setCancelable(false);
                    // Showing a dialog on an activity that is already finishing would fail to
                    // attach to a window, so the alert is skipped then.
                    if (!isFinishing()) {
                        builder.show();
                    }
                } else {
                    Toast.makeText(this, App.getContext().getResources().getString(R.string.uploaded_successfully), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, App.getContext().getResources().getString(R.string.an_error_occurred_please_try_again_later), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.an_error_occurred_please_try_again_later), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchStudentFeeDetailsError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null response leaves the empty list from onCreate in place and shows nothing.
     */
    @Override
    public void onFetchStudentFeeDetailsSuccess(List<StudentDueFeeResponseDetails> response) {
        if (response != null) {
            // The response is copied into a fresh list, so later filter and search lists hold
            // these group objects rather than the response list itself.
            studentFeeDetailsResponseList = new ArrayList<>();
            studentFeeDetailsResponseList.addAll(response);
            for (StudentDueFeeResponseDetails responseDetailsCore : studentFeeDetailsResponseList) {
                if (responseDetailsCore.getStudent() != null && responseDetailsCore.getStudent().size() > 0) {
                    for (int i = 0; i < responseDetailsCore.getStudent().size(); i++) {
                        // A student already paid when loaded is locked (changeable false), and
                        // only unlocked students count in checkForChange.
                        if (responseDetailsCore.getStudent().get(i).getPaidStatus()) {
                            responseDetailsCore.getStudent().get(i).setChangeable(false);
                        } else {
                            responseDetailsCore.getStudent().get(i).setChangeable(true);
                        }
                        // This sits inside the student loop, so a group adds its class-section
                        // string once per student; the set keeps a single copy.
                        classSectionList.add(responseDetailsCore.getClassSections());
                    }
                    // For example, students paid true and true mark the group paid and locked,
                    // while true and false leave the group unlocked and its paid flag as received.
                    if (isAllStudentSelected(responseDetailsCore)) {
                        responseDetailsCore.setPaidStatus(true);
                        responseDetailsCore.setChangeable(false);
                    } else {
                        responseDetailsCore.setChangeable(true);
                    }
                }
            }
            if (studentFeeDetailsResponseList.size() > 0) {
                // The adapter receives the same list in both list parameters here, while the
                // blank-search path passes two different lists.
                mAdapter = new AdminFeeDetails(studentFeeDetailsResponseList, this, studentFeeDetailsResponseList, paidStatus);
                elvStudentDetails.setAdapter(mAdapter);
                // A single group is expanded at once so its students show without an extra tap.
                if (mAdapter.getGroupCount() == 1) {
                    elvStudentDetails.expandGroup(0);
                }
            } else {
                // An empty template gets a blocking dialog whose only button closes this screen,
                // since there is nothing to edit.
                final Dialog dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alert_dialog_layout);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(App.getContext().getResources().getString(R.string.no_students_mapped_to_that_template));
                TextView tvNegativeButton = dialog.findViewById(R.id.tvNegativeButton);
                tvNegativeButton.setVisibility(View.GONE);
                TextView tvPositiveButton = dialog.findViewById(R.id.tvPositiveButton);
                tvPositiveButton.setText(App.getContext().getResources().getString(R.string.go_back));
                tvPositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the upload button is handled; other clicks are ignored.
        if (view.getId() == R.id.btnUpload) {
            List<StudentDueFeeResponseDetails> uploadStudentFeeDetailsRequestList = new ArrayList<>();
            // The payload is built from the full list, so students hidden by a filter or search
            // are sent too.
            uploadStudentFeeDetailsRequestList.addAll(studentFeeDetailsResponseList);
            // The upload goes out only if at least one student who was unpaid at load now has a
            // flag set.
            if (checkForChange()) {
                JsonObject parentObject = new JsonObject();
                JsonArray studentObject = new JsonArray();
                parentObject.addProperty("monthId", monthId);
                parentObject.addProperty("templateId", templateId);
                for (StudentDueFeeResponseDetails uploadStudentFeeDetailsRequest : uploadStudentFeeDetailsRequestList) {
                    if (uploadStudentFeeDetailsRequest != null && uploadStudentFeeDetailsRequest.getStudent() != null && uploadStudentFeeDetailsRequest.getStudent().size() > 0) {
                        for (int i = 0; i < uploadStudentFeeDetailsRequest.getStudent().size(); i++) {
                            JsonObject student = new JsonObject();
                            // Each student becomes one object whose three flags are sent as the
                            // strings "1" or "0" rather than as booleans.
                            student.addProperty("student_id", uploadStudentFeeDetailsRequest.getStudent().get(i).getId());
                            student.addProperty("amount", uploadStudentFeeDetailsRequest.getStudent().get(i).getTotalAmount());
                            student.addProperty("paid", uploadStudentFeeDetailsRequest.getStudent().get(i).getPaidStatus() ? "1" : "0");
                            student.addProperty("remind", uploadStudentFeeDetailsRequest.getStudent().get(i).getRemindStatus() ? "1" : "0");
                            student.addProperty("clear", uploadStudentFeeDetailsRequest.getStudent().get(i).getClearedStatus() ? "1" : "0");
                            studentObject.add(student);
                        }
                    }
                }
                // The student array goes under the key abc, next to monthId and templateId.
                parentObject.add("abc", studentObject);
                new UploadTemplatePaymentsByAdminPresenterImplementor(this).uploadTemplatePaymentsByAdmin(parentObject, SP.USER_ID(), SP.SCHOOL_ID(), SP.ACADEMIC_YEAR_ID());
            } else {
                Toast.makeText(this, App.getContext().getResources().getString(R.string.please_update_some_details_first), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scans the full list rather than the adapter's. It returns true at the first student who was
     * unpaid when loaded and now has paid, remind or clear set; for example, an unpaid student
     * later marked remind returns true, while a student paid at load is skipped even though paid
     * is true.
     */
    private boolean checkForChange() {
        if (studentFeeDetailsResponseList != null && studentFeeDetailsResponseList.size() > 0) {
            for (StudentDueFeeResponseDetails responseDetailsCore : studentFeeDetailsResponseList) {
                if (responseDetailsCore != null && responseDetailsCore.getStudent() != null && responseDetailsCore.getStudent().size() > 0) {
                    for (Student student : responseDetailsCore.getStudent()) {
                        if (student.isChangeable() && (student.getPaidStatus() || student.getRemindStatus() || student.getClearedStatus())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onRowClicked(int groupPosition, int childPosition) {
        // groupPosition and childPosition index the adapter's current list, so the same list must
        // be used here. A non-empty filtered list with no search results covers chip filters and
        // also searches over the full list, whose results are stored in the filtered list.
        if (((filteredStudentFeeDetailsResponseList.size() > 0) && !(filteredSearchStudentList.size() > 0))){
            Intent intent = new Intent(this, FeeReceipt.class);
            intent.putExtra("selectedTemplateId", templateId);
            intent.putExtra("selectedMonthId", monthId);
            intent.putExtra("feePaidStatus", paidStatus ? 1 : 0);

            intent.putExtra("studentId", filteredStudentFeeDetailsResponseList.get(groupPosition).getStudent().get(childPosition).getId());
            intent.putExtra("templateName", templateName);
            intent.putExtra("hidePayButton", true);
            startActivity(intent);
        }else if ((filteredStudentFeeDetailsResponseList.size() > 0) && (filteredSearchStudentList.size() > 0)){
            Intent intent = new Intent(this, FeeReceipt.class);
            intent.putExtra("selectedTemplateId", templateId);
            intent.putExtra("selectedMonthId", monthId);
            intent.putExtra("feePaidStatus", paidStatus ? 1 : 0);

            intent.putExtra("studentId", filteredSearchStudentList.get(groupPosition).getStudent().get(childPosition).getId());
            intent.putExtra("templateName", templateName);
            intent.putExtra("hidePayButton", true);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, FeeReceipt.class);
            intent.putExtra("selectedTemplateId", templateId);
            intent.putExtra("selectedMonthId", monthId);
            intent.putExtra("feePaidStatus", paidStatus ? 1 : 0);
            intent.putExtra("studentId", studentFeeDetailsResponseList.get(groupPosition).getStudent().get(childPosition).getId());
            intent.putExtra("templateName", templateName);
            intent.putExtra("hidePayButton", true);
            intent.putExtra("studentRollNumber",studentFeeDetailsResponseList.get(groupPosition).getStudent().get(childPosition).getStudentRollNo());
            startActivity(intent);
        }
    }

    private void filterpopup() {
        final View menuItemView = findViewById(R.id.actionFilter);

        StyleSpan iSpanMnu = new StyleSpan(Typeface.BOLD);

        // The popup is anchored to the filter action's view in the toolbar.
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(this, menuItemView);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.filter_student_name);
        // add(CharSequence) gives the new item id 0; findItem(0) then fetches the item with id 0
        // and restyles it as a disabled, colored, bold header.
        popup.getMenu().add("Class");
        Menu menu2 = popup.getMenu();
        MenuItem mi = menu2.findItem(0);
        SpannableString mNewTitle = new SpannableString(menu2.findItem(0).getTitle());
        mNewTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, mNewTitle.length(), 0);
        mNewTitle.setSpan(iSpanMnu, 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);
        mi.setEnabled(false);
        // The class name is the text before the first space, so "5 A" and "5 B" both give "5".
        for (String classOrSectionName : classSectionList) {
            classSet.add(classOrSectionName.split(" ")[0]);
        }
        // Submenu ids start at 1, which keeps them apart from the header's id 0; onMenuItemClick
        // tells class items from section items by whether they have a submenu.
        int classes = 1;
        for (String className : classSet) {
            popup.getMenu().addSubMenu(0, classes, 0, className);

            for (String classOrSectionName : classSectionList) {
                if (classOrSectionName.split(" ")[0].equals(className)) {
                    // Section items are titled with the second token only, such as "A" for "5 A",
                    // which is why lastItem is needed to rebuild the full string.
                    popup.getMenu().getItem(classes).getSubMenu().add(classOrSectionName.split(" ")[1]);

                    Menu menu = popup.getMenu();
                    SubMenu mPrevTopicsSMnu = menu.findItem(classes).getSubMenu();
                    SpannableString mNewTitlee = new SpannableString(menu.findItem(classes).getTitle());
                    mNewTitlee.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, mNewTitlee.length(), 0);
                    mNewTitlee.setSpan(iSpanMnu, 0, mNewTitlee.length(), 0);
                    // The submenu header is given the class title in the same color and bold style
                    // as the popup header.
                    mPrevTopicsSMnu.setHeaderTitle(mNewTitlee);
                }

            }
            classes++;
        }
        popup.show();
        // Every item click, on a class submenu or a section, goes to onMenuItemClick.
        popup.setOnMenuItemClickListener(this);
    }

    /**
     * Returns the position, in classSectionTag's insertion order, of the first entry whose class
     * token equals lastItem, or -1 if none does. For example, with lastItem "5" and entries
     * "6 B" then "5 A", it returns 1.
     */
    private int getClassName() {
        for (int id = 0; id < classSectionTag.size(); id++) {
            if (lastItem.equals(classSectionTag.toArray()[id].toString().split(" ")[0])) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Removes every chip whose text equals the given string exactly, such as the class chip "5".
     */
    private void removeChip(String classId) {
        for (int id = 0; id < chip.getTags().size(); id++) {
            if (chip.getTags().get(id).text.equals(classId)) {
                chip.remove(id);
            }
        }
    }

    /**
     * Rebuilds the filtered list from the full list in its original order. A group is kept when
     * its class token is in classTag, or, while any section filter exists, when both its class and
     * section match an entry of classSectionTag; the contains checks stop a group that matches
     * both rules from being added twice. For example, with classTag {"5"} and classSectionTag {"6
     * B"}, the groups "5 A", "5 B" and "6 B" stay and "6 A" is dropped.
     */
    private void filter() {

        filteredStudentFeeDetailsResponseList.clear();
        filteredSearchStudentList.clear();
        for (StudentDueFeeResponseDetails responseDetailsCore : studentFeeDetailsResponseList) {
            if (classTag.size() != 0) {
                for (String classData : classTag) {
                    if (classData.equals(responseDetailsCore.getClassSections().split(" ")[0]) && !(filteredStudentFeeDetailsResponseList.contains(responseDetailsCore))) {
                        filteredStudentFeeDetailsResponseList.add(responseDetailsCore);
                    }
                }
            }
            if (sectionFilterTags.size() != 0) {
                for (String classData : classSectionTag) {
                    if ((responseDetailsCore.getClassSections().split(" ")[0].equals(classData.split(" ")[0])) && (responseDetailsCore.getClassSections().split(" ")[1].equals(classData.split(" ")[1])) && !(filteredStudentFeeDetailsResponseList.contains(responseDetailsCore))) {
                        filteredStudentFeeDetailsResponseList.add(responseDetailsCore);
                    }
                }
            }
        }
        mAdapter = new AdminFeeDetails(filteredStudentFeeDetailsResponseList, this, filteredStudentFeeDetailsResponseList, paidStatus);
        elvStudentDetails.setAdapter(mAdapter);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String inputText) {
        // With a chip filter active, the search narrows the filtered list into
        // filteredSearchStudentList. Otherwise it narrows the full list and writes the results
        // into the filtered list.
        if (!classTag.isEmpty() || !classSectionTag.isEmpty()) {
            if (inputText == null || inputText.trim().isEmpty()) {
                filteredSearchStudentList.clear();
                // A blank query shows the filtered list again; unlike the other calls, the full
                // list is passed as the adapter's second list.
                mAdapter = new AdminFeeDetails(filteredStudentFeeDetailsResponseList, this, studentFeeDetailsResponseList,paidStatus);
                elvStudentDetails.setAdapter(mAdapter);
                return false;
            }

            inputText = inputText.trim();

            filteredSearchStudentList.clear();
            List<Student> filteredStudentsList;

            for (StudentDueFeeResponseDetails studentDetails : filteredStudentFeeDetailsResponseList) {
                if (studentDetails.getStudent() != null) {
                    filteredStudentsList = new ArrayList<>();
                    for (int i = 0; i < studentDetails.getStudent().size(); i++) {
                        // Matching is a case-insensitive substring test on the student's name, so
                        // the query "an" matches any name containing "An" or "an".
                        if (studentDetails.getStudent().get(i).getName().toLowerCase().contains(inputText.toLowerCase())) {
                            filteredStudentsList.add(studentDetails.getStudent().get(i));
                        }
                    }
                    if (!filteredStudentsList.isEmpty()) {
                        // Each matching group is rebuilt as a new object holding only the matching
                        // students and the original class-section string; groups with no match are
                        // left out.
                        StudentDueFeeResponseDetails details = new StudentDueFeeResponseDetails();
                        details.setStudent(filteredStudentsList);
                        details.setClassSections(studentDetails.getClassSections());
                        filteredSearchStudentList.add(details);
                    }
                }
            }

            mAdapter = new AdminFeeDetails(filteredSearchStudentList, this, filteredSearchStudentList,paidStatus);
            elvStudentDetails.setAdapter(mAdapter);
        } else {
            if (inputText == null || inputText.trim().isEmpty()) {
                // With no filter active, a blank query falls back to the full list.
                filteredStudentFeeDetailsResponseList.clear();
                resetSearch();
                return false;
            }

            inputText = inputText.trim();

            // The filtered list is reused to hold the search results here, which is also what
            // onRowClicked reads in this case.
            filteredStudentFeeDetailsResponseList.clear();
            List<Student> filteredStudentsList;

            for (StudentDueFeeResponseDetails studentDetails : studentFeeDetailsResponseList) {
                if (studentDetails.getStudent() != null) {
                    filteredStudentsList = new ArrayList<>();
                    for (int i = 0; i < studentDetails.getStudent().size(); i++) {
                        if (studentDetails.getStudent() != null) {
                            if (studentDetails.getStudent().get(i).getName().toLowerCase().contains(inputText.toLowerCase())) {
                                filteredStudentsList.add(studentDetails.getStudent().get(i));
                            }
                        }
                    }
                    if (!filteredStudentsList.isEmpty()) {
                        StudentDueFeeResponseDetails details = new StudentDueFeeResponseDetails();
                        details.setStudent(filteredStudentsList);
                        details.setClassSections(studentDetails.getClassSections());
                        filteredStudentFeeDetailsResponseList.add(details);
                    }
                }
            }

            mAdapter = new AdminFeeDetails(filteredStudentFeeDetailsResponseList, this, filteredStudentFeeDetailsResponseList,paidStatus);
            elvStudentDetails.setAdapter(mAdapter);
        }

        // Expand the group if the search result is only one group
        if (mAdapter.getGroupCount() == 1) {
            elvStudentDetails.expandGroup(0);
        }
        return false;
    }

    /**
     * Restores the full list and drops nothing from the filter sets, which are empty when this
     * branch is reached.
     */
    private void resetSearch() {
        mAdapter = new AdminFeeDetails(studentFeeDetailsResponseList, this, studentFeeDetailsResponseList, paidStatus);
        elvStudentDetails.setAdapter(mAdapter);
        // Expand the group if there is only one group
        if (mAdapter.getGroupCount() == 1) {
            elvStudentDetails.expandGroup(0);
        }
    }

    /**
     * Both lists are created up front so the search and filter code never meets a null list, even
     * before the fetch returns.
     */
    private void initData() {
        studentFeeDetailsResponseList = new ArrayList<>();
        filteredStudentFeeDetailsResponseList = new ArrayList<>();
    }

    /**
     * Tapping a class item first gives that submenu item here and then opens its sections, so
     * lastItem holds the class by the time a section click arrives.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuActionItem) {
        // The chip listener is set again on every menu click, replacing the previous one.
        chip.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int i, Tag text) {
                // A chip's text is either a class name or a "class section" string, so removing it
                // from both sets clears it from whichever set held it.
                chip.remove(i);
                classSectionTag.remove(text.text);
                classTag.remove(text.text);
                // Once no chips remain, all filter state is reset and the full list is shown
                // again; otherwise the remaining chips are applied again.
                if (classSectionTag.size() == 0 && classTag.size() == 0) {
                    filteredStudentFeeDetailsResponseList.clear();
                    filteredSearchStudentList.clear();
                    classTag.clear();
                    classSectionTag.clear();
                    sectionFilterTags.clear();
                    chip.removeAllTags();
                    mAdapter = new AdminFeeDetails(studentFeeDetailsResponseList, StudentFeeDetailsActivity.this, studentFeeDetailsResponseList, paidStatus);
                    elvStudentDetails.setAdapter(mAdapter);
                } else {
                    filter();
                }
            }
        });
        // Only class items have a submenu, so this branch handles a class choice and the else
        // branch a section choice.
        if (menuActionItem.getSubMenu() != null) {
            lastItem = menuActionItem.getTitle().toString();

            // A class already chosen is not added again, which keeps chips and classTag one to
            // one.
            if (!classTag.contains(menuActionItem.getTitle().toString())) {
                classTag.add(menuActionItem.getTitle().toString());
                Tag tag = new Tag(lastItem);
                tag.tagTextColor = Color.parseColor("#FFFFFF");
                tag.layoutColor = Color.parseColor("#55B114");
                chip.addTag(tag);

            }


        } else {
            // The full string is the class plus a space plus the section, such as "5" and "A"
            // giving "5 A".
            if (!classSectionTag.contains(lastItem + " " + menuActionItem.getTitle().toString())) {
                classSectionTag.add(lastItem + " " + menuActionItem.getTitle().toString());
                sectionFilterTags.add(menuActionItem.getTitle().toString());
                Tag tag = new Tag(lastItem + " " + menuActionItem.getTitle().toString());
                tag.tagTextColor = Color.parseColor("#FFFFFF");
                tag.layoutColor = Color.parseColor("#55B114");
                chip.addTag(tag);

            }
            // Picking a section drops that class's whole-class chip and entry, so choosing "5 A"
            // after "5" narrows the filter from class 5 to section A.
            int position = getClassName();
            if (classTag.contains(classSectionTag.toArray()[position].toString().split(" ")[0])) {
                classTag.remove(classSectionTag.toArray()[position].toString().split(" ")[0]);
                removeChip(classSectionTag.toArray()[position].toString().split(" ")[0]);

            }


        }
        // The list is filtered again after every menu click, including a click on a class item
        // whose chip already existed.
        filter();

        return false;
    }

    /**
     * Returns true only when every student in the group is paid; an empty list would give true,
     * but the only caller passes non-empty groups.
     */
    private boolean isAllStudentSelected(StudentDueFeeResponseDetails responseDetailsCore) {
        boolean isAllStudentSelected = true;
        for (Student student : responseDetailsCore.getStudent()) {
            if (!student.getPaidStatus()) {
                isAllStudentSelected = false;
            }
        }
        return isAllStudentSelected;
    }


}
