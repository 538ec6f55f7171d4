/*
 * Drives the fees screens end to end under Robolectric, against the test server that the support
 * class exposes as server. openReceipt logs in, opens the fees list and taps a due fee;
 * openGateways goes on to the payment page and waits for its gateways. The tests then check what
 * the app starts next and which rows the server holds.
 */
package com.peltavio.feesModule.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.AppTestSupport;
import com.peltavio.R;
import com.peltavio.activities.MainActivity;
import com.peltavio.feesModule.FeeReceipt;
import com.peltavio.feesModule.activities.FeePaymentActivity;
import com.peltavio.feesModule.activities.FeeReceiptActivity;
import com.peltavio.feesModule.activities.FeeReceiptListingActivity;
import com.peltavio.feesModule.activities.TabHostActivity;
import com.peltavio.feesModule.documentViewer.FeeReceiptViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends AppTestSupport {

    @Test
    public void aPaymentThatTheGatewayRefusesLeavesTheFeeDueAndOneThatItTakesMarksItPaid() {
        FeePaymentNewActivity pay = openGateways("priya", "priya123", "Lab Fee");
        RecyclerView gateways = pay.findViewById(R.id.rvPaymentPageList);
        // Row 0 of the gateway list is Razorpay, and its row view is itself the TextView holding
        // the name.
        View razorpay = row(gateways, 0);
        assertEquals("Razorpay", ((TextView) razorpay).getText().toString());

        razorpay.performClick();
        // The wait ends only once the checkout thread has gone and the server has recorded exactly
        // one gateway payment, so the refused attempt is over before anything is checked.
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("Razorpay checkout")) && server.table("gateway_payments").size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A refused payment starts no activity, and no fee_payments row is written for template 4.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(server.where("fee_payments", "template_id", 4).isEmpty());

        // This property on the server's data makes the gateway answer paid; the finally removes it
        // even if the wait fails, so later steps see the default answer again.
        server.db.addProperty("gateways_answer_paid", true);
        try {
            razorpay.performClick();
            idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        } finally {
            server.db.remove("gateways_answer_paid");
        }
        // The second attempt is taken: the template 4 payment is stored as paid and the app moves
        // on to the fees list.
        assertEquals("paid", server.where("fee_payments", "template_id", 4).get(0).get("status").getAsString());
        TabHostActivity fees = startedFrom(pay, TabHostActivity.class);
        // Waits until the due list has an adapter or the error view shows, then Lab Fee must no
        // longer be listed as due.
        idleUntil(() -> fees.findViewById(R.id.errorTv).getVisibility() == View.VISIBLE || ((RecyclerView) fees.findViewById(R.id.rvDueList)).getAdapter() != null);
        assertNull(findText(fees.findViewById(R.id.rvDueList), "Lab Fee"));
    }

    @Test
    public void aDueFeesReceiptLeadsToTheStudentsInstalmentReceiptsAndReceiptPdf() throws Exception {
        FeeReceipt receipt = openReceipt("parent", "parent123", "Term 1 Tuition");
        idleUntil(() -> receipt.findViewById(R.id.llReceipts).getVisibility() == View.VISIBLE);
        receipt.findViewById(R.id.btnInstalmentReceipts).performClick();
        FeeReceiptListingActivity instalments = startedFrom(receipt, FeeReceiptListingActivity.class);
        ListView months = instalments.findViewById(R.id.listMonths);
        months.performItemClick(null, 0, 0);
        FeeReceiptActivity first = startedFrom(instalments, FeeReceiptActivity.class);
        String pdf = System.getProperty("peltavio.server") + "/s3/files-five.example/101/fee-receipts/7/GVS-1003-2022-2023-1st_Installment.pdf";
        // The receipt is shown through the Google Docs viewer, with the PDF URL encoded as the url
        // query parameter.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(pdf), shadowOf((WebView) first.findViewById(R.id.webview)).getLastLoadedUrl());

        receipt.findViewById(R.id.btnReceiptPdf).performClick();
        idleUntil(() -> shadowOf(receipt).peekNextStartedActivity() != null);
        FeeReceiptViewer viewer = startedFrom(receipt, FeeReceiptViewer.class);
        shadowOf(viewer).clickMenuItem(R.id.filedownload);
        File saved = new File(Environment.getExternalStorageDirectory(), "Peltavio/Media/Documents/GVS-1003.pdf");
        idleUntil(() -> saved.length() > 0);
        // ISO-8859-1 maps each byte to one character, so the check reads the raw %PDF header of
        // the saved file.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void aGatewayPageThatHandsOffToAPaymentAppOpensThatApp() {
        FeePaymentNewActivity pay = openGateways("parent", "parent123", "Term 1 Tuition");
        row(pay.findViewById(R.id.rvPaymentPageList), 4).performClick(); // BillDesk's page
        WebView page = startedFrom(pay, FeePaymentActivity.class).findViewById(R.id.webview);
        String upi = "upi://pay?pa=gvs101@bank&am=4500";
        // Returning true means the WebView does not load the upi link itself but hands it off.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, upi));
        // The hand-off is an activity started from the application whose data is the same upi URI.
        assertEquals(upi, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** Opens the due fee's receipt and its payment page, and waits for the school's gateways. */
    private static FeePaymentNewActivity openGateways(String user, String password, String fee) {
        FeeReceipt receipt = openReceipt(user, password, fee);
        idleUntil(() -> receipt.findViewById(R.id.btnPay).hasOnClickListeners());
        receipt.findViewById(R.id.btnPay).performClick();
        FeePaymentNewActivity pay = startedFrom(receipt, FeePaymentNewActivity.class);
        // Consuming this intent keeps it from being taken for a gateway's hand-off, which the
        // first test checks is absent.
        shadowOf(pay).getNextStartedActivity(); // the request for the phone number's permission
        RecyclerView gateways = pay.findViewById(R.id.rvPaymentPageList);
        idleUntil(() -> gateways.getAdapter() != null && gateways.getAdapter().getItemCount() == 5);
        return pay;
    }

    /** Logs in, opens the fees from the home and the receipt of the due fee that the list names. */
    private static FeeReceipt openReceipt(String user, String password, String fee) {
        MainActivity home = logInToHome(user, password);
        home.findViewById(R.id.entryFees).performClick();
        // The fee is found by its label text, and the click goes to the label's parent, the list
        // row.
        TabHostActivity fees = startedFrom(home, TabHostActivity.class);
        ((View) waitForText(fees, fee).getParent()).performClick();
        return startedFrom(fees, FeeReceipt.class);
    }
}
