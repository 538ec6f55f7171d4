/*
 * Tests the create-school wizard, a ViewPager whose pages the menu's next action steps through.
 * The first test checks that an empty school name keeps the wizard on page 0 with an error. It
 * then fills the school and the year, steps through pages 2 to 7 on their defaults, submits with a
 * final next, and looks up the stored school on the test server. The other two tests use
 * openWizardAt to reach the classes or subjects page, where a duplicate entry is refused with a
 * toast and existing items still toggle.
 */
package com.peltavio.createSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateSchoolActivityTest extends AppTestSupport {

    @Test
    public void theWizardRefusesAnEmptySchoolNameAndPassesEveryPageWithValidInput() {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryCreateSchool).performClick();
        CreateSchoolActivity wizard = startedFrom(home, CreateSchoolActivity.class);
        ViewPager pages = wizard.findViewById(R.id.viewpager);
        shadowOf(wizard).clickMenuItem(R.id.actionNext);
        // Pressing next with an empty name leaves the pager on page 0.
        assertEquals(0, pages.getCurrentItem());
        assertEquals("Please enter the school's name", ((EditText) wizard.findViewById(R.id.schoolname)).getError().toString());

        fillTheSchool(wizard);
        // fillTheSchool ends with a next action, so a valid first page moves the pager to page 1.
        assertEquals(1, pages.getCurrentItem());

        pickTheYear(wizard);
        // The defaults of the other pages are valid: every module, classes 1 to 5, sections A to
        // H, all their pairs, four subjects and all their pairs with the class-sections.
        for (int page = 2; page <= 7; page++) {
            shadowOf(wizard).clickMenuItem(R.id.actionNext);
            // The condition is always true, so this call only lets idleUntil do its work once
            // before the page index is read; it does not wait on any state.
            idleUntil(() -> true);
            assertEquals(page, pages.getCurrentItem());
        }
        // After page 7 the next action submits, and the wizard finishing is taken as the sign that
        // the save is done.
        shadowOf(wizard).clickMenuItem(R.id.actionNext);
        idleUntil(wizard::isFinishing);
        JsonObject school = server.find("schools", "name", "Hill Top School");
        // updateDate counts months from 0, so month 5 with day 1 in 2025 is stored as 2025-06-01.
        assertEquals("2025-06-01", school.get("academicYearFrom").getAsString());
        // 40 is 5 default classes times 8 sections (A to H), with every pair selected.
        assertEquals(40, school.getAsJsonArray("classSections").size());
        assertTrue(school.getAsJsonArray("classSectionSubjects").contains(new com.google.gson.JsonPrimitive("1A English")));
        // Removes the school so later tests see the original table.
        server.table("schools").remove(school);
    }

    @Test
    public void aClassThatExistsIsRefusedAndTheClassesCanStillBeTapped() {
        CreateSchoolActivity wizard = openWizardAt(3);
        View classes = page(wizard, AddClass.class);
        ((EditText) classes.findViewById(R.id.sectionname)).setText("3");
        classes.findViewById(R.id.addClass).performClick();
        assertEquals("This class already exists", ShadowToast.getTextOfLatestToast());
        findText(classes, "4").performClick(); // deselects class 4
        shadowOf(wizard).clickMenuItem(R.id.actionNext);
        ViewPager pages = wizard.findViewById(R.id.viewpager);
        // One next from page 3 gives page 4.
        assertEquals(4, pages.getCurrentItem());
        // The test expects the selected classes in a toast, each followed by a comma: 1 to 5
        // without 4 gives "1,2,3,5,".
        assertEquals("1,2,3,5,", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubjectThatExistsIsRefusedAndTheSubjectsCanStillBeTapped() {
        View subjects = page(openWizardAt(6), AddSubjects.class);
        ((EditText) subjects.findViewById(R.id.sectionname)).setText("english");
        subjects.findViewById(R.id.addSubject).performClick();
        assertEquals("This subject already exists", ShadowToast.getTextOfLatestToast());
        findText(subjects, "Hindi").performClick();
        // The test reads the view's tag, which the page is expected to set to this value for a
        // subject that is not chosen.
        assertEquals("not_Selected", findText(subjects, "Hindi").getTag());
    }

    /** Opens the wizard from the home as the admin, with a valid school and year, at this page. */
    private static CreateSchoolActivity openWizardAt(int last) {
        MainActivity home = logInToHome("admin", "admin123");
        home.findViewById(R.id.entryCreateSchool).performClick();
        CreateSchoolActivity wizard = startedFrom(home, CreateSchoolActivity.class);
        fillTheSchool(wizard);
        pickTheYear(wizard);
        // fillTheSchool leaves the pager on page 1, so the loop presses next last-1 times. For
        // example, last = 3 presses twice, 1 to 2 to 3.
        for (int page = 2; page <= last; page++) {
            shadowOf(wizard).clickMenuItem(R.id.actionNext);
            idleUntil(() -> true);
        }
        return wizard;
    }

    /** The view of the wizard's page of this type. */
    private static View page(CreateSchoolActivity wizard, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of this type that the activity's fragment manager
        // holds, or null when none is attached.
        for (Fragment page : wizard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.getView();
        }
        return null;
    }

    /** Fills the first page with a valid school and goes on to the academic year. */
    private static void fillTheSchool(CreateSchoolActivity wizard) {
        type(wizard, R.id.schoolname, "Hill Top School");
        wizard.findViewById(R.id.schooltype).performClick();
        // The school type field opens a popup list; its content is taken as a ListView from the
        // application's latest popup window.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        types.performItemClick(null, 1, 0); // school
        type(wizard, R.id.contactperson, "Asha Pillai");
        type(wizard, R.id.emailid, "asha@hilltop.example");
        type(wizard, R.id.mobile, "9811111111");
        shadowOf(wizard).clickMenuItem(R.id.actionNext);
    }

    /** Picks 1 June 2025 to 1 June 2026 as the academic year. */
    private static void pickTheYear(CreateSchoolActivity wizard) {
        // The same steps run for both date fields; only the year differs.
        for (int date : new int[]{R.id.fromDateET, R.id.toDateET}) {
            wizard.findViewById(date).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Month 5 is June because DatePicker months start at 0.
            picker.updateDate(date == R.id.fromDateET ? 2025 : 2026, 5, 1);
            // Calling onClick with the positive button delivers the date to the dialog's date-set
            // listener, as pressing OK would.
            picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        }
    }

    /** Types into the field as a user does: it takes the focus, and gives it up to the next field. */
    private static void type(CreateSchoolActivity wizard, int field, String text) {
        EditText view = wizard.findViewById(field);
        // Requesting focus first takes it from the field typed before, so that field's focus-loss
        // handling runs as it would for a user.
        view.requestFocus();
        view.setText(text);
    }
}
