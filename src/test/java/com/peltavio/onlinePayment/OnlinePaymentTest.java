/*
 * Checks online payment for two logins, with openPayment as the shared start that waits until Pay
 * is shown before any field is touched. A valid amount and remarks go through Pay and then
 * Confirm, which opens a gateway address under the server named by a system property. Opening the
 * payment entry again then finishes that screen in favour of a pending list whose first row shows
 * the same amount and remarks. A second case types a lone dot, which must be refused with a toast
 * while Pay stays visible.
 */
package com.peltavio.onlinePayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.onlinePayment.activities.OnlinePaymentActivity;
import com.peltavio.onlinePayment.activities.PendingPaymentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlinePaymentTest extends AppTestSupport {

    @Test
    public void aParentPaysTheSchoolAnAmountAndTheInvoiceIsListedAsPending() {
        MainActivity home = logInToHome("parent", "parent123");
        OnlinePaymentActivity payment = openPayment(home);
        ((EditText) payment.findViewById(R.id.etAmount)).setText("1500");
        ((EditText) payment.findViewById(R.id.etRemarks)).setText("Annual day costume");
        payment.findViewById(R.id.btnPay).performClick();
        payment.findViewById(R.id.btnConfirm).performClick();
        // The gateway link is started after a server round trip, so the test peeks, which leaves
        // the intent queued, until one exists, and only then takes it with getNextStartedActivity.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith(System.getProperty("peltavio.server") + "/gateway/"));

        home.findViewById(R.id.entryOnlinePayment).performClick();
        OnlinePaymentActivity again = startedFrom(home, OnlinePaymentActivity.class);
        // With an invoice pending, the reopened payment screen finishes itself and starts the
        // pending list, which is why the wait is on isFinishing before that list is looked up.
        idleUntil(again::isFinishing);
        RecyclerView invoices = startedFrom(again, PendingPaymentsActivity.class).findViewById(R.id.recyclerView);
        View invoice = row(invoices, 0);
        assertEquals("1500", ((TextView) invoice.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("Annual day costume", ((TextView) invoice.findViewById(R.id.tvRemarks)).getText().toString());
        // The button text is compared with the pay string resource rather than a literal, so the
        // check holds in whatever language the strings resolve to.
        assertEquals(home.getString(R.string.pay), ((Button) invoice.findViewById(R.id.btnPay)).getText().toString());
    }

    @Test
    public void anAmountThatIsNoNumberIsRefusedAtPay() {
        MainActivity home = logInToHome("priya", "priya123");
        OnlinePaymentActivity payment = openPayment(home);
        ((EditText) payment.findViewById(R.id.etAmount)).setText(".");
        payment.findViewById(R.id.btnPay).performClick();
        assertEquals(home.getString(R.string.please_enter_a_valid_amount), ShadowToast.getTextOfLatestToast());
        // Pay staying visible shows that the refused amount did not move the screen on to its next
        // step.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.btnPay).getVisibility());
    }

    /** Opens the online payment from the home's entry and waits for its Pay button. */
    private static OnlinePaymentActivity openPayment(MainActivity home) {
        home.findViewById(R.id.entryOnlinePayment).performClick();
        OnlinePaymentActivity payment = startedFrom(home, OnlinePaymentActivity.class);
        // Visibility of Pay is polled, so callers get the screen only once the button can be
        // clicked and the fields filled.
        idleUntil(() -> payment.findViewById(R.id.btnPay).getVisibility() == View.VISIBLE);
        return payment;
    }
}
