/*
 * Loads the examination list for the signed-in user and shows it as a vertical list, or shows a
 * label when nothing is found. getExamListingDataFromServer shows a blocking progress dialog and
 * picks the student or general endpoint by user type. Both callbacks hide the dialog before
 * touching the views. A successful reply goes to setExamListingAdapter, which builds the adapter
 * on the first load and only swaps the data on later loads. Loading runs from onCreate and again
 * from every onResume, so the list is refreshed whenever the screen comes back to the front.
 */
package com.peltavio.newexaminationmodule.activities;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.adapters.ExaminationListingAdapter;
import com.peltavio.newexaminationmodule.models.request.ExamListingRequest;
import com.peltavio.newexaminationmodule.models.response.core.ExaminationListingItem;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExaminationListingResponse;
import com.peltavio.newexaminationmodule.restClient.ExaminationRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExaminationListingActivity extends AppCompatActivity {
  private RecyclerView recyclerviewExamListing;
  private ExaminationListingAdapter examinationListingAdapter;
  private TextView txtExamsFound;
  private Dialog pdProgress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.examination_listing);

    // Stores the preferences handle in a shared static field;
    // createRequestForExaminationListingApi reads it, so this must run before any fetch starts.
    AppUtils.sharedpreferences = getSharedPreferences(AppUtils.USER_PREFERENCES, 0);

    recyclerviewExamListing = (RecyclerView) findViewById(R.id.recyclerviewExamListing);
    txtExamsFound = findViewById(R.id.txtExamsFound);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.examinations));
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor( R.color.white )));
    }

    // The label stays hidden until a reply shows an empty list or a non-ok result.
    txtExamsFound.setVisibility(View.GONE);
    if (AppUtils.isNetworkAvailable(ExaminationListingActivity.this)) {
      getExamListingDataFromServer();
    } else {
      AppUtils.showInternetError(ExaminationListingActivity.this);
    }

    FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "Exam List");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected( item );
  }

  /**
   * Creates the dialog once and reuses it on later loads; it cannot be cancelled, so the user
   * waits for a callback to dismiss it.
   */
  public void showProgress() {
    if (pdProgress == null) {
      pdProgress = DialogHandler.getInstance().createProgress(ExaminationListingActivity.this, this);
      pdProgress.setCancelable(false);
    }

    pdProgress.show();
  }

  /**
   * Skips dismissal when the activity is finishing or the dialog is absent or hidden, and swallows
   * any exception from dismiss so a late network callback cannot crash the screen.
   */
  public void hideProgress() {
    try {
      if( !isFinishing() && pdProgress != null && pdProgress.isShowing() ) {
        pdProgress.dismiss();
      }
    } catch (Exception ignored){
    }
  }

  /**
   * Builds the request from three stored strings; a missing key is sent as an empty string rather
   * than failing here.
   */
  private ExamListingRequest createRequestForExaminationListingApi () {
    ExamListingRequest examListing = new ExamListingRequest();
    examListing.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
    examListing.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
    examListing.setUserId(AppUtils.sharedpreferences.getString("userId", ""));

    return examListing;
  }

  private void getExamListingDataFromServer() {
    showProgress();

    // User types 5 (student) and 6 (parent) get the student listing
    if (SP.USER_TYPE_ID() == 6 || SP.USER_TYPE_ID() == 5) {
      fetchExaminationsForStudent();
    } else {
      fetchExaminations();
    }
  }

  /**
   * On a transport failure only a toast is shown, and the label and any rows already on screen are
   * left as they were.
   */
  private void fetchExaminationsForStudent() {
    ExaminationRestClient.getInstance().getApiService().fetchExaminationsForStudent(createRequestForExaminationListingApi()).enqueue(new Callback<ExaminationListingResponse>() {
      @Override
      public void onResponse(Call<ExaminationListingResponse> call, Response<ExaminationListingResponse> response) {
        hideProgress();
        // A successful status with an empty body is handled like a non-ok reply, so the label
        // is shown.
        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {

          setExamListingAdapter(response.body().getResponseObject());

        } else {
          txtExamsFound.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onFailure(Call<ExaminationListingResponse> call, Throwable t) {
        hideProgress();
        Toast.makeText(ExaminationListingActivity.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void fetchExaminations() {
    // Same reply handling as the student call, sent to the endpoint used for all other user types.
    ExaminationRestClient.getInstance().getApiService().fetchExaminations(createRequestForExaminationListingApi()).enqueue(new Callback<ExaminationListingResponse>() {
      @Override
      public void onResponse(Call<ExaminationListingResponse> call, Response<ExaminationListingResponse> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {

          setExamListingAdapter(response.body().getResponseObject());

        } else {
          txtExamsFound.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onFailure(Call<ExaminationListingResponse> call, Throwable t) {
        hideProgress();
        Toast.makeText(ExaminationListingActivity.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Sets the label from the list size, then hands the list to the adapter even when it is empty.
   */
  private void setExamListingAdapter(final List<ExaminationListingItem> resultList) {
    if (resultList.size() == 0) {
      txtExamsFound.setVisibility(View.VISIBLE);
    } else {
      txtExamsFound.setVisibility(View.GONE);
    }

    // The layout manager, animator and adapter are set up only on the first successful load; later
    // loads, such as those from onResume, call updateList on the existing adapter instead.
    if (examinationListingAdapter == null) {
      examinationListingAdapter = new ExaminationListingAdapter(resultList, ExaminationListingActivity.this);
      LinearLayoutManager receiverLayoutManager = new LinearLayoutManager(getApplicationContext());
      recyclerviewExamListing.setLayoutManager(receiverLayoutManager);
      recyclerviewExamListing.setItemAnimator(new DefaultItemAnimator());
      recyclerviewExamListing.setAdapter(examinationListingAdapter);
    } else {
      examinationListingAdapter.updateList(resultList);
    }
  }

  /**
   * Runs after onCreate as well as on every return to the screen, so each visit reloads the list;
   * with no network it only shows the error and keeps the current rows.
   */
  @Override
  protected void onResume() {
    super.onResume();

    if (AppUtils.isNetworkAvailable(ExaminationListingActivity.this)) {
      getExamListingDataFromServer();
    } else {
      AppUtils.showInternetError(ExaminationListingActivity.this);
    }
  }
}
