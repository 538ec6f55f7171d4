/*
 * Shows the current student's certificates in a vertical list, and only after a server check
 * allows it. onCreate sets up the RecyclerView and starts the check request. Only when that
 * reply's JSON has isOk true does a second request fetch the certificates, and its result then
 * becomes the adapter. The two requests always run one after the other, never in parallel. Ids for
 * the check come from SP, while ids for the fetch are strings read from
 * AppUtils.sharedpreferences.
 */
package com.peltavio.certificates.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.admissionEnquiry.restClient.AdmissionEnquiryRestClient;
import com.peltavio.certificates.adapters.CertificateAdapter;
import com.peltavio.certificates.models.Certificate;
import com.peltavio.certificates.models.FetchCertificatesRequest;
import com.peltavio.certificates.models.FetchCertificatesResponse;
import com.peltavio.marksModule.models.request.CombinedMarksheetInput;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificatesActivity extends AppCompatActivity {
    private RecyclerView rvCertificate;
    /**
     * Null until a certificate fetch succeeds; each success replaces it together with the adapter.
     */
    private List<Certificate> certificateList;
    private CertificateAdapter certificateAdapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificates);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.certificate));
        }
        // The layout manager is attached here. The adapter is attached later, from the fetch
        // callback.
        rvCertificate = findViewById(R.id.rvCertificate);
        rvCertificate.setLayoutManager(new LinearLayoutManager(CertificatesActivity.this, LinearLayoutManager.VERTICAL, false));
        rvCertificate.setItemAnimator(new DefaultItemAnimator());
       // Starts the check-then-fetch chain. The list stays empty until both requests succeed.
       checkIsUserShowMarkSheet();
    }

    /**
     * Sends the student, school and academic-year ids from SP to the defaulter check. A reply with
     * isOk false, or a non-2xx status, ends the chain with no message. A transport failure or an
     * unreadable reply shows a toast.
     */
    private void checkIsUserShowMarkSheet() {
        long studentId = SP.STUDENT_ID();
        long schoolId = SP.SCHOOL_ID();
        int academicYearId = SP.ACADEMIC_YEAR_ID();
        CombinedMarksheetInput input = new CombinedMarksheetInput(schoolId, academicYearId, studentId);
        PeltavioRestClient.getInstance().getApiService().checkDefaulterForCurrentMonthStudentWise(input).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The raw body is parsed by hand instead of through a model. A missing
                        // "isOk" key makes getBoolean throw a JSONException.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("isOk")) {
                            getCertificatesForUser();
                        }
                    } catch (JSONException e) {
                        // Parse and read errors show the generic error text.
                        Toast.makeText(CertificatesActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                    catch (IOException e) {
                        Toast.makeText(CertificatesActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(CertificatesActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks the user id by user type, sends it with the school id, and on success builds a fresh
     * adapter over the returned list.
     */
    private void getCertificatesForUser() {
        String userId;
        // user type "5" requests with its own id, others with the child's id
        if (AppUtils.sharedpreferences.getString("userTypeId", "").equals(AppPrivilegeConstants.USER_TYPE_STUDENT)) {
            userId = AppUtils.sharedpreferences.getString("userId", "");
        } else {
            userId = AppUtils.sharedpreferences.getString("childId", "");
        }
        // Missing preference keys come back as "" and are sent as empty ids.
        String schoolId = AppUtils.sharedpreferences.getString("schoolId", "");

        FetchCertificatesRequest fetchCertificatesRequest = new FetchCertificatesRequest(userId, schoolId);
        AdmissionEnquiryRestClient.getInstance().getApiService().fetchCertificates(fetchCertificatesRequest).enqueue(new Callback<FetchCertificatesResponse>() {
            @Override
            public void onResponse(Call<FetchCertificatesResponse> call, Response<FetchCertificatesResponse> response) {
                if (response.isSuccessful()) {
                    FetchCertificatesResponse fetchCertificatesResponse = response.body();
                    // An ok flag of false shows the server's message. A non-2xx status or a
                    // transport failure shows the generic error text instead.
                    if (fetchCertificatesResponse.isOk()) {
                        certificateList = fetchCertificatesResponse.getCertificateList();
                        // A new adapter is created on every success rather than updating the
                        // existing one.
                        certificateAdapter = new CertificateAdapter(CertificatesActivity.this, certificateList);
                        rvCertificate.setAdapter(certificateAdapter);
                    } else {
                        Toast.makeText(App.getContext(), fetchCertificatesResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FetchCertificatesResponse> call, Throwable t) {
                Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handles the up arrow enabled in onCreate by closing the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
