/*
 * Walks the fees screens under admin and parent logins. The admin creates a fee for a class
 * section and finds it due, then marks a student paid and uploads, after which the receipt and the
 * due lists follow. A reminder is stored for the students who still owe, and the form checks
 * missing fields and past due dates. Each flow opens the fees host from the home entry and moves
 * on with next, which builds whatever activity the previous one started. Texts are found through
 * waitForText and the recursive text helper, and stored results are read back from the server's
 * tables.
 */
package com.peltavio.feesModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feesModule.activities.FeeCreateActivity;
import com.peltavio.feesModule.activities.StudentFeeDetailsActivity;
import com.peltavio.feesModule.activities.TabHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FeesTest extends AppTestSupport {

    @Test
    public void anAdminCreatesAFeeForAClassAndSeesItDue() {
        TabHostActivity fees = openFees(logInToHome("admin", "admin123"));
        fees.findViewById(R.id.fabCreateFee).performClick();
        FeeCreateActivity create = next(fees, FeeCreateActivity.class);
        Spinner classes = create.findViewById(R.id.spnClassName), sections = create.findViewById(R.id.spnSectionName);
        // The class spinner fills asynchronously, and three entries mark it loaded. The section
        // spinner fills only after a class is chosen.
        idleUntil(() -> classes.getCount() == 3);
        select(classes, "1");
        idleUntil(() -> sections.getCount() == 3);
        select(sections, "A");
        ((EditText) create.findViewById(R.id.etFeeDescription)).setText("Exam Fee");
        ((EditText) create.findViewById(R.id.etAmount)).setText("750");
        // Next year keeps the due date in the future, so the form's past date check lets it
        // through.
        pickDueDate(create, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MARCH, 20);
        create.findViewById(R.id.btnFeeCreateSubmit).performClick();
        // Submitting finishes the form, which starts the fees host again for next to build.
        idleUntil(create::isFinishing);

        TabHostActivity again = next(create, TabHostActivity.class);
        // The new fee comes last in the list: scroll to it.
        RecyclerView list = again.findViewById(R.id.rvDueList);
        idleUntil(() -> list.getAdapter() != null);
        // Scrolling to the last position brings the new fee's row into the list so its text can be
        // found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TextView fee = waitForText(again, "Exam Fee");
        View row = (View) fee.getParent();
        // text joins every TextView under the row, so the checks match the class section, the
        // amount and the 20-Mar- date prefix without fixing which view holds each.
        assertTrue(text(row).contains("1 A") && text(row).contains("750") && text(row).contains("20-Mar-"));
        // The new fee counts one of one students in that section as due.
        assertTrue(text(row).contains("1 of 1 due"));
    }

    @Test
    public void anAdminMarksOneStudentPaidAndUploadsThenTheStudentsReceiptAndDueListFollow() {
        MainActivity home = logInToHome("admin", "admin123");
        StudentFeeDetailsActivity details = openTemplate(openFees(home), "Sports Day");
        // One group per class section: Meera is in 1 A, Kiran in 1 B.
        ((View) waitForText(details, "1 A").getParent()).performClick();
        // The name's TextView sits two levels below the student row, so two getParent calls reach
        // the row that holds the paid button.
        View meera = (View) waitForText(details, "Meera Shah").getParent().getParent();
        meera.findViewById(R.id.tvPaidRoundButton).performClick();
        // After one paid mark, Upload reports 1 marked paid with none cleared or reminded.
        details.findViewById(R.id.btnUpload).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1 marked paid, 0 cleared, 0 reminded", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the details screen.
        idleUntil(details::isFinishing);

        // Kiran still owes it, so the admin's list keeps it, and Meera's row now shows her receipt.
        TabHostActivity fees = openFees(home);
        // The admin's list keeps the fee, now with one of two students due.
        assertTrue(text((View) waitForText(fees, "Sports Day").getParent()).contains("1 of 2 due"));
        StudentFeeDetailsActivity again = openTemplate(fees, "Sports Day");
        ((View) waitForText(again, "1 A").getParent()).performClick();
        View paidRow = (View) waitForText(again, "Meera Shah").getParent().getParent();
        assertEquals("Paid", ((TextView) paidRow.findViewById(R.id.tvPaidUnpaidStatus)).getText().toString());
        // Tapping a paid row opens the receipt screen.
        paidRow.performClick();
        FeeReceipt receipt = next(again, FeeReceipt.class);
        String html = receiptHtml(receipt);
        // The receipt HTML must show the paid state and a receipt number starting with R-0, and
        // the pay button is hidden.
        assertTrue(html.contains("Fee Receipt") && html.contains("Meera Shah") && html.contains("paid") && html.contains("R-0"));
        assertEquals(View.GONE, receipt.findViewById(R.id.btnPay).getVisibility());

        home.findViewById(R.id.btnLogout).performClick();
        TabHostActivity parents = openFees(logInToHome("parent", "parent123"));
        assertNotNull(waitForText(parents, "Term 1 Tuition"));
        // The parent's list still holds the tuition fee but no longer lists the fee that was
        // marked paid.
        assertNull(findText(parents.findViewById(R.id.rvDueList), "Sports Day"));
    }

    @Test
    public void aStudentMarkedPaidAndThenHiddenByASearchIsUploadedToo() {
        StudentFeeDetailsActivity details = openTemplate(openFees(logInToHome("admin", "admin123")), "Sports Day");
        ((View) waitForText(details, "1 B").getParent()).performClick();
        ((View) waitForText(details, "Kiran Das").getParent().getParent()).findViewById(R.id.tvPaidRoundButton).performClick();
        // The search item is read from the options menu that Robolectric recorded for the screen.
        MenuItem search = shadowOf(details).getOptionsMenu().findItem(R.id.actionSearch);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Meera", false);
        // The query narrows the list to one group, hiding the student marked paid just before.
        assertEquals(1, details.<ExpandableListView>findViewById(R.id.elvStudentDetails).getExpandableListAdapter().getGroupCount());
        // The upload still counts the hidden paid mark, so the dialog again reads 1 marked paid.
        details.findViewById(R.id.btnUpload).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("1 marked paid, 0 cleared, 0 reminded", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        JsonArray payments = server.table("fee_payments");
        // The newest payment must be template 2, student 1007, status paid. template_id and
        // student_id print as JSON numbers, while status is read as a plain string.
        JsonObject kiran = payments.remove(payments.size() - 1).getAsJsonObject();
        assertEquals("2 1007 paid", kiran.get("template_id") + " " + kiran.get("student_id") + " " + kiran.get("status").getAsString());
    }

    @Test
    public void aParentSeesTheChildsDueFeesAndTheReceiptOfOneWithItsPayButton() {
        TabHostActivity fees = openFees(logInToHome("parent", "parent123"));
        TextView tuition = waitForText(fees, "Term 1 Tuition");
        // The parent's due list leaves out Admission Kit, and the create button is hidden for a
        // parent.
        assertNull(findText(fees.findViewById(R.id.rvDueList), "Admission Kit"));
        assertEquals(View.GONE, fees.findViewById(R.id.fabCreateFee).getVisibility());

        ((View) tuition.getParent()).performClick();
        FeeReceipt receipt = next(fees, FeeReceipt.class);
        String html = receiptHtml(receipt);
        // The due receipt shows the amount 4500 and a due date 23 days from today, formatted as
        // dd-MMM-yyyy with English month names.
        assertTrue(html.contains("Fee Due") && html.contains("Meera Shah") && html.contains("4500") && html.contains(LocalDate.now().plusDays(23).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))));
        // An unpaid fee's receipt keeps the pay button visible.
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.btnPay).getVisibility());
    }

    @Test
    public void anAdminSendsAReminderForADueFeeAndItIsStored() {
        TabHostActivity fees = openFees(logInToHome("admin", "admin123"));
        ((View) waitForText(fees, "Term 1 Tuition").getParent()).performLongClick();
        // The remind button must be visible after the long press on the tuition row.
        View remind = fees.findViewById(R.id.btnRemind);
        assertEquals(View.VISIBLE, remind.getVisibility());
        remind.performClick();
        // Sending the reminder finishes the fees host, shows a toast and starts the host again.
        idleUntil(fees::isFinishing);
        assertEquals("Reminder sent", ShadowToast.getTextOfLatestToast());
        assertEquals(TabHostActivity.class.getName(), shadowOf(fees).getNextStartedActivity().getComponent().getClassName());

        // The first reminder stored for template 1 is read back.
        JsonObject reminder = server.where("fee_reminders", "template_id", 1).get(0);
        // Only Meera still owes it; Kiran has paid.
        assertEquals("[1003]", reminder.get("student_ids").toString());
    }

    @Test
    public void theFeeFormNamesTheFirstMissingFieldAndKeepsTheLastDueDateThatItTook() {
        TabHostActivity fees = openFees(logInToHome("admin", "admin123"));
        fees.findViewById(R.id.fabCreateFee).performClick();
        FeeCreateActivity create = next(fees, FeeCreateActivity.class);
        Spinner classes = create.findViewById(R.id.spnClassName), sections = create.findViewById(R.id.spnSectionName);
        idleUntil(() -> classes.getCount() == 3);
        int templates = server.table("fee_templates").size();
        ((EditText) create.findViewById(R.id.etFeeDescription)).setText("Bus Fee");
        create.findViewById(R.id.btnFeeCreateSubmit).performClick();
        // With only a description filled in, the form names the class as missing first, and no
        // template is stored.
        assertEquals(create.getString(R.string.select_class), ShadowToast.getTextOfLatestToast());
        assertEquals(templates, server.table("fee_templates").size());

        select(classes, "2");
        idleUntil(() -> sections.getCount() == 3);
        select(sections, "B");
        // Another class drops the section picked for the class before, while its own sections load.
        select(classes, "1");
        create.findViewById(R.id.btnFeeCreateSubmit).performClick();
        // Submitting right after the class change is refused with select_section, since the
        // section picked for class 2 no longer counts.
        assertEquals(create.getString(R.string.select_section), ShadowToast.getTextOfLatestToast());
        // Waits until the new class's sections have loaded and the spinner is back at position 0.
        idleUntil(() -> sections.getSelectedItemPosition() == 0);
        select(sections, "A");
        ((EditText) create.findViewById(R.id.etAmount)).setText("900");
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDueDate(create, nextYear, Calendar.JUNE, 1);
        // A date two years back is refused with past_dates_error. The stored due date stays the
        // one picked before, and Calendar.JUNE (5) is written as month 06.
        pickDueDate(create, nextYear - 2, Calendar.JUNE, 1);
        assertEquals(create.getString(R.string.past_dates_error), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.btnFeeCreateSubmit).performClick();
        idleUntil(create::isFinishing);
        JsonObject busFee = server.where("fee_templates", "name", "Bus Fee").get(0);
        assertEquals(nextYear + "-06-01", busFee.get("due_date").getAsString());
    }

    // ---- helpers ----

    /** Opens the fees from the home's entry and waits for the due list. */
    private static TabHostActivity openFees(MainActivity home) {
        // The fees entry must be visible for this login before it is tapped.
        assertEquals(View.VISIBLE, home.findViewById(R.id.entryFees).getVisibility());
        home.findViewById(R.id.entryFees).performClick();
        return next(home, TabHostActivity.class);
    }

    /** Taps the due list's row of the template and waits for its students. */
    private static StudentFeeDetailsActivity openTemplate(TabHostActivity fees, String name) {
        ((View) waitForText(fees, name).getParent()).performClick();
        // The tapped row must start the student details screen.
        return next(fees, StudentFeeDetailsActivity.class);
    }

    /** Builds the activity that the last one started, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the intent it was started
        // with.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** All the texts under the view, joined. */
    private static String text(View view) {
        // Each TextView adds its text and a bar, so texts A and B in sibling views join as A|B|.
        // Other groups add their children in order, and views that hold no text add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Picks the item; the spinner lays itself out at once and tells its listener. */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                // The selection is set without animation, then the main looper is idled so the
                // spinner's listener runs before the helper returns.
                spinner.setSelection(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Picks the date in the due date's picker and waits for its answer. */
    private static void pickDueDate(FeeCreateActivity create, int year, int month, int day) {
        create.findViewById(R.id.tvDueDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a month counted from 0, as Calendar's month constants are.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close so the chosen date has reached the form.
        idleUntil(() -> !picker.isShowing());
    }

    private static String receiptHtml(FeeReceipt receipt) {
        WebView web = receipt.findViewById(R.id.webViewReceipt);
        // The shadow records the last loadDataWithBaseURL call, and its HTML is returned once one
        // has been made.
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
