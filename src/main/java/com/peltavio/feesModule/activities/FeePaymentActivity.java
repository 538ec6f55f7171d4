/*
 * Shows the fee payment page in a WebView, at a url made of the FEE_PAYMENT base with the
 * feeDetails extra appended, and turns JavaScript on before loading it. MyWebViewClient keeps web
 * navigation inside the view while the progress dialog is shown. When a fully loaded page is a
 * payment response on the base url's host, the client marks the payment as completed in AppUtils
 * and closes the activity.
 */
package com.peltavio.feesModule.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.retrofit.WebServiceURLS;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

public class FeePaymentActivity extends AppCompatActivity {
    private WebView browser;
    private String htmlContent;
    private String url;
    private String message;
    private Dialog pdProgress;
    /**
     * Path fragments that, on the payment host, mark a page as a payment response.
     */
    String razorPaySuccessUrl = "/Account/rpResponse";
    String billdeskSuccessUrl = "/Account/bdResponse";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_payment);
        getIntent().getStringExtra("selectedTemplateId");
        getIntent().getStringExtra("amount");
        getIntent().getStringExtra("userId");

        browser = (WebView) findViewById(R.id.webview);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.pay_fee));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        if(getIntent()!= null) {
            url = WebServiceURLS.FEE_PAYMENT + getIntent().getStringExtra("feeDetails");
        }

        // With a null or empty url only a toast appears; the return leaves the WebView unloaded
        // and sets no client.
        if (!AppUtils.stringNotEmpty(url)) {
            Toast.makeText(this,App.getContext().getResources().getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setPluginState(WebSettings.PluginState.ON);
        browser.getSettings().setAllowFileAccess(true);

        showProgress();
        browser.loadUrl(url);
        // The client is attached right after loadUrl, on the same main-thread pass, before the
        // load reports any events, so the first page's onPageFinished also reaches it.
        browser.setWebViewClient(new FeePaymentActivity.MyWebViewClient());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public  void showProgress() {
        // The dialog is skipped while the activity is finishing, so none is shown over a closing
        // window; the cancelable setting lets the back key dismiss it.
        if (!isFinishing()) {
            if (pdProgress == null) {
                pdProgress = DialogHandler.getInstance().createProgress(this, this);
                pdProgress.setCancelable(true);
            }
            pdProgress.show();
        }
    }

    public void hideProgress() {
        if (pdProgress != null && !isFinishing()) {
            if (pdProgress.isShowing())
                pdProgress.dismiss();
        }
    }

    private boolean isPaymentResponseUrl(String url) {
        // The host and the path must both be present, and the host must match FEE_PAYMENT's host,
        // ignoring case. For example, a path holding /Account/rpResponse on that host returns
        // true, while the same path on any other host returns false.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        String expectedHost = Uri.parse(WebServiceURLS.FEE_PAYMENT).getHost();
        if (host == null || path == null || expectedHost == null || !host.equalsIgnoreCase(expectedHost)) {
            return false;
        }
        return path.contains(razorPaySuccessUrl) || path.contains(billdeskSuccessUrl);
    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Every web navigation is loaded inside this WebView, so gateway redirects stay in the
         * activity and show the progress dialog; another scheme (a payment app's, such as upi:)
         * is handed to the app that takes it.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!URLUtil.isNetworkUrl(url)) {
                try {
                    AppUtils.openLink(url);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(FeePaymentActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            showProgress();
            view.loadUrl(url);
            return true;
        }
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Progress below 100 means the page is still loading, so hiding the dialog and
            // checking for completion wait for the full load.
            if (view.getProgress() == 100) {
                hideProgress();
                if(isPaymentResponseUrl(url)) {
                    // The static flag records completion before the activity closes.
                    AppUtils.isPaymentProcessCompleted = true;
                    finish();

                }


            }
        }
    }
}
