/*
 * Shows a list of invoices and lets the user open the payment screen, either for one invoice or,
 * through the floating button, with none. The first list comes from the launching intent under
 * "invoiceList". After a row's pay tap, the shouldFetchInvoices flag makes the next onResume
 * reload every invoice for the stored school id and put in a fresh adapter. A failed reload is
 * tried again three seconds later, and again after that, until the activity is finishing. The
 * adapter reports pay taps through payClicked.
 */
package com.peltavio.onlinePayment.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.onlinePayment.adapters.PendingPaymentsListAdapter;
import com.peltavio.onlinePayment.models.request.InvoiceRequest;
import com.peltavio.onlinePayment.models.response.Invoice;
import com.peltavio.onlinePayment.models.response.InvoiceResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's listener interface because the adapter casts the context it is given to
 * that interface.
 */
public class PendingPaymentsActivity extends AppCompatActivity implements PendingPaymentsListAdapter.PendingPaymentsListAdapterListener {

    private RecyclerView recyclerView;
    private PendingPaymentsListAdapter adapter;
    private FloatingActionButton fabButton;
    /**
     * Set from the intent in initData and replaced after each successful reload; payClicked
     * indexes into it, so it must be the same list the current adapter shows.
     */
    private List<Invoice> invoiceList;
    private Dialog pdProgress;
    /**
     * Raised only by payClicked; onResume clears it and reloads once, so coming back after the
     * floating button path does not trigger a reload.
     */
    private boolean shouldFetchInvoices = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payments);
        setupActionBar();
        initViews();
        initActions();
        // initData must run before setData, because setData builds the adapter from invoiceList;
        // initViews must come before initActions and setData, which both use the views it looks
        // up.
        initData();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shouldFetchInvoices){
            // The flag is cleared before fetching, so one pay tap causes at most one reload
            // however many times the activity resumes afterwards.
            shouldFetchInvoices = false;
            fetchAllInvoices();
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // The cast is unchecked, so the caller must put a List of Invoice under "invoiceList".
            invoiceList = (List<Invoice>) getIntent().getSerializableExtra("invoiceList");
        }
    }

    private void setData() {

        adapter = new PendingPaymentsListAdapter(this, invoiceList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Each call adds another divider; setData runs only from onCreate and reloads call only
        // setAdapter, so the list gets one divider.
        recyclerView.addItemDecoration(
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    private void initActions() {

        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null invoice opens the payment screen with nothing preselected and leaves
                // shouldFetchInvoices unchanged.
                gotoOnlinePaymentActivity(null);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // The button hides while content scrolls down (positive dy) and shows again on any
                // upward scroll or a call with dy of 0.
                if (dy > 0) {
                    fabButton.setVisibility(View.GONE);
                } else {
                    fabButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void gotoOnlinePaymentActivity(Invoice invoice){
        Intent intent = new Intent(this, OnlinePaymentActivity.class);
        intent.putExtra("shouldFetchInvoices",false);
        intent.putExtra("invoice",invoice);
        startActivity(intent);
    }

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        fabButton = findViewById(R.id.fabButton);
    }

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.pending_payments));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so items other than home are never passed on to the
        // superclass.
        return true;
    }

    @Override
    public void payClicked(int position) {
        // The position comes from the adapter built on the current invoiceList, so it picks the
        // invoice that row displayed.
        gotoOnlinePaymentActivity(invoiceList.get(position));
        // Set after startActivity; this activity's onResume runs when the user comes back and uses
        // up the flag.
        shouldFetchInvoices = true;
    }

    private void fetchAllInvoices() {
        // The dialog is hidden only in onResponse; the failure path leaves it up through the
        // retries unless the user cancels it.
        showProgress();

        long schoolId = SP.SCHOOL_ID();

        InvoiceRequest invoiceRequest = new InvoiceRequest(schoolId);

        Call<InvoiceResponse> apiCall = PeltavioRestClient.getInstance().getApiService().fetchAllInvoices(invoiceRequest);
        apiCall.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                hideProgress();
                // All three checks must pass: HTTP success, a parsed body, and the server's own
                // isOk flag.
                if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
                    invoiceList = response.body().getResponseObject().getInvoiceList();
                    // The adapter keeps its own list reference, so hand it the new list
                    adapter = new PendingPaymentsListAdapter(PendingPaymentsActivity.this, invoiceList);
                    recyclerView.setAdapter(adapter);
                } else if (response.body() != null && !response.body().getMessage().equals("")) {
                    // An unsuccessful body with a non-empty message shows that message; otherwise
                    // the generic error text is shown.
                    Toast.makeText(PendingPaymentsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PendingPaymentsActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                // The retry is posted to the main looper, so fetchAllInvoices, which touches the
                // dialog and views, runs on the UI thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                // After 3000 ms a new request is sent and the progress dialog is shown again; the
                // only stop is the activity finishing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A closed list asks no more.
                        if (!isFinishing()) fetchAllInvoices();
                    }
                }, 3000);
            }
        });
    }

    public void showProgress() {
        // The dialog is created once and reused; setting it cancelable lets the back key dismiss
        // it while a request is still running.
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Does nothing when no dialog is showing, for example when a response arrives after the
        // user has cancelled it.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
