/*
 * Shows a fee payment page in a WebView and closes itself once the page reaches a payment response
 * URL. onCreate builds the URL from the intent extras "vendorId" and "feeDetails", sets up the
 * WebView, opens the progress dialog and starts the load. MyWebViewClient keeps every navigation
 * inside the WebView and reopens the dialog for each one. onPageFinished hides the dialog and, on
 * a response URL, sets AppUtils.isPaymentProcessCompleted before finishing. showProgress and
 * hideProgress share one dialog that is created lazily.
 */
package com.peltavio.feesModule.payment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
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

import java.util.Objects;

public class FeePaymentActivity extends AppCompatActivity {
    WebView webView;
    String url;
    /**
     * Created on the first showProgress call and reused after that, so each page load shows the
     * same dialog again.
     */
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_payment_web_view);
        AppUtils.showSystemBar(this, findViewById(R.id.webView));
        webView = (WebView) findViewById(R.id.webView);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.fee_payment));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Objects.equals lets a missing "vendorId" extra (null) fall through to the last
            // branch instead of throwing. Example: vendorId "3" with feeDetails "abc" gives
            // BASE_URL + "/Account/policyNew/abc".
            if (Objects.equals(getIntent().getStringExtra("vendorId"), "3")) {
                url = WebServiceURLS.BASE_URL + "/Account/policyNew/" + getIntent().getStringExtra("feeDetails");
            } else if (Objects.equals(getIntent().getStringExtra("vendorId"), "4")) {
                url = WebServiceURLS.BASE_URL + "/Account/policyNew/" + getIntent().getStringExtra("feeDetails");
            } else if (Objects.equals(getIntent().getStringExtra("vendorId"), "5")) {
                // For vendor "5", feeDetails is loaded as a complete URL with no base URL added.
                url = getIntent().getStringExtra("feeDetails");
            } else {
                // Any other vendorId, including an absent one, goes to the gateway selection path.
                url = WebServiceURLS.BASE_URL + "/Account/selectPaymentGateway/" + getIntent().getStringExtra("feeDetails");
            }
            Log.e("PaymentUrl", url);
        }
        // url stays null when the intent has no extras; a toast is shown, nothing is loaded, and
        // the activity stays open.
        if (AppUtils.stringNotEmpty(url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Shown before the load starts; onPageFinished hides it once progress reaches 100.
            showProgress();
            webView.loadUrl(url);
            // Routes later link clicks and redirects through MyWebViewClient rather than the
            // default handling.
            webView.setWebViewClient(new MyWebViewClient());
        } else {
            Toast.makeText(FeePaymentActivity.this, App.getContext().getResources().getString(R.string.label_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Each navigation is loaded in this same WebView with the dialog reopened; returning
            // true tells the WebView the URL has already been handled.
            showProgress();
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("NewUrl", url);
            // onPageFinished can fire for pages that are not fully loaded, so the dialog is hidden
            // and the URL checked only at full progress.
            if (view.getProgress() == 100) {
                hideProgress();
                // Either response path ends the flow: the static flag is set for other screens to
                // read, then this activity closes.
                if (url.contains("/Account/rpResponse") || url.contains("/Account/payuResponse")) {
                    Log.e("payuSuccessUrl", "/Account/payuResponse");
                    AppUtils.isPaymentProcessCompleted = true;
                    finish();
                }
            }
        }
    }

    public void showProgress() {
        // Skips showing the dialog while the activity is finishing.
        if (!isFinishing()) {
            if (pdProgress == null) {
                pdProgress = DialogHandler.getInstance().createProgress(this, this);
                // Cancelable, so the user can dismiss the dialog with back while a page loads.
                pdProgress.setCancelable(true);
            }
            pdProgress.show();
        }
    }

    public void hideProgress() {
        if (pdProgress != null) {
            // Dismisses only if the dialog is on screen and the activity is not finishing.
            if (!isFinishing() && pdProgress.isShowing()) {
                pdProgress.dismiss();
            }
        }
    }
}
