/*
 * Lists the payment gateways configured for the current school and, when the user taps one, sends
 * the fee described by the launching intent through it. onCreate copies the fee fields from the
 * intent and requests the vendor list, which fills the RecyclerView. Taps arrive in
 * onPayButtonClick. Value 2 runs three requests in a chain (gateway keys, parent details, order
 * creation), each started only from the previous one's success, and then opens Razorpay Checkout;
 * its success callback confirms the payment with the server. Value 5 fetches merchant data and
 * builds a request string for ICICIPaymentActivity, while values 1, 3 and 4 hand a Base64 copy of
 * the details to another activity. keyId, keySecret, orderId and vendorIciciId are written by one
 * callback and read by a later step, so the steps must keep this order.
 */
package com.peltavio.feesModule.payment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowInsets;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feesModule.activities.TabHostActivity;
import com.peltavio.feesModule.payment.adapter.PaymentMethodShowAdapter;
import com.peltavio.feesModule.payment.model.FetchMultipleVendorData;
import com.peltavio.feesModule.payment.model.IciciRequestData;
import com.peltavio.feesModule.payment.model.ParentData;
import com.peltavio.feesModule.payment.model.PaymentEnsureData;
import com.peltavio.feesModule.payment.model.PaymentResponseData;
import com.peltavio.feesModule.payment.model.RazorPayOrderRequestData;
import com.peltavio.feesModule.payment.model.SecretKeyData;
import com.peltavio.feesModule.payment.model.VendorDetailsData;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.searchUsers.model.response.core.SearchUser;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeePaymentNewActivity extends AppCompatActivity implements PaymentResultWithDataListener, ExternalWalletListener, PaymentMethodShowAdapter.RecyclerViewPaymentMethodAdapterListener {


    /**
     * Built once in onCreate as a non-cancelable dialog whose Ok button does nothing, then reused
     * by onExternalWalletSelected, which only swaps in the message before showing it.
     */
    private AlertDialog.Builder alertDialogBuilder;
    RecyclerView rvPaymentPageList;
    /**
     * Both start empty and are filled from the getSecretKey response. getParentDetails refuses to
     * continue while keyId is empty, getOrderDetails sends both to the server, and startPayment
     * hands keyId to Checkout.
     */
    String keyId = "", keySecret = "";
    /**
     * Fee in major currency units, parsed from the "amount" extra. getParentDetails stops the
     * chain when it is 0, and startPayment converts it to the smallest unit by multiplying by 100.
     */
    Double amount = 0.0;
    /**
     * Created lazily by the first showProgress call and reused afterwards, so every step of a
     * chain shows and hides the same dialog.
     */
    private Dialog pdProgress;
    /**
     * Device line number, set only once READ_PHONE_NUMBERS is granted and null until then.
     * getParentDetails uses it when the stored parent mobile is rejected.
     */
    String myMobilePhoneNumber;
    /**
     * paymentDetails comes from the intent and is forwarded Base64-encoded for vendors 1, 3 and 4.
     * orderId is set from the order-creation response and later read by startPayment and
     * saveRazorPayTransactionOnServer.
     */
    String paymentDetails = "", orderId = "";
    String fine = "";
    String selectedTemplateId = "";
    String monthId = "";
    String studentId = "";
    String dueDate = "";
    /**
     * Keeps "NA" when the extra is the literal text "null". An extra that is absent altogether
     * makes Objects.equals false, so admNo becomes Java null.
     */
    String admNo = "NA";
    private PaymentMethodShowAdapter mAdapter;
    /**
     * Set to the tapped value (5) before getIciciKeySecretData runs, because that request's
     * callback reads it only later, when it passes it on as the "vendorId" extra.
     */
    int vendorIciciId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_payment_new);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        rvPaymentPageList = findViewById(R.id.rvPaymentPageList);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.fee_payment));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }

        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("Payment Result");
        alertDialogBuilder.setPositiveButton("Ok", (dialog, which) -> {
        });

        // The amount extra is required: requireNonNull throws when it is missing, and parseDouble
        // throws on non-numeric text such as "". The other extras may come back null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            amount = Double.parseDouble(Objects.requireNonNull(getIntent().getStringExtra("amount")));
            fine = getIntent().getStringExtra("fine");
            selectedTemplateId = getIntent().getStringExtra("templateId");
            monthId = getIntent().getStringExtra("monthId");
            studentId = getIntent().getStringExtra("studentId");
            dueDate = getIntent().getStringExtra("dueDate");
            paymentDetails = getIntent().getStringExtra("paymentDetails");
            if (!Objects.equals(getIntent().getStringExtra("admNo"), "null"))
                admNo = getIntent().getStringExtra("admNo");
        }
        // The vendor list request does not need the phone number, which only getParentDetails
        // reads, after the user has picked a gateway.
        fetchPaymentMethodDetails();
        // With the permission already granted the number is read at once. Otherwise a request with
        // code 100 is made, and onRequestPermissionsResult reads the number if the user grants it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            myMobilePhoneNumber = telephonyManager.getLine1Number();
        }
    }

    /**
     * Request code 100 must match the check in onRequestPermissionsResult, or the number is never
     * read after the grant.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_PHONE_NUMBERS}, 100);
            }
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after Checkout closes, so the status
        // and navigation bars are shown again on API 30 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getInsetsController().show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the real permission state instead of reading grantResults. On denial the
        // number stays null and getParentDetails falls back to that null.
        if (requestCode == 100) {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            myMobilePhoneNumber = telephonyManager.getLine1Number();
        }

    }

    /**
     * Each call builds a fresh adapter over the given list. Passing this activity as the listener
     * is what routes taps to onPayButtonClick.
     */
    private void setAdapter(List<VendorDetailsData> vendorDetailsData) {
        mAdapter = new PaymentMethodShowAdapter(vendorDetailsData, this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvPaymentPageList.setLayoutManager(mLayoutManager);
        rvPaymentPageList.setItemAnimator(new DefaultItemAnimator());
        rvPaymentPageList.setAdapter(mAdapter);
    }

    /**
     * First step of the value-2 chain. It shows progress and asks for the gateway keys of the
     * selected template in live mode. Only an isOk response with a non-empty keyId moves on to
     * getParentDetails; every other outcome hides the progress dialog, and HTTP or network
     * failures also toast.
     */
    private void getSecretKey() {
        showProgress();
        long schoolId = SP.SCHOOL_ID();
        FetchMultipleVendorData fetchMultipleVendorData = new FetchMultipleVendorData();
        fetchMultipleVendorData.schoolId = schoolId;
        fetchMultipleVendorData.mode = "live";
        fetchMultipleVendorData.templateId = selectedTemplateId;
        PeltavioRestClient.getInstance().getApiService().fetchMultipleVendorDetails(fetchMultipleVendorData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("isOk")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("responseObject");
                            keyId = jsonObject1.getString("keyId");
                            keySecret = jsonObject1.getString("keySecret");
                            // org.json getString throws JSONException for a missing key, which the
                            // catch below handles. So in practice only an empty keyId ends the
                            // chain at this point.
                            if (keyId.isEmpty() || keyId == null) {
                                hideProgress();
                            } else {
                                getParentDetails();
                            }
                        } else
                            hideProgress();
                    } catch (JSONException | IOException e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(FeePaymentNewActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step of the chain. It posts the school and user ids and continues only when the
     * response is isOk and parentStatus is exactly "active". Otherwise it hides progress and shows
     * nothing.
     */
    private void getParentDetails() {
        long schoolId = SP.SCHOOL_ID();
        ParentData parentData = new ParentData();
        parentData.schoolId = schoolId;
        parentData.parentId = SP.USER_ID();
        PeltavioRestClient.getInstance().getApiService().fetchParentDetails(parentData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("isOk")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("responseObject");
                            if (jsonObject1.getString("parentStatus").equals("active")) {
                                String parentName = jsonObject1.getString("parentName");
                                String description = jsonObject1.getString("description");
                                String imageUrl = jsonObject1.getString("logo");
                                String currency = jsonObject1.getString("currency");
                                String parentEmail = jsonObject1.getString("parentEmail");
                                String parentMobile = "";
                                int firstDigit = 0;
                                // The stored mobile is used only when its first digit is 6 or higher, otherwise the device number
                                try {
                                    // Worked cases: "9876543210" gives digit 9, so the stored
                                    // number is used. "0123456789" gives 0, and an empty value
                                    // leaves firstDigit at 0, so both fall back to the device
                                    // number. A non-digit first character gives -1 from
                                    // Character.digit and falls back as well.
                                    if (!jsonObject1.getString("parentMobile").trim().isEmpty()) {
                                        firstDigit = Character.digit(jsonObject1.getString("parentMobile").charAt(0), 10);
                                    }
                                    if (!jsonObject1.getString("parentMobile").isEmpty() && firstDigit >= 6) {
                                        parentMobile = jsonObject1.getString("parentMobile");
                                    } else {
                                        parentMobile = myMobilePhoneNumber;
                                    }
                                } catch (Exception e) {
                                    // A missing parentMobile key throws here; parentMobile then
                                    // stays "" and the error is reported, but the flow still
                                    // continues to order creation.
                                    AppUtils.sendExceptionToServer(e, "");
                                }
                                String studentName = jsonObject1.getString("studentName");
                                // This local variable shadows the studentId field, so the order
                                // request carries the server's student id, not the one from the
                                // intent.
                                String studentId = jsonObject1.getString("studentId");

                                // amount is a boxed Double, so the comparison with 0 unboxes it. A
                                // zero fee or an empty key ends the chain with the progress dialog
                                // hidden.
                                if (!keyId.isEmpty() && amount != 0) {
                                    getOrderDetails(parentName, parentEmail, parentMobile, imageUrl, description, currency, studentId, studentName);
                                } else
                                    hideProgress();
                            } else
                                hideProgress();
                        } else
                            hideProgress();
                    } catch (JSONException | IOException e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(FeePaymentNewActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Third step of the chain. The order request mixes intent fields, the fetched keys, school
     * values from SP and parent data. Numbers are sent as text, so an amount of 1250.0 becomes
     * "1250.0".
     */
    private void getOrderDetails(String parentName, String parentEmail, String parentMobile, String imageUrl, String description, String currency, String studentId, String stName) {
        RazorPayOrderRequestData razorPayOrderRequestData = new RazorPayOrderRequestData();
        razorPayOrderRequestData.schoolId = String.valueOf(SP.SCHOOL_ID());
        razorPayOrderRequestData.amount = String.valueOf(amount);
        razorPayOrderRequestData.templateId = selectedTemplateId;
        razorPayOrderRequestData.monthId = monthId;
        razorPayOrderRequestData.studentId = studentId;
        razorPayOrderRequestData.lateFine = fine;
        razorPayOrderRequestData.dueDate = dueDate;
        razorPayOrderRequestData.keyId = keyId;
        razorPayOrderRequestData.keySecret = keySecret;
        razorPayOrderRequestData.schName = SP.SCHOOL_NAME();
        razorPayOrderRequestData.stName = stName;
        razorPayOrderRequestData.mode = "live";
        razorPayOrderRequestData.ptName = parentName;
        razorPayOrderRequestData.ptMob = parentMobile;
        PeltavioRestClient.getInstance().getApiService().generateRequestForm(razorPayOrderRequestData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Progress is hidden as soon as the body parses, so the dialog is already
                        // gone when Checkout opens or the error toast appears.
                        hideProgress();
                        if (jsonObject.getBoolean("isOk")) {
                            // getString followed by a second parse accepts responseObject both as
                            // a nested object and as JSON text, because org.json returns the
                            // object's JSON text when the value is not a string.
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("responseObject"));
                            orderId = jsonObject1.getString("orderId");
                            startPayment(parentName, imageUrl, description, currency, parentEmail, parentMobile);
                        } else
                            Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                    } catch (JSONException | IOException e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(FeePaymentNewActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs from onCreate before any showProgress call, so its hideProgress calls may find no
     * dialog. Unlike the other requests, mode is sent as "". Retrofit maps the reply into
     * PaymentResponseData instead of raw JSON.
     */
    private void fetchPaymentMethodDetails() {
        long schoolId = SP.SCHOOL_ID();
        SecretKeyData secretKeyData = new SecretKeyData();
        secretKeyData.schoolId = schoolId;
        secretKeyData.mode = "";
        PeltavioRestClient.getInstance().getApiService().checkMultiplePaymentGatewaysForSchool(secretKeyData).enqueue(new Callback<PaymentResponseData>() {
            @Override
            public void onResponse(@NonNull Call<PaymentResponseData> call, @NonNull Response<PaymentResponseData> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        if (response.body().isOk()) {
                            List<VendorDetailsData> vendorDetailsData2 = new ArrayList<>();
                            // Builds a new list from the response's vendors, so after the loop the
                            // RecyclerView shows every one of them. An empty vendor list leaves
                            // the RecyclerView with no adapter.
                            for (int k = 0; k < response.body().getVendorDetailsData().size(); k++) {
                                vendorDetailsData2.add(response.body().getVendorDetailsData().get(k));
                                setAdapter(vendorDetailsData2);
                            }
                        } else
                            hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PaymentResponseData> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(FeePaymentNewActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Confirms a completed Checkout payment by sending the payment id, the stored orderId and true
     * as call arguments. A "SUCCESS" STATUS opens TabHostActivity with CLEAR_TOP; any other status
     * toasts "Payment Failure".
     */
    private void saveRazorPayTransactionOnServer(String paymentId) {
        PaymentEnsureData paymentEnsureData = new PaymentEnsureData();
        paymentEnsureData.razorpay_payment_id = paymentId;
        paymentEnsureData.razorpay_order_id = orderId;
        paymentEnsureData.IsAndroid = "true";
        PeltavioRestClient.getInstance().getApiService().saveRazorPayTransactionOnServer(paymentId, orderId, true).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("isOk")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("responseObject");
                            if (jsonObject1.getString("STATUS").equals("SUCCESS")) {
                                Intent intent = new Intent(FeePaymentNewActivity.this, TabHostActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                hideProgress();
                                Toast.makeText(FeePaymentNewActivity.this, "Payment Failure", Toast.LENGTH_SHORT).show();
                            }
                        } else
                            hideProgress();
                    } catch (Exception e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(FeePaymentNewActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First step of the value-5 path. It fetches the live merchant id and AES key for the school
     * and passes them, with the vendor value stored by onPayButtonClick, to
     * generateICICIRequestString.
     */
    private void getIciciKeySecretData() {
        long schoolId = SP.SCHOOL_ID();
        SecretKeyData secretKeyData = new SecretKeyData();
        secretKeyData.schoolId = schoolId;
        secretKeyData.mode = "live";
        PeltavioRestClient.getInstance().getApiService().fetchMultipleVendorDetailsForIcici(secretKeyData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("isOk")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("responseObject");
                            String merchantId = jsonObject1.getString("icicMerchnatId");
                            String encryptionKey = jsonObject1.getString("aesEncryptionkey");
                            String subMerchantId = jsonObject1.getString("icicSubMerchnatId");
                            generateICICIRequestString(merchantId, encryptionKey, vendorIciciId);

                        } else {
                            hideProgress();
                        }
                    } catch (IOException e) {
                        hideProgress();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        hideProgress();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(FeePaymentNewActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the first locally stored search-user record for the saved userId to get the student,
     * parent, class and section names. Preconditions: templateId, monthId and studentId must parse
     * as long, fine must parse as double, and that user list must not be empty. Otherwise a
     * NumberFormatException or an index exception is thrown here, before any request is sent.
     */
    private void generateICICIRequestString(String merchantId, String encryptionKey, int vendorIciciId) {
        List<SearchUser> searchUserList = AppUtils.databaseHandler.getSearchUserList(AppUtils.sharedpreferences.getString("userId", ""));
        IciciRequestData iciciRequestData = new IciciRequestData();
        iciciRequestData.setSchoolId(SP.SCHOOL_ID());
        iciciRequestData.setTemplateId(Long.parseLong(selectedTemplateId));
        iciciRequestData.setMonthId(Long.parseLong(monthId));
        iciciRequestData.setStudentId(Long.parseLong(studentId));
        iciciRequestData.setAmount(amount);
        iciciRequestData.setLateFine(Double.parseDouble(fine));
        iciciRequestData.setDueDate(dueDate);
        iciciRequestData.setMode("live");
        iciciRequestData.setSchoolName(SP.SCHOOL_NAME());
        iciciRequestData.setStName(searchUserList.get(0).getName());
        iciciRequestData.setPtName(searchUserList.get(0).getParentName());
        iciciRequestData.setPtMob(SP.MOBILE_NUMBER());
        iciciRequestData.setParentEmail(SP.EMAIL_ID());
        iciciRequestData.setAdm(admNo);
        iciciRequestData.setClassName(searchUserList.get(0).getClassName());
        iciciRequestData.setSectionName(searchUserList.get(0).getSectionName());
        iciciRequestData.setIcicMerchnatId(merchantId);
        iciciRequestData.setAesEncryptionkey(encryptionKey);
        PeltavioRestClient.getInstance().getApiService().generateICICIRequestString(iciciRequestData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getBoolean("isOk")) {
                            // The server-built string goes unchanged into the "feeDetails" extra,
                            // and vendorIciciId is sent as text, "5" here.
                            String responseObject = jsonObject.getString("responseObject");
                            Log.e("paymentDetails====", responseObject);
                            Intent intent = new Intent(FeePaymentNewActivity.this, ICICIPaymentActivity.class);
                            intent.putExtra("vendorId", String.valueOf(vendorIciciId));
                            intent.putExtra("feeDetails", responseObject);
                            startActivity(intent);
                        } else {
                            hideProgress();
                        }
                    } catch (IOException e) {
                        hideProgress();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        hideProgress();
                        Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    hideProgress();
                    Toast.makeText(FeePaymentNewActivity.this, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                hideProgress();
                Toast.makeText(FeePaymentNewActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing while the activity is finishing. Because the dialog is cancelable, the user can
     * dismiss it with back while a request is still running.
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
     * Each of the three guards makes the call a no-op when there is no dialog, the activity is
     * finishing, or the dialog is already hidden. That lets every failure path call it without
     * checking.
     */
    public void hideProgress() {
        if (pdProgress != null && !isFinishing() && pdProgress.isShowing())
            pdProgress.dismiss();
    }

    /**
     * Opens Razorpay Checkout; the outcome comes back through the PaymentResultWithDataListener
     * methods of this activity. amount is sent in the smallest unit: 499.99 times 100 gives
     * 49998.999…, and Math.round yields 49999, where a plain cast would give 49998. order_id ties
     * the payment to the order created in getOrderDetails. Errors while building the options toast
     * their message.
     */
    public void startPayment(String parentName, String imageUrl, String description, String currency, String parentEmail, String parentMobile) {
        final Activity activity = this;
        Checkout.preload(activity);
        Checkout checkout = new Checkout();
        JSONObject options = new JSONObject();
        try {
            JSONObject prefill = new JSONObject();
            prefill.put("email", parentEmail);
            prefill.put("contact", parentMobile);
            options.put("prefill", prefill);
            options.put("name", parentName);
            options.put("description", description);
            options.put("send_sms_hash", true);
            options.put("allow_rotation", true);
            options.put("image", imageUrl);
            options.put("currency", currency);
            options.put("order_id", orderId);
            options.put("amount", Math.round(amount * 100));
            checkout.setKeyID(keyId);
            checkout.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Only shows the selected wallet's data in the shared dialog. The payment is not continued and
     * nothing is saved.
     */
    @Override
    public void onExternalWalletSelected(String s, PaymentData paymentData) {
        try {
            alertDialogBuilder.setMessage("External Wallet Selected:\nPayment Data: " + paymentData.getData());
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows progress again, because getOrderDetails hid it before Checkout opened. The payment id
     * is then confirmed on the server against the orderId stored earlier.
     */
    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        try {
            showProgress();
            saveRazorPayTransactionOnServer(paymentData.getPaymentId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides any visible progress. The error code and message are not shown to the user.
     */
    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        try {
            hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the tapped vendor value, and any value outside 1 to 5 does nothing. Values 1,
     * 3 and 4 hand off to another activity and finish this one. Values 2 and 5 keep this activity
     * alive, because their network callbacks and the Checkout result return here.
     */
    @Override
    public void onPayButtonClick(int value) {
        if (value == 1) {
            Intent intent = new Intent(FeePaymentNewActivity.this, com.peltavio.feesModule.activities.FeePaymentActivity.class);
            // Value 1 goes to the FeePaymentActivity in feesModule.activities. It sends the bare
            // details encoded URL-safe with no line breaks, so the receiver must decode with
            // matching flags.
            intent.putExtra("feeDetails", Base64.encodeToString(paymentDetails.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
            startActivity(intent);
            finish();
        }
        if (value == 2) {
            getSecretKey();
        }
        if (value == 3) {
            Intent intent = new Intent(FeePaymentNewActivity.this, FeePaymentActivity.class);
            intent.putExtra("vendorId", String.valueOf(value));
            // Values 3 and 4 go to the FeePaymentActivity in this package. They append the value
            // to the details before DEFAULT encoding, for example "details|3". DEFAULT adds line
            // breaks every 76 characters.
            intent.putExtra("feeDetails", Base64.encodeToString((paymentDetails + "|" + value).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            startActivity(intent);
            finish();
        }
        if (value == 4) {
            Intent intent = new Intent(FeePaymentNewActivity.this, FeePaymentActivity.class);
            intent.putExtra("vendorId", String.valueOf(value));
            intent.putExtra("feeDetails", Base64.encodeToString((paymentDetails + "|" + value).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
            startActivity(intent);
            finish();
        }
        if (value == 5) {
            // Stored in the field because the vendor value is needed two callbacks later, in
            // generateICICIRequestString.
            vendorIciciId = value;
            getIciciKeySecretData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 1. When no result intent comes back the fixed text is shown. A
        // result intent without a "response" extra yields null, which the toast shows as "Payment
        // Failed: null".
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
            } else {
                String error = data != null ? data.getStringExtra("response") : "Payment canceled or failed";
                Toast.makeText(this, "Payment Failed: " + error, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
