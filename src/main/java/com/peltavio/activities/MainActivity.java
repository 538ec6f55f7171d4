/*
 * Builds the home screen and routes the user from it to every other feature. onCreate fills the
 * header and logout, then wires each entry of llEntries through the entry and fragmentEntry
 * overloads, which set the entry's visibility from the user type id, the module flags in
 * AppUtils.sharedpreferences and the add privileges, and attach a tap action. It then starts the
 * directory and diary-tag fetches, and loads the feed into flHomeContent on a fresh start.
 * onResume rebuilds the shortcuts and acts once on the value left in AppUtils.lastClickedFeedId.
 * Shortcuts open entries by their visible text through openEntry, so onCreate must have set each
 * entry's visibility before any shortcut is tapped.
 */
package com.peltavio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltavio.R;
import com.peltavio.adminApproval.FeedApproval.activities.UnapprovedFeedList;
import com.peltavio.adminApproval.MessageApproval.activities.UnapprovedMessageListing;
import com.peltavio.adminApproval.PendingFeeds.activites.PendingFeedsActivity;
import com.peltavio.attendanceModule.advanceAttendanceReport.activities.ParentAdvanceAttendanceReport;
import com.peltavio.attendanceModule.normalAttendance.activities.AttendanceTabLayout;
import com.peltavio.attendanceModule.normalAttendanceReport.activities.ParentAttendanceReport;
import com.peltavio.birthdays.DisplayBirthdaysActivity;
import com.peltavio.bugReport.BugReportActivity;
import com.peltavio.busTrack.activity.BusTrackActivity;
import com.peltavio.celebrations.fragments.FestivalFragment;
import com.peltavio.certificates.activities.CertificatesActivity;
import com.peltavio.createDiary.CreateDiaryActivity;
import com.peltavio.createSchool.CreateSchoolActivity;
import com.peltavio.diaryMembers.DiaryMembersActivity;
import com.peltavio.competitions.CompetitionsActivity;
import com.peltavio.diaryTags.model.request.DiaryTagRequest;
import com.peltavio.diaryTags.model.response.DiaryTagDataResponse;
import com.peltavio.editShortcut.EditShortcutActivity;
import com.peltavio.editShortcut.ShortcutModel;
import com.peltavio.feedHome.FeedFragment;
import com.peltavio.feedPost.ActivityFeedPosting;
import com.peltavio.feesModule.activities.TabHostActivity;
import com.peltavio.fragments.TeachingAssistantSelectionFragment;
import com.peltavio.fragments.VawmeFragment;
import com.peltavio.leaveApplication.activities.LeaveManagementTabHostActivity;
import com.peltavio.leaveApplication.activities.UserLeaveListingActivity;
import com.peltavio.library.activities.LibraryModuleActivity;
import com.peltavio.groupAttendance.GroupAttendanceActivity;
import com.peltavio.login.LoginActivity;
import com.peltavio.login.models.core.UserPrivileges;
import com.peltavio.magazines.PeltavioMagazinesFragment;
import com.peltavio.manageDiaries.ManageDiaryActivity;
import com.peltavio.marksModule.activities.MarksUploadFilterActivity;
import com.peltavio.marksModule.activities.MarksheetTabHostActivity;
import com.peltavio.messages.InboxFragment;
import com.peltavio.newexaminationmodule.activities.ExaminationListingActivity;
import com.peltavio.notifications.NotificationsScreen;
import com.peltavio.newexaminationmodule.fragments.ResultListingFragment;
import com.peltavio.onlineClass.activities.OnlineClassActivity;
import com.peltavio.onlinePayment.activities.OnlinePaymentActivity;
import com.peltavio.profile.UserNewProfile;
import com.peltavio.profile.model.Profile;
import com.peltavio.rateUs.activities.RateUsActivity;
import com.peltavio.referyourschool.ReferYourSchoolActivity;
import com.peltavio.referyourschool.models.ReferralCode;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.searchUsers.activity.SearchUserActivity;
import com.peltavio.searchUsers.model.response.core.SearchUser;
import com.peltavio.searchUsers.model.response.wrapper.SearchUserListResponse;
import com.peltavio.searchUsers.viewInterfaces.SearchUserViewView;
import com.peltavio.syllabus.activities.SyllabusSelectClassSectionActivity;
import com.peltavio.teachingassistant.activities.TeachingAssistantSelectionActivity;
import com.peltavio.third_party_url.ThirdPartyUrlActivity;
import com.peltavio.timetable.NewTimeTableActivity;
import com.peltavio.timetable.TimeTableVersionSelectionActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.FragmentHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home after a login: who is logged in and at which school, the entries to the screens this
 * user may open (llEntries), the logout, and the home's content (flHomeContent): the feed, or
 * the fragments that the entries host, and above them the shortcuts the user picked. It
 * fetches the school's directory into the local database, where the user search and the
 * recipient list read it.
 */
