/*
 * Lists the results of one examination, either for one student or across groups over a date range.
 * onCreate reads the exam id, name, dates and group ids from the intent and the user's ids and
 * type from stored settings. It then calls fetchResultDetails, which sends one of two requests
 * chosen by user type. A good reply goes to showResult, which installs a fresh adapter carrying
 * the exam id and name; any other outcome shows a toast and leaves the list empty.
 */
package com.peltavio.newexaminationmodule.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.adapters.ResultDetailsAdapter;
import com.peltavio.newexaminationmodule.models.request.ResultDetailRequest;
import com.peltavio.newexaminationmodule.models.request.ResultDetailRequestForStudent;
import com.peltavio.newexaminationmodule.models.response.core.ResultDetail2;
import com.peltavio.newexaminationmodule.models.response.wrapper.ResultDetailResponse2;
import com.peltavio.newexaminationmodule.restClient.ExaminationRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultDetailActivity extends AppCompatActivity {
  private RecyclerView rvResultDetail;
  private int examinationId;
  private String examinationName;
  private int academicYearId;
  private long userId;
  private long schoolId;
  private int userTypeId;

  private String fromDate;
  private String toDate;
  private List<String> groupIds;
  private List<ResultDetail2> resultDetailList;

  private Dialog pdProgress;
  private ResultDetailsAdapter adapter;

  @Override
  protected void onCreate( Bundle savedInstanceState) {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_result_detail );

    AppUtils.showSystemBar(ResultDetailActivity.this, findViewById(R.id.llMain));
    AppUtils.showMarginBar(ResultDetailActivity.this, findViewById(R.id.llMain));

    // Defaults to empty, and stays empty when the intent has no name, so the title check below
    // cannot see null.
    examinationName = "";
    if (getIntent() != null) {
      groupIds = getIntent().getStringArrayListExtra("DIARIES");
      fromDate = getIntent().getStringExtra("FROM_DATE");
      toDate = getIntent().getStringExtra("TO_DATE");
      // The id arrives as a string; a missing or non-numeric value makes parseInt throw a
      // NumberFormatException, and the screen does not open.
      examinationId = Integer.parseInt(getIntent().getStringExtra("EXAM_ID"));
      String name = getIntent().getStringExtra("examinationName");
      if (name != null) {
        examinationName = name;
      }
    }

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      // An empty name falls back to the generic result title.
      getSupportActionBar().setTitle(examinationName.equals("") ? App.getContext().getResources().getString(R.string.examination_result) : examinationName);
    }

    // Read once in onCreate, so a later change to the stored settings takes effect only when the
    // screen is reopened.
    userTypeId = SP.USER_TYPE_ID();
    academicYearId = SP.ACADEMIC_YEAR_ID();
    userId = SP.USER_ID();
    schoolId = SP.SCHOOL_ID();

    rvResultDetail = (RecyclerView) findViewById(R.id.rvResultDetail);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
    rvResultDetail.setLayoutManager(layoutManager);
    rvResultDetail.setItemAnimator(new DefaultItemAnimator());
    // Holds an empty list until a reply replaces it; no adapter is set before then.
    resultDetailList = new ArrayList<>();
    fetchResultDetails();
  }

  private void fetchResultDetails() {
    showProgress();

    // Students (5) and parents (6) use a different call than other users
    Call<ResultDetailResponse2> resultDetailDataCall;
    if (userTypeId == 5 || userTypeId == 6) {
      // A student asks for their own results by user id, while a parent asks for the stored child,
      // so user type 6 sends CHILD_ID as the student id.
      long studentId = userTypeId == 5 ? userId : SP.CHILD_ID();

      ResultDetailRequestForStudent request = new ResultDetailRequestForStudent(
          schoolId,
          studentId,
          academicYearId,
          examinationId
      );
      resultDetailDataCall = ExaminationRestClient.getInstance().getApiService().fetchResultForStudent2(request);
    } else {
      // The date range and group ids from the intent are used only on this path, and they are null
      // when the caller did not pass them.
      ResultDetailRequest request = new ResultDetailRequest();
      request.setUserId(userId);
      request.setSchoolId(schoolId);
      request.setAcademicYearId(academicYearId);
      request.setFromDate(fromDate);
      request.setToDate(toDate);
      request.setExaminationId(examinationId);
      request.setGroupIds(groupIds);
      resultDetailDataCall = ExaminationRestClient.getInstance().getApiService().fetchResultsForGroup2(request);
    }

    resultDetailDataCall.enqueue(new Callback<ResultDetailResponse2>() {
      @Override
      public void onResponse(Call<ResultDetailResponse2> call, Response<ResultDetailResponse2> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {

          showResult(response.body().getResponseObject());
        } else {
          // A server message is shown when present, otherwise the generic text.
          if (response.body() != null && response.body().getMessage() != null) {
            Toast.makeText(ResultDetailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(ResultDetailActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong),  Toast.LENGTH_SHORT).show();
          }
        }
      }

      @Override
      public void onFailure(Call<ResultDetailResponse2> call, Throwable t) {
        hideProgress();
        Toast.makeText(ResultDetailActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Builds a new adapter on every call instead of updating an old one.
   */
  private void showResult(List<ResultDetail2> resultDetailList) {
    this.resultDetailList = resultDetailList;

    adapter = new ResultDetailsAdapter(ResultDetailActivity.this, this.resultDetailList, examinationId, examinationName);
    rvResultDetail.setAdapter(adapter);
  }

  /**
   * Created once per activity and not cancellable, so it stays up until a callback or onDestroy
   * closes it.
   */
  public void showProgress() {
    if (pdProgress == null) {
      pdProgress = DialogHandler.getInstance().createProgress(ResultDetailActivity.this, this);
      pdProgress.setCancelable(false);
    }

    pdProgress.show();
  }

  public void hideProgress() {
    // Dismissal is skipped once finishing starts; onDestroy closes the dialog in that case.
    if( !isFinishing() &&  pdProgress != null && pdProgress.isShowing() && !isFinishing() ) {
      pdProgress.dismiss();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected( item );
  }

  @Override
  protected void onDestroy() {
    // Closes a dialog that is still showing as the screen goes away, before the window it belongs
    // to is torn down.
    if (pdProgress != null && pdProgress.isShowing()) {
      pdProgress.dismiss();
    }
    super.onDestroy();
  }
}
