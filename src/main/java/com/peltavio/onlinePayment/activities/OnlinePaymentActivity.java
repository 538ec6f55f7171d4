/*
 * Lets the user pay a school amount online, either by reusing an invoice passed in or by creating
 * one from a typed amount and remarks, then opens the payment link. By default it first asks the
 * server for the school's invoices. A non-empty list sends the user to PendingPaymentsActivity and
 * closes this screen, while an empty list shows the entry form. The form has two steps: Pay locks
 * the fields and shows Edit and Confirm, and Edit unlocks them. Confirm then opens the passed
 * invoice's URL or creates a new invoice. The intent-driven flags shouldFetchInvoices and invoice
 * choose between these paths.
 */
package com.peltavio.onlinePayment.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.onlinePayment.models.request.CreateInvoiceRequest;
import com.peltavio.onlinePayment.models.request.InvoiceRequest;
import com.peltavio.onlinePayment.models.response.CreateInvoiceResponse;
import com.peltavio.onlinePayment.models.response.Invoice;
import com.peltavio.onlinePayment.models.response.InvoiceResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePaymentActivity extends AppCompatActivity {

    private ImageView ivSchoolLogo;
    private EditText etAmount, etRemarks;
    private LinearLayout llEditConfirmContainer;
    private Button btnEdit, btnConfirm, btnPay;
    private View backgroundView;
    private ProgressBar progressBar;
    private RelativeLayout rlContainer;
    /**
     * Defaults to true, so a launch without the extra goes through the invoice check.
     */
    private boolean shouldFetchInvoices = true;
    /**
     * Set only from the "invoice" extra. When it is present and shouldFetchInvoices is false,
     * Confirm opens its URL instead of creating a new invoice.
     */
    private Invoice invoice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));

        // initViews must come before initActions, setViews and initData, which all use the views
        // it looks up. initData must come before the check below because it sets
        // shouldFetchInvoices.
        setupActionBar();
        initViews();
        initActions();
        setViews();
        initData();
        if (shouldFetchInvoices) {
            fetchAllInvoices();
        } else {
            btnPay.setVisibility(View.VISIBLE);
            rlContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.online_payment));
            }
        }
    }

    private void setViews() {
        // A blank profile picture value loads the bundled placeholder; otherwise Picasso loads the
        // stored picture into the logo view.
        if (SP.USER_PROFILE_PIC().trim().length() == 0) {
            Picasso.get().load(R.drawable.profile_placeholder).placeholder(AppCompatResources.getDrawable(this, R.drawable.profile_placeholder)).into(ivSchoolLogo);
        } else {
            Picasso.get().load(SP.USER_PROFILE_PIC()).into(ivSchoolLogo);
        }
    }

    private void initData() {
        if (getIntent() != null) {
            // Missing extras fall back to true and null, which behaves the same as a launch with
            // no extras.
            shouldFetchInvoices = getIntent().getBooleanExtra("shouldFetchInvoices", true);
            invoice = (Invoice) getIntent().getSerializableExtra("invoice");
            if (invoice != null) {
                // Prefills the form so the user sees the invoice's amount and remarks before
                // pressing Pay.
                etAmount.setText(invoice.getTotalAmount());
                etRemarks.setText(invoice.getRemarks());
            }
        }
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        rlContainer = findViewById(R.id.rlContainer);
        ivSchoolLogo = findViewById(R.id.ivMarksheetLogo);
        etAmount = findViewById(R.id.etAmount);
        etRemarks = findViewById(R.id.etRemarks);
        llEditConfirmContainer = findViewById(R.id.llEditConfirmContainer);
        btnEdit = findViewById(R.id.btnEdit);
        btnConfirm = findViewById(R.id.btnConfirm);
        btnPay = findViewById(R.id.btnPay);
        backgroundView = findViewById(R.id.backgroundView);
    }

    private void initActions() {
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePayButton(false);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new invoice is created whenever invoice checking is on or no invoice was
                // passed. Only a passed invoice with checking off reuses its existing URL.
                if (shouldFetchInvoices || invoice == null) {
                    fetchPaymentLink();
                } else {
                    AppUtils.openLink(invoice.getUrl());
                }
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank amount, or text that is not a number such as a lone ".", is rejected
                // here; any other amount moves the form to the locked Edit/Confirm step.
                if (!etAmount.getText().toString().trim().matches("\\d+(\\.\\d*)?|\\.\\d+")) {
                    Toast.makeText(OnlinePaymentActivity.this, App.getContext().getResources().getString(R.string.please_enter_a_valid_amount), Toast.LENGTH_SHORT).show();
                } else {
                    hidePayButton(true);
                }
            }
        });
    }

    private void fetchPaymentLink() {

        // backgroundView appears with the progress bar, and both are hidden again in every
        // callback path.
        progressBar.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);

        // Reached only through Confirm after Pay accepted a numeric amount. parseDouble turns
        // text such as "150.50" into 150.5.
        double amount = Double.parseDouble(etAmount.getText().toString().trim());
        String remarks = etRemarks.getText().toString().trim();

        etAmount.clearFocus();
        etRemarks.clearFocus();

        CreateInvoiceRequest createInvoiceRequest = new CreateInvoiceRequest(SP.SCHOOL_ID(), amount, remarks);

        PeltavioRestClient.getInstance().getApiService().createInvoice(createInvoiceRequest).enqueue(new Callback<CreateInvoiceResponse>() {
            @Override
            public void onResponse(Call<CreateInvoiceResponse> call, Response<CreateInvoiceResponse> response) {
                progressBar.setVisibility(View.GONE);
                backgroundView.setVisibility(View.GONE);
                // A failed status, a missing body or a body with isOk false all count as failure.
                // A toast appears only when the body exists and carries a non-empty message;
                // otherwise the failure shows nothing.
                if (!response.isSuccessful() || response.body() == null || !response.body().isOk()) {
                    if (response.body() != null && !response.body().getMessage().equals("")) {
                        Toast.makeText(OnlinePaymentActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The link is opened through AppUtils, and this screen stays open behind it.
                    AppUtils.openLink(response.body().getResponseObject().getPaymentLink());
                }
            }

            @Override
            public void onFailure(Call<CreateInvoiceResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                backgroundView.setVisibility(View.GONE);
                Toast.makeText(OnlinePaymentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * true locks both fields and swaps the Pay button for the Edit/Confirm row; false reverses
     * both.
     */
    private void hidePayButton(boolean shouldHide) {
        etAmount.setEnabled(!shouldHide);
        etRemarks.setEnabled(!shouldHide);
        if (shouldHide) {
            llEditConfirmContainer.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
        } else {
            llEditConfirmContainer.setVisibility(View.GONE);
            btnPay.setVisibility(View.VISIBLE);
        }
    }

    private void showError() {
        Toast.makeText(this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
    }

    /**
     * The progress bar is hidden only in onResponse, so it stays visible through the retries that
     * onFailure schedules.
     */
    private void fetchAllInvoices() {
        progressBar.setVisibility(View.VISIBLE);
        long schoolId = SP.SCHOOL_ID();
        InvoiceRequest invoiceRequest = new InvoiceRequest(schoolId);
        PeltavioRestClient.getInstance().getApiService().fetchAllInvoices(invoiceRequest).enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                progressBar.setVisibility(View.GONE);
                if (!response.isSuccessful() || response.body() == null || !response.body().isOk()) {
                    showError();
                } else {
                    // A non-empty invoice list hands off to the listing screen; an empty one
                    // reveals the form for a new payment.
                    if (response.body().getResponseObject().getInvoiceList().size() > 0) {
                        gotoListingPage(response.body().getResponseObject().getInvoiceList());
                    } else {
                        btnPay.setVisibility(View.VISIBLE);
                        rlContainer.setVisibility(View.VISIBLE);
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.online_payment));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {

                // Every network failure schedules another attempt 3000 ms later on the main
                // thread, with no message to the user. This repeats until a reply arrives.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchAllInvoices();
                    }
                }, 3000);
            }
        });
    }

    private void gotoListingPage(List<Invoice> invoiceList) {
        Intent intent = new Intent(this, PendingPaymentsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The cast needs the list's runtime class to be Serializable for the extra to be written.
        intent.putExtra("invoiceList", (Serializable) invoiceList);
        startActivity(intent);
        // Finishing here and zeroing both transitions makes the listing screen replace this one
        // without animation, so back does not return to this screen.
        finish();
        overridePendingTransition(0, 0);
    }

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu selection reaches the superclass handler.
        return true;
    }
}