public class MainActivity extends AppCompatActivity implements SearchUserViewView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        ((TextView) findViewById(R.id.tvProfileName)).setText(SP.PROFILE_NAME());
        ((TextView) findViewById(R.id.tvSchoolName)).setText(SP.SCHOOL_NAME());
        // After logging out, the login screen starts and finish() drops the home, so Back from the
        // login screen does not return to a home built for the previous user.
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logoutCurrentUser(MainActivity.this);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        });
        // Every module flag is read with a default of false, so a flag missing from the
        // preferences hides its entry rather than showing it.
        entry(R.id.entryFees, AppUtils.sharedpreferences.getBoolean("hasFeesModule", false), TabHostActivity.class);
        entry(R.id.entryMyProfile, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOwnProfile();
            }
        });
        entry(R.id.entrySearchUsers, true, SearchUserActivity.class);
        entry(R.id.entryManageDiaries, SP.USER_TYPE_ID() == 5, ManageDiaryActivity.class);
        entry(R.id.entryEditShortcut, true, EditShortcutActivity.class);
        // A null list and an empty list both hide the referral entry.
        List<ReferralCode> referralCodes = ReferYourSchoolActivity.referralCodes();
        entry(R.id.entryReferSchool, referralCodes != null && !referralCodes.isEmpty(), ReferYourSchoolActivity.class);
        entry(R.id.entryBusTrack, AppUtils.sharedpreferences.getBoolean("hasBusTracking", false), BusTrackActivity.class);
        // These three flags group the user type ids as the code names them: 3 and 4 are staff, 5
        // and 6 are students or parents, and only 3 is admin. Any other id gets none of the
        // role-gated entries.
        boolean staff = SP.USER_TYPE_ID() == 3 || SP.USER_TYPE_ID() == 4;
        boolean studentOrParent = SP.USER_TYPE_ID() == 5 || SP.USER_TYPE_ID() == 6;
        boolean hasMarks = AppUtils.sharedpreferences.getBoolean("hasMarksModule", false);
        // Both marks entries need hasMarksModule; staff get the upload entry and students or
        // parents the mark sheets, so at most one of the two shows for any user.
        entry(R.id.entryUploadMarks, staff && hasMarks, MarksUploadFilterActivity.class);
        entry(R.id.entryMarksheets, studentOrParent && hasMarks, MarksheetTabHostActivity.class);
        // Staff see the attendance entry when either kind of attendance is on, while students and
        // parents get a separate report entry per kind below; openEntry relies on this split.
        entry(R.id.entryAttendance, staff && (AppUtils.sharedpreferences.getBoolean("hasNormalAttendance", false)
                || AppUtils.sharedpreferences.getBoolean("hasAdvancedAttendance", false)), AttendanceTabLayout.class);
        entry(R.id.entryAttendanceReport, studentOrParent && AppUtils.sharedpreferences.getBoolean("hasNormalAttendance", false), ParentAttendanceReport.class);
        entry(R.id.entryPeriodAttendanceReport, studentOrParent && AppUtils.sharedpreferences.getBoolean("hasAdvancedAttendance", false),
                ParentAdvanceAttendanceReport.class);
        entry(R.id.entryGroupAttendance, staff && AppUtils.sharedpreferences.getBoolean("hasGroupAttendance", false), GroupAttendanceActivity.class);
        entry(R.id.entryCertificates, studentOrParent && AppUtils.sharedpreferences.getBoolean("hasCertificates", false), CertificatesActivity.class);
        boolean admin = SP.USER_TYPE_ID() == 3;
        boolean hasLeave = AppUtils.sharedpreferences.getBoolean("hasLeave", false);
        // The same rule as EditShortcutActivity's "Create Diary" shortcut.
        boolean managesDiaries = admin || canAdd(43);
        entry(R.id.entryCreateDiary, managesDiaries, CreateDiaryActivity.class);
        entry(R.id.entryDiaryMembers, managesDiaries, DiaryMembersActivity.class);
        entry(R.id.entryCreateSchool, admin, CreateSchoolActivity.class);
        entry(R.id.entryLibrary, admin && AppUtils.sharedpreferences.getBoolean("hasLibrary", false), LibraryModuleActivity.class);
        entry(R.id.entryLeaves, studentOrParent && hasLeave, UserLeaveListingActivity.class);
        entry(R.id.entryLeaveManagement, staff && hasLeave, LeaveManagementTabHostActivity.class);
        // Only an admin picks a class-section or a teacher; the others' timetables follow from
        // their login.
        entry(R.id.entryTimetable, AppUtils.sharedpreferences.getBoolean("hasTimeTable", false),
                admin ? TimeTableVersionSelectionActivity.class : NewTimeTableActivity.class);
        fragmentEntry(R.id.entryBirthdays, admin && AppUtils.sharedpreferences.getBoolean("hasBirthday", false), DisplayBirthdaysActivity.class);
        entry(R.id.entryBugReport, true, BugReportActivity.class);
        boolean hasExamination = AppUtils.sharedpreferences.getBoolean("hasExamination", false);
        entry(R.id.entryExaminations, hasExamination, ExaminationListingActivity.class);
        // Both examination entries share the hasExamination flag: the listing starts its own
        // screen, while the results load as a fragment in the home's content.
        fragmentEntry(R.id.entryExamResults, hasExamination, ResultListingFragment.class);
        entry(R.id.entrySyllabus, AppUtils.sharedpreferences.getBoolean("hasSyllabus", false), SyllabusSelectClassSectionActivity.class);
        entry(R.id.entryOtherLinks, true, ThirdPartyUrlActivity.class);
        entry(R.id.entryOnlineClasses, true, OnlineClassActivity.class);
        // The school's invoices: the screen lists those pending, or takes a new payment when none is.
        entry(R.id.entryOnlinePayment, AppUtils.sharedpreferences.getBoolean("hasOnlinePayment", false), OnlinePaymentActivity.class);
        // The right to post covers three entries here: posting, festivals (which also need
        // hasCelebrationsModule) and the pending posts.
        boolean canPost = admin || canAdd(13);
        entry(R.id.entryDiaryEntry, canPost, ActivityFeedPosting.class);
        fragmentEntry(R.id.entryFestivals, canPost && AppUtils.sharedpreferences.getBoolean("hasCelebrationsModule", false), FestivalFragment.class);
        fragmentEntry(R.id.entryMagazines, true, PeltavioMagazinesFragment.class);
        entry(R.id.entryUnapprovedFeeds, admin, UnapprovedFeedList.class);
        entry(R.id.entryUnapprovedMessages, admin, UnapprovedMessageListing.class);
        // The posts that this user wrote without a connection wait there to be sent.
        entry(R.id.entryPendingPosts, canPost, PendingFeedsActivity.class);
        entry(R.id.entryInbox, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInbox();
            }
        });
        entry(R.id.entryNotifications, true, NotificationsScreen.class);
        entry(R.id.entryCompetitions, AppUtils.sharedpreferences.getBoolean("hasCompetitionsTab", false), CompetitionsActivity.class);
        // The inbox's compose and sent actions show while the inbox is the content.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // This runs after every change to the back stack, so it reflects whichever
                // fragment sits in flHomeContent after a push or a pop, such as returning to the
                // feed from the inbox.
                findViewById(R.id.llInboxActions).setVisibility(
                        getSupportFragmentManager().findFragmentById(R.id.flHomeContent) instanceof InboxFragment ? View.VISIBLE : View.GONE);
            }
        });
        // The teaching assistant is a tab of the home where the school has it so, else its own screen.
        boolean teachingAssistantTab = AppUtils.sharedpreferences.getBoolean("hasTeachingAssistantTab", false);
        entry(R.id.entryTeachingAssistant, teachingAssistantTab || AppUtils.sharedpreferences.getBoolean("hasTeachingAssistant", false),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag was read once in onCreate; a change to hasTeachingAssistantTab
                        // takes effect only when the activity is created again.
                        if (teachingAssistantTab) {
                            FragmentHandler.getInstance().loadFragment(getSupportFragmentManager(), 1, R.id.flHomeContent, TeachingAssistantSelectionFragment.class);
                        } else {
                            startActivity(new Intent(MainActivity.this, TeachingAssistantSelectionActivity.class));
                        }
                    }
                });
        fragmentEntry(R.id.entryCuratedVideos, AppUtils.sharedpreferences.getBoolean("hasVawmeTab", false), VawmeFragment.class);
        // Both fetches run asynchronously and on every creation, including after a rotation; their
        // results go to the local database, not to this screen.
        fetchUserList();
        fetchDiaryTags();
        // After a recreation the FragmentManager has already restored the content that was
        // showing, so the feed is loaded only on a fresh start.
        if (savedInstanceState == null) {
            FragmentHandler.getInstance().loadFragment(getSupportFragmentManager(), 0, R.id.flHomeContent, FeedFragment.class);
        }
    }

    /**
     * A notification leaves "<feedId>:notification" before it closes: the feed shows that post;
     * a message's notification leaves "1:message": the inbox opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on each resume, so a change to isAppRated made while another screen was open
        // hides the entry when the user returns.
        entry(R.id.entryRateUs, !AppUtils.sharedpreferences.getBoolean("isAppRated", false), RateUsActivity.class);
        // Also rebuilt on each resume, so changes to the stored Shortcut list show on return
        // without recreating the activity.
        showShortcuts();
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.flHomeContent);
        // For "42:notification" the split yields "42" and the feed shows that post, but only while
        // the feed is the content; with another fragment showing, the value is still cleared
        // below. For "1:message" the inbox opens unless it is already showing.
        if (AppUtils.lastClickedFeedId.endsWith(":notification") && content instanceof FeedFragment) {
            ((FeedFragment) content).showFeed(AppUtils.lastClickedFeedId.split(":")[0]);
        } else if (AppUtils.lastClickedFeedId.endsWith(":message") && !(content instanceof InboxFragment)) {
            openInbox();
        }
        // Cleared so the same notification is not handled again on the next resume; an empty
        // string also keeps the endsWith checks free of null.
        AppUtils.lastClickedFeedId = "";
    }

    /** Shows the shortcuts that the user picked (Shortcut), each opening the home's entry of that name. */
    private void showShortcuts() {
        LinearLayout shortcuts = findViewById(R.id.llShortcuts);
        shortcuts.removeAllViews();
        // Gson returns null for the empty default, which means no shortcuts have been saved; the
        // loop below treats that as an empty list.
        List<ShortcutModel> saved = new Gson().fromJson(AppUtils.sharedpreferences.getString("Shortcut", ""),
                new TypeToken<List<ShortcutModel>>() {
                }.getType());
        for (ShortcutModel shortcut : saved == null ? new ArrayList<ShortcutModel>() : saved) {
            if (shortcut.isSelected()) {
                TextView view = new TextView(this);
                view.setText(shortcut.getShortcutName());
                // Padding values are in pixels, not dp.
                view.setPadding(0, 8, 32, 8);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A shortcut is matched by name when tapped, so if its entry is hidden for
                        // this user, or no entry's text matches, the tap does nothing.
                        openEntry(shortcut.getShortcutName());
                    }
                });
                shortcuts.addView(view);
            }
        }
    }

    private void openEntry(String name) {
        // Popping the whole back stack, inclusively, removes every fragment that the entries
        // loaded, leaving the feed that onCreate loaded first.
        if (name.equals(getString(R.string.view_diary))) {
            // The diary is the feed, the home's own content under the fragments that entries load.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        // For staff a "marksheet" shortcut becomes the upload entry; for a student or parent the
        // upload entry is hidden and the name stays, matching the mark sheets entry.
        if (name.equals(getString(R.string.marksheet)) && findViewById(R.id.entryUploadMarks).getVisibility() == View.VISIBLE) {
            // The staff's marks entry: a mark sheet is the logged-in student's (SP.STUDENT_ID), and staff are none.
            name = getString(R.string.upload_marks);
        }
        // For example, a parent whose school has only period attendance gets the period report's
        // name. If neither report shows, that name matches no visible entry and the search below
        // opens nothing.
        if (name.equals(getString(R.string.attendance_title)) && findViewById(R.id.entryAttendance).getVisibility() != View.VISIBLE) {
            // A student's or parent's attendance entry is their report: the day report, else the period report.
            name = getString(findViewById(R.id.entryAttendanceReport).getVisibility() == View.VISIBLE
                    ? R.string.attendance_report : R.string.period_attendance_report);
        }
        LinearLayout entries = findViewById(R.id.llEntries);
        // The first visible child whose text equals the name, ignoring case, is clicked. Each
        // child of llEntries is cast to TextView, so every entry in that layout must be a TextView
        // or a subclass of it.
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            if (entry.getVisibility() == View.VISIBLE && ((TextView) entry).getText().toString().equalsIgnoreCase(name)) {
                entry.performClick();
                return;
            }
        }
    }

    /** Shows the home's entry with this id (a view of llEntries) when the user may open it; a tap opens it. */
    private void entry(int id, boolean shown, View.OnClickListener open) {
        // The id must exist in activity_main; otherwise findViewById returns null and this call
        // throws.
        View entry = findViewById(id);
        entry.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The listener is set even when the entry is hidden. A hidden entry cannot be tapped, and
        // openEntry skips it, so the listener never fires. Calling entry again for the same id, as
        // onResume does, replaces the earlier listener.
        entry.setOnClickListener(open);
    }

    /** The entry of a screen of its own: a tap starts it. */
    private void entry(int id, boolean shown, final Class<?> screen) {
        entry(id, shown, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    /** The entry of a fragment that loads in the feed's place. */
    private void fragmentEntry(int id, boolean shown, final Class<? extends Fragment> fragment) {
        entry(id, shown, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment replaces the feed's place through FragmentHandler with the same
                // arguments as the inbox and the teaching-assistant tab, unlike the feed's first
                // load in onCreate.
                FragmentHandler.getInstance().loadFragment(getSupportFragmentManager(), 1, R.id.flHomeContent, fragment);
            }
        });
    }

    private void openInbox() {
        FragmentHandler.getInstance().loadFragment(getSupportFragmentManager(), 1, R.id.flHomeContent, InboxFragment.class);
    }

    /** Whether the user's privilege of this feature (the login's "userPrivileges") allows adding. */
    private boolean canAdd(int featureId) {
        // The empty default parses to null, which the loop treats as no privileges, so the result
        // is false.
        List<UserPrivileges> privileges = new Gson().fromJson(AppUtils.sharedpreferences.getString("userPrivileges", ""),
                new TypeToken<List<UserPrivileges>>() {
                }.getType());
        for (UserPrivileges privilege : privileges == null ? new ArrayList<UserPrivileges>() : privileges) {
            // The first privilege with a matching feature id decides, and later duplicates are
            // ignored. Only "Y" or "y" in its add field allows adding; any other value gives
            // false.
            if (privilege.getFeatures().getFeatureId() == featureId) {
                return privilege.getFeatures().isAdd().equalsIgnoreCase("Y");
            }
        }
        return false;
    }

    private void openOwnProfile() {
        // The profile comes from the local directory that fetchUserList fills, not from the
        // server.
        Profile profile = AppUtils.databaseHandler.getSingleSearchUser(String.valueOf(SP.USER_ID()), String.valueOf(SP.USER_TYPE_ID()));
        profile.setDiaryList(AppUtils.databaseHandler.getDiaryListFromUserId(SP.USER_ID()));
        startActivity(new Intent(this, UserNewProfile.class).putExtra("userDetails", profile).putExtra("fromOthers", false));
    }

    private void fetchUserList() {
        PeltavioRestClient.getInstance().getApiService().fetchUserList(SP.SCHOOL_ID(), SP.ACADEMIC_YEAR_ID(), SP.USER_ID())
                .enqueue(new Callback<SearchUserListResponse>() {
                    @Override
                    public void onResponse(Call<SearchUserListResponse> call, Response<SearchUserListResponse> response) {
                        // Success needs an HTTP 2xx status, a parsed body and the body's own ok
                        // flag. Otherwise the body's message is reported when there is a body,
                        // else the HTTP reason phrase.
                        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                            onFetchUserListSuccess(response.body().getUserList());
                        } else {
                            onFetchUserListFailure(response.body() != null ? response.body().getMessage() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchUserListResponse> call, Throwable t) {
                        // Reached when there is no HTTP response at all, such as a network or
                        // parsing error.
                        onFetchUserListFailure(t.getMessage());
                    }
                });
    }

    /** Keeps the school's diary tags in the local database, where the tag picker and the feed filter read them. */
    private void fetchDiaryTags() {
        // The request carries the school id as a string.
        PeltavioRestClient.getInstance().getApiService().fetchDiaryTags(new DiaryTagRequest(String.valueOf(SP.SCHOOL_ID())))
                .enqueue(new Callback<DiaryTagDataResponse>() {
                    @Override
                    public void onResponse(Call<DiaryTagDataResponse> call, Response<DiaryTagDataResponse> response) {
                        // Unlike a directory failure, a rejected answer here is dropped without
                        // logging; the tags are saved only while the activity is not finishing.
                        if (response.isSuccessful() && response.body() != null && response.body().isOk() && !isFinishing()) {
                            AppUtils.databaseHandler.saveDiaryTags(response.body().getResponseObject());
                        }
                    }

                    @Override
                    public void onFailure(Call<DiaryTagDataResponse> call, Throwable t) {
                        // A failure is only logged; nothing is written to the database.
                        Log.w("MainActivity", "The diary tags were not fetched: " + t.getMessage());
                    }
                });
    }

    @Override
    public void onFetchUserListSuccess(List<SearchUser> userList) {
        // A logout meanwhile has emptied the database for the next user.
        if (!isFinishing()) {
            AppUtils.databaseHandler.saveSearchUserList(userList);
        }
    }

    @Override
    public void onFetchUserListFailure(String message) {
        // Only logged, so the user search and profile lookups read whatever the database held
        // before.
        Log.w("MainActivity", "The directory was not fetched: " + message);
    }
}
