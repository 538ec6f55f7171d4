/*
 * Builds fee actions on top of the receipt web screen. onCreate decides from the Intent whether
 * the fee is still due, shows or hides Pay, fixes the template, month and student ids, and asks
 * FeeDetailsPresenterImplementor for the fee's details; the presenter answers through the
 * FeeDetailsView callbacks. Only a successful answer wires the Pay, instalment receipts and
 * receipt PDF buttons, since each needs the returned details. openReceiptPdf gets the PDF's
 * address from fetchFeeReceipt and opens it in FeeReceiptViewer.
 */
package com.peltavio.feesModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.peltavio.R;
import com.peltavio.feesModule.activities.FeeReceiptLikeWebActivity;
import com.peltavio.feesModule.activities.FeeReceiptListingActivity;
import com.peltavio.feesModule.documentViewer.FeeReceiptViewer;
import com.peltavio.feesModule.models.FeePaymentDetails.response.core.FeeDetailsResponseDetails;
import com.peltavio.feesModule.models.FeePaymentDetails.response.wrapper.FeeDetailsResponse;
import com.peltavio.feesModule.models.FetchFeeReceipt.FetchFeeReceipt;
import com.peltavio.feesModule.myInterfaces.FeeDetailsView;
import com.peltavio.feesModule.payment.FeePaymentNewActivity;
import com.peltavio.feesModule.presenterImplementors.FeeDetailsPresenterImplementor;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One student's receipt of one fee, opened from the due list and from the admin's per-student
 * list with the extras that FeeReceiptLikeWebActivity reads. A fee still due (feePaidStatus not
 * 1) shows the pay button too, unless the starter sets hidePayButton; it opens the payment screen
 * with the fee's details. Once the details name the student's admission number, the student's
 * instalment receipts and receipt PDF open from here.
 */
public class FeeReceipt extends FeeReceiptLikeWebActivity implements FeeDetailsView {

    /**
     * These three are read once in onCreate and used again when Pay is tapped, so the payment
     * screen gets the same ids the details were fetched with.
     */
    private int templateId;
    private int monthId;
    private long studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any status other than 1 counts as due, a missing extra too, since it reads as 0.
        boolean due = getIntent().getIntExtra("feePaidStatus", 0) != 1;
        // Pay shows only for a due fee that the starter doesn't hide; until details arrive it is
        // visible but does nothing, as its listener is set on success.
        findViewById(R.id.btnPay).setVisibility(due && !getIntent().getBooleanExtra("hidePayButton", false) ? View.VISIBLE : View.GONE);
        // Both ids default to 0 when the starter doesn't pass them.
        templateId = getIntent().getIntExtra("selectedTemplateId", 0);
        monthId = getIntent().getIntExtra("selectedMonthId", 0);
        // A non-empty studentId extra, as from the admin's per-student list, wins over the
        // logged-in student's id; it must be a number, since Long.parseLong throws on anything
        // else.
        studentId = AppUtils.stringNotEmpty(getIntent().getStringExtra("studentId")) ? Long.parseLong(getIntent().getStringExtra("studentId")) : SP.STUDENT_ID();
        // The last argument is 1 for a due fee and 2 otherwise; the two zeros are passed as they
        // stand.
        new FeeDetailsPresenterImplementor(this).fetchTemplateDetailsForParent2(SP.SCHOOL_ID(), studentId, SP.ACADEMIC_YEAR_ID(), templateId, 0, 0, due ? 1 : 2);
    }

    @Override
    public void onFetchFeeDetailsSuccess(FeeDetailsResponse response) {
        // Boolean.TRUE.equals treats a null getOk as failure without unboxing it.
        if (response == null || !Boolean.TRUE.equals(response.getOk())) {
            // Without a response there is no server message, so the generic text shows instead.
            Toast.makeText(this, response == null ? getString(R.string.something_went_wrong) : response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        FeeDetailsResponseDetails details = response.getFeeDetailsResponseDetails();
        // The listeners capture these details, so every tap uses the figures from the last
        // successful fetch.
        findViewById(R.id.btnPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(details);
            }
        });
        findViewById(R.id.btnInstalmentReceipts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeeReceipt.this, FeeReceiptListingActivity.class)
                        .putExtra("admissionNumber", details.getAdmissionNumber()));
            }
        });
        findViewById(R.id.btnReceiptPdf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReceiptPdf(details.getAdmissionNumber());
            }
        });
        // The receipts row shows only when the details name an admission number, as both its
        // buttons need one.
        findViewById(R.id.llReceipts).setVisibility(AppUtils.stringNotEmpty(details.getAdmissionNumber()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFetchFeeDetailsError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** The payment screen, with the fee as the details give it; the server reads paymentDetails back as "student|template|month". */
    private void pay(FeeDetailsResponseDetails details) {
        Intent intent = new Intent(this, FeePaymentNewActivity.class);
        intent.putExtra("amount", String.valueOf(details.getTotalToBePaid()));
        intent.putExtra("fine", String.valueOf(details.getFine()));
        intent.putExtra("templateId", String.valueOf(templateId));
        intent.putExtra("monthId", String.valueOf(monthId));
        intent.putExtra("studentId", String.valueOf(studentId));
        intent.putExtra("dueDate", details.getDueDate());
        // For example studentId 512, templateId 3 and monthId 7 give "512|3|7".
        intent.putExtra("paymentDetails", studentId + "|" + templateId + "|" + monthId);
        // String.valueOf turns a null admission number into the text "null".
        intent.putExtra("admNo", String.valueOf(details.getAdmissionNumber()));
        startActivity(intent);
    }

    private void openReceiptPdf(String admissionNumber) {
        FetchFeeReceipt request = new FetchFeeReceipt();
        request.setSchoolId(SP.SCHOOL_ID());
        request.setAcademicYearId(SP.ACADEMIC_YEAR_ID());
        request.setAdmissionNumber(admissionNumber);
        // The progress stays up until one of the two callbacks hides it.
        showProgress();
        PeltavioRestClient.getInstance().getApiService().fetchFeeReceipt(request).enqueue(new Callback<FetchFeeReceipt>() {
            @Override
            public void onResponse(Call<FetchFeeReceipt> call, Response<FetchFeeReceipt> response) {
                hideProgress();
                // Only a body with isOk true opens the viewer; an HTTP error, which leaves body()
                // null, shows the generic message.
                if (response.body() != null && response.body().isOk()) {
                    startActivity(new Intent(FeeReceipt.this, FeeReceiptViewer.class).putExtra("marksheetUrl", response.body().getUrl()));
                } else {
                    Toast.makeText(FeeReceipt.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FetchFeeReceipt> call, Throwable t) {
                // No reply at all is reported as a connectivity problem.
                hideProgress();
                Toast.makeText(FeeReceipt.this, getString(R.string.check_connectivity), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
