/*
 * Shows a fee document inside a WebView and lets the user print it. onCreate builds a file URL
 * from the intent's "month" and "admissionNumber" extras plus the school, academic year and class
 * values stored in SP. It wraps that URL in the Google Docs embedded viewer and loads it, with a
 * modal progress dialog shown until the page finishes. The download menu item and the back key
 * then work on that same WebView.
 */
package com.peltavio.feesModule.activities;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.io.File;

public class FeeReceiptActivity extends AppCompatActivity {
    private File pdfFile;
    private File pdfDir;
    private MenuItem menuDownload;
    private String feeReceiptUrl;
    private WebView webview;
    private Dialog pdProgress;
    private String month,admissionNumber;
    private LinearLayout llRootView;
    /**
     * One-shot retry flag, so an empty viewer page is reloaded at most once per activity instance.
     */
    private boolean viewerReloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fee_receipt_document_viewer);
        AppUtils.showSystemBar(this, findViewById(R.id.llRootView));
        admissionNumber=getIntent().getStringExtra("admissionNumber");
        month=getIntent().getStringExtra("month");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.fee_receipt));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        long schoolId=SP.SCHOOL_ID();
        int academicYear=SP.ACADEMIC_YEAR_ID();
        String className=SP.USER_CLASS_NAME();
        // "Rules and Regulations" selects a fixed rules PDF under
        // schoolId/academicYear/fee-receipts. Any other value selects a per-student receipt under
        // schoolId/fee-receipts/academicYear, named by admission number plus a month suffix.
        if(month.equals("Rules and Regulations")) {
            // Only this one school ID picks between two rules files by class prefix. The trailing
            // " - " keeps prefixes distinct: "VIII - A" and "X - B" take the first file, while "V
            // - B" does not match "VI - " and takes the second.
            if (schoolId == 1836876) {
                if (className.startsWith("VI - ") || className.startsWith("VII - ") || className.startsWith("VIII - ")
                        || className.startsWith("IX - ") || className.startsWith("X - ") || className.startsWith("XI - ")
                        || className.startsWith("XII - ")) {
                    feeReceiptUrl = WebServiceURLS.FILES_HOST + "files-seven.example/" + schoolId + "/" + academicYear + "/fee-receipts/" + "XYZI-VI-XII-Fee-Rules.pdf";
                } else {
                    feeReceiptUrl = WebServiceURLS.FILES_HOST + "files-seven.example/" + schoolId + "/" + academicYear + "/fee-receipts/" + "XYZI-Tod-V-Fee-Rules.pdf";
                }
            }else{
                feeReceiptUrl = WebServiceURLS.FILES_HOST + "files-seven.example/" + schoolId + "/" + academicYear + "/fee-receipts/" + "XYZ-Fee-Rules.pdf";
            }
        }else{
            // Installment names containing "first" are read from the files-five host. Every other
            // receipt is read from files-seven.
            if(month.toLowerCase().contains("first")){
                // Example: admission number "A12" with month "First Installment" gets the
                // 1st_Installment .pdf suffix appended, since none of the month checks in
                // getMonthExtension match "first installment".
                feeReceiptUrl = WebServiceURLS.FILES_HOST + "files-five.example/" + schoolId + "/fee-receipts/" + academicYear +"/" + admissionNumber+getMonthExtension(month.toLowerCase());
            }else{
                feeReceiptUrl = WebServiceURLS.FILES_HOST + "files-seven.example/" + schoolId + "/fee-receipts/" + academicYear +"/" + admissionNumber+getMonthExtension(month.toLowerCase());
            }
        }

        // The dialog is not cancelable, so the user waits here until onPageFinished calls
        // hideProgress.
        showProgress();
        // Uri.encode escapes the whole file URL, so its slashes and colon stay inside the viewer's
        // single url query value.
        feeReceiptUrl = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(feeReceiptUrl);
        llRootView=findViewById(R.id.llRootView);
        webview = findViewById(R.id.webview);
        // Enable Javascript to run in WebView
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.loadUrl(feeReceiptUrl);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // The embedded viewer sometimes finishes with an empty page; retry once if it has no title
                if(view.getTitle().equals("") && !viewerReloaded){
                    // The flag is set before reloading, so a second empty result falls through to
                    // hiding the progress dialog instead of reloading again.
                    viewerReloaded = true;
                    view.reload();
                }else{
                    // hideProgress is posted to the main looper, so it runs on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                        }
                    });
                }
            }

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The download item prints whatever the WebView currently shows, which is the viewer
            // page rather than the raw file.
            case R.id.filedownload:
                createWebPrintJob();
                return true;
            case android.R.id.home:
                //handle click only on back arrow
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The dialog is created once on first use and reused on later calls.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }
    private void createWebPrintJob() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter;
        printAdapter = webview.createPrintDocumentAdapter();
        // The print job is named after the app name plus " Fee Receipt". Default PrintAttributes
        // leave page size and margins to the print dialog.
        printManager.print(getString(R.string.app_name) + " Fee Receipt", printAdapter, new PrintAttributes.Builder().build());
    }
    public void hideProgress() {

        // Skips dismissal while the activity is finishing, or when the dialog was never created or
        // is already hidden.
        if (!isFinishing() && pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.file_download, menu);
        // Keeps a reference to the download item so its icon can be replaced after inflation.
        menuDownload = menu.findItem(R.id.filedownload);
        menuDownload.setIcon(AppCompatResources.getDrawable(this,R.drawable.ic_download_image));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only closes the activity when there
        // is no page to return to.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Expects a lowercased name and maps it to a file-name suffix by the first substring that
     * matches, so order matters. For example, "july" gives "_jul", "march" gives "_feb" and
     * "october" gives "_sep". Month suffixes carry no file extension, while installment suffixes
     * end in .pdf. A name that matches nothing gives an empty suffix.
     */
    private String getMonthExtension(String month){
        String extension="_feb";
        if(month.contains("april")){
            extension="_apr";
        }else if(month.contains("may") || month.contains("june")){
            extension="_may";
        }else if(month.contains("jul")){
            extension="_jul";
        }else if(month.contains("august")){
            extension="_aug";
        }else if(month.contains("september") || month.contains("october")){
            extension="_sep";
        }else if(month.contains("nov")){
            extension="_nov";
        }else if(month.contains("dec")){
            extension="_dec";
        }else if(month.contains("jan")){
            extension="_jan";
        }else if(month.contains("feb") || month.contains("march")){
            extension="_feb";
        }else if(month.contains("first")){
            extension="-2022-2023-1st_Installment.pdf";
        }else if(month.contains("second")){
            extension="-2022-2023-2nd_Installment.pdf";
        }else if(month.contains("third")){
            extension="-2022-2023-3rd_Installment.pdf";
        }else if(month.contains("fourth")) {
            extension = "-2022-2023-4th_Installment.pdf";
        }else{
            extension = "";
        }
        return extension;
    }
}
