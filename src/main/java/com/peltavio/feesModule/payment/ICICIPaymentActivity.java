package com.peltavio.feesModule.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.activities.TabHostActivity;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

public class ICICIPaymentActivity extends AppCompatActivity {
    WebView webView;
    /**
     * Holds the whole URL taken from the "feeDetails" extra.
     */
    String url;
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_payment_web_view);
        webView = (WebView) findViewById(R.id.webView);
        AppUtils.showSystemBar(this, findViewById(R.id.webView));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.fee_payment));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            // No base URL is added; the extra is loaded exactly as given.
            url = getIntent().getStringExtra("feeDetails");
            Log.e("PaymentUrl", url);
        }
        // If the extra is null or empty, a toast is shown and the WebView stays blank.
        if (AppUtils.stringNotEmpty(url)) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            showProgress();
            webView.loadUrl(url);
            webView.setWebViewClient(new MyWebViewClient());
        } else {
            Toast.makeText(ICICIPaymentActivity.this, App.getContext().getResources().getString(R.string.label_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("upi://pay")) {
                initiateUPIPayment(url);
                return true;
            } else {
                showProgress();
                // Every other URL is loaded in this WebView with the dialog reopened, so the flow
                // never leaves the app.
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("NewUrl", url);
            // Acts only at full progress, so partly loaded pages do not hide the dialog or trigger
            // completion.
            if (view.getProgress() == 100) {
                hideProgress();
                if (url.contains("/Account/receiveICICIPaymentResponse")) {
                    AppUtils.isPaymentProcessCompleted = true;
                    Intent intent = new Intent(ICICIPaymentActivity.this, TabHostActivity.class);
                    // With CLEAR_TOP, if TabHostActivity is already in the back stack, the
                    // activities above it are cleared and it comes to the front; finish() also
                    // closes this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the UPI URI, adds a referrer extra naming the Chrome
     * package, and starts it for a result.
     */
    private void initiateUPIPayment(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.android.chrome"));

        PackageManager packageManager = getPackageManager();
        // resolveActivity returns null when no installed app handles the URI; a toast is shown
        // instead of starting anything.
        if (intent.resolveActivity(packageManager) != null) {
            // Request code 1 is the value onActivityResult checks.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "No UPI apps found", Toast.LENGTH_SHORT).show();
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

    /**
     * Lazily creates the shared dialog and shows it, unless the activity is finishing.
     */
    public void showProgress() {
        if (!isFinishing()) {
            if (pdProgress == null) {
                pdProgress = DialogHandler.getInstance().createProgress(this, this);
                pdProgress.setCancelable(true);
            }
            pdProgress.show();
        }
    }

    /**
     * Dismisses the dialog only if it exists, is showing, and the activity is not finishing.
     */
    public void hideProgress() {
        if (pdProgress != null) {
            if (!isFinishing() && pdProgress.isShowing()) {
                pdProgress.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for any request code other than the UPI launch.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Payment was successful
                Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
            } else {
                // Payment failed
                String errorMessage = data != null ? data.getStringExtra("response") : "Payment canceled or failed";
                Toast.makeText(this, "Payment Failed: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
