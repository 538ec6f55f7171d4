/*
 * Shows a fee receipt that the fees service returns as an HTML fragment, and lets the user print
 * it. onCreate reads the template, month and paid flag from the intent and the user, school, year
 * and student ids from SP, then calls fetchFeeReceiptLikeWeb. That method shows a progress dialog,
 * enqueues the Retrofit call, and on success wraps the body in a page with print styles before
 * loading it into the WebView. The call and the dialog are kept in fields so onDestroy can cancel
 * and dismiss them. The menu's download item prints whatever the WebView holds at that moment.
 */
package com.peltavio.feesModule.activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.peltavio.R;
import com.peltavio.feesModule.server.PayFeesClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeReceiptLikeWebActivity extends AppCompatActivity {


    private WebView webViewReceipt;
    private TextView txtReceiptHTML;
    private Dialog pdProgress;
    /**
     * Kept so that onDestroy can cancel a request that is still in flight.
     */
    private Call<String> receiptCall;

    private int userTypeId;
    private String templateName;
    /**
     * Set in onCreate to 2 for a paid receipt or 1 for a due one, then passed to the service.
     */
    private int dueOrPaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_receipt_like_web);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            getSupportActionBar().setTitle("Fee Receipt");
        }

        initViews();
        initControls();

        int selectedTemplateId;
        int selectedMonthId;
        int academicYear;
        long userId;
        long studentId;
        long schoolId;
        selectedTemplateId = getIntent().getIntExtra("selectedTemplateId", 0);
        selectedMonthId = getIntent().getIntExtra("selectedMonthId", 0);
        getIntent().getStringExtra("studentRollNumber");
        userId = SP.USER_ID();
        academicYear = SP.ACADEMIC_YEAR_ID();
        schoolId = SP.SCHOOL_ID();
        // An intent studentId that is not empty is parsed as a long, and parseLong throws on
        // non-numeric text. Otherwise the logged-in student from SP is used.
        if (AppUtils.stringNotEmpty(getIntent().getStringExtra("studentId")))
            studentId = Long.parseLong(getIntent().getStringExtra("studentId"));
        else {
            userTypeId = SP.USER_TYPE_ID();
            studentId = SP.STUDENT_ID();
        }
        // Only an extra equal to 1 counts as paid. For example, 2 or a missing extra gives 0, so
        // the due receipt is requested.
        int feePayStatusFlag = getIntent().getIntExtra("feePaidStatus", 0) == 1 ? 1 : 0;

        if (feePayStatusFlag != 0)
            dueOrPaid = 2;
        else {
            dueOrPaid = 1;
            getIntent().getStringExtra("amount");
            getIntent().getStringExtra("dueDate");
        }
        // If any of these ids is 0, no request is sent and no progress dialog appears, so the page
        // stays blank.
        if (userId != 0 && academicYear != 0 && schoolId != 0 && studentId != 0)
            fetchFeeReceiptLikeWeb(userId, schoolId, selectedTemplateId, studentId, selectedMonthId,
                    academicYear, dueOrPaid);

    }

    private void initViews() {
        webViewReceipt = (WebView) findViewById(R.id.webViewReceipt);

        webViewReceipt.getSettings().setBuiltInZoomControls(true);
    }

    private void initControls() {
    }

    /**
     * The progress dialog opened here is closed in every branch of both callbacks.
     */
    private void fetchFeeReceiptLikeWeb(long userId, long schoolId, int selectedTemplateId, long StudentId, int selectedMonthId, int selectedAcademicYearId, int dueOrPaid) {
        showProgress();
        receiptCall = PayFeesClient.getInstance().getPayFeesService().fetchFeeReceiptLikeWeb(userId, schoolId, selectedTemplateId,
                StudentId, selectedMonthId, selectedAcademicYearId, dueOrPaid);
        receiptCall.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // In print, elements with class page-break start a new page and dividers are
                // hidden. On screen, a divider is drawn as two 3px bars 4px apart.
                String css = "<!DOCTYPE html><html><head><style>@media print {.page-break {display: block; page-break-before: always;}.divider {display: none;}} .divider {position: relative; margin: 1em 0;} .divider::before, .divider::after {content: ''; display: block; width: 100%; height: 3px; background-color: #333;} .divider::before {margin-bottom: 4px;}</style></head><body>";

                // An HTTP error status or a null body shows a message instead of the page.
                if (!response.isSuccessful() || response.body() == null) {
                    hideProgress();
                    Toast.makeText(FeeReceiptLikeWebActivity.this, "Unable to load the fee receipt", Toast.LENGTH_LONG).show();
                    return;
                }
                // The body is placed between the prefix and the closing tags, so the service must
                // return markup that belongs inside body.
                String html = css + response.body();
                html += "</body></html>";
                // An empty base URL and history URL are given, and the text is read as UTF-8 HTML.
                webViewReceipt.loadDataWithBaseURL("",
                        html, "text/html", "utf-8", "");
                hideProgress();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures close the dialog and, unless the request was cancelled, show a message;
                // the WebView stays empty.
                hideProgress();
                // A cancel from onDestroy also arrives here, and isCanceled keeps the toast from
                // showing on a closing screen.
                if (!call.isCanceled()) {
                    Toast.makeText(FeeReceiptLikeWebActivity.this, "Unable to load the fee receipt", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * The dialog is created once and reused for later calls. It is not cancelable, so the user
     * cannot dismiss it while the receipt loads.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Nothing is dismissed while finishing, because onDestroy dismisses the dialog then.
        if (isFinishing()) {
            //No need to do anything
        } else {
            if (pdProgress != null && pdProgress.isShowing()) {
                if (isFinishing()) {
                } else {
                    pdProgress.dismiss();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit call onFailure with isCanceled true, which skips the error
        // toast.
        if (receiptCall != null) {
            receiptCall.cancel();
        }
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.filedownload:
                createWebPrintJob();
                return true;

            case android.R.id.home:
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The adapter renders the WebView's current content. If the receipt has not loaded, the
     * document is blank. Default attributes leave paper size and printer to the system print
     * dialog.
     */
    private void createWebPrintJob() {

        //create object of print manager in your device
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        //create object of print adapter
        PrintDocumentAdapter printAdapter = webViewReceipt.createPrintDocumentAdapter();

        //provide name to the print job
        String jobName = getString(R.string.app_name) + " Fee Receipt";

        //open print dialog
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_download, menu);
        MenuItem downloadIcon = menu.findItem(R.id.filedownload);
        downloadIcon.setIcon(AppCompatResources.getDrawable(this, R.drawable.ic_download_image));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and finishes the screen only when there
        // is none. Returning true consumes the key.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webViewReceipt.canGoBack()) {
                webViewReceipt.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
