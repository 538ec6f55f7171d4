/*
 * Shows one student's graded submission as pages of a pager, with one page for each objective
 * question followed by one for each subjective answer. onCreate reads the student, exam and
 * submission ids from the intent, wires the Previous, Next and Done buttons, and starts
 * getResultData. The reply fills examOptionsSelected with one entry per question and hands both
 * lists to showQuestionsAndOptions, which builds the pager adapter. Navigation relies on
 * currentItem, which the two buttons keep in step with the pager.
 */
package com.peltavio.newexaminationmodule.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.adapters.IndividualResultAdapter;
import com.peltavio.newexaminationmodule.models.request.ExamOptionsSelected;
import com.peltavio.newexaminationmodule.models.request.IndividualResultDetailRequest;
import com.peltavio.newexaminationmodule.models.response.core.ResultQuestionsData2;
import com.peltavio.newexaminationmodule.models.response.core.SubjectiveSubmissionData;
import com.peltavio.newexaminationmodule.models.response.wrapper.IndividualResultResponse2;
import com.peltavio.newexaminationmodule.restClient.ExaminationRestClient;
import com.peltavio.newexaminationmodule.utils.NonSwipeableViewPager;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndividualResultDetails extends AppCompatActivity {
  private NonSwipeableViewPager viewpagerExamQuestions;
  private TextView txtTestTitle, txtTimerClock, txtDone;
  private AppCompatImageView imgShowHint;
  private RelativeLayout progressTimer;
  private AppCompatButton btnPreviousQuestion, btnNextQuestion, btnSubmitExam;
  private IndividualResultAdapter questionsViewPagerAdapter;
  private Dialog pdProgress;

  public List<ExamOptionsSelected> examOptionsSelected;
  private String examinationName = "";
  private long studentId;

  private List<ResultQuestionsData2> examQuestionsDataList;
  private List<SubjectiveSubmissionData> subjectiveSubmissionDataList;
  private int examinationId;
  private long submissionId;
  public int currentItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.individual_result_detail);

    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }

    // Without extras, the ids stay at zero and the name stays empty, and the request still goes
    // out with those values.
    if (getIntent().getExtras() != null) {
      studentId = getIntent().getExtras().getLong("studentId");
      examinationName = getIntent().getExtras().getString("examinationName");
      examinationId = getIntent().getExtras().getInt("examinationId");
      submissionId = getIntent().getExtras().getLong("submissionId");
    }

    viewpagerExamQuestions =  findViewById(R.id.viewpagerExamQuestions);

    txtTestTitle = findViewById(R.id.txtTestTitle);
    txtTimerClock = findViewById(R.id.txtTimerClock);
    imgShowHint = findViewById(R.id.imgShowHint);
    progressTimer = findViewById(R.id.progressTimer);
    btnPreviousQuestion = findViewById(R.id.btnPreviousQuestion);
    btnNextQuestion = findViewById(R.id.btnNextQuestion);
    btnSubmitExam = findViewById(R.id.btnSubmitExam);
    txtDone = findViewById(R.id.txtDone);

    btnPreviousQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_left_arrow, 0, 0, 0);
    btnNextQuestion.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_exam_right_arrow, 0);

    txtTestTitle.setText(examinationName);
    // Marks the title selected, which a TextView needs before it will marquee-scroll a long name.
    txtTestTitle.setSelected(true);

    // Starts on the first page, where there is nothing to go back to.
    currentItem = 0;
    btnPreviousQuestion.setVisibility(View.GONE);

    txtDone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        IndividualResultDetails.this.finish();
      }
    });

    // Always brings Next back, since stepping back leaves at least one page ahead. From page 1 it
    // moves to page 0 and hides itself, from a later page it just steps back, and at page 0
    // nothing moves.
    btnPreviousQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        btnNextQuestion.setVisibility(View.VISIBLE);
        if (currentItem == 1) {
          btnPreviousQuestion.setVisibility(View.GONE);
          viewpagerExamQuestions.setCurrentItem(--currentItem);
        } else if (currentItem > 0) {
          btnPreviousQuestion.setVisibility(View.VISIBLE);
          viewpagerExamQuestions.setCurrentItem(--currentItem);
        }
      }
    });

    btnNextQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Before the reply arrives the list is null, so Next does nothing.
        if (examQuestionsDataList == null) {
          return;
        }

        btnPreviousQuestion.setVisibility(View.VISIBLE);

        int subjectiveCount = 0;
        if (subjectiveSubmissionDataList != null) {
          subjectiveCount = subjectiveSubmissionDataList.size();
        }

        // The page count is the objective plus subjective items; when the current page is the
        // count minus 2, the step lands on the last page, so Next hides. With 3 objective and 2
        // subjective items, a tap on page 3 moves to page 4 and hides Next.
        if (currentItem == examQuestionsDataList.size() + subjectiveCount - 2) {
          btnNextQuestion.setVisibility(View.GONE);
          viewpagerExamQuestions.setCurrentItem(++currentItem);
        } else if (currentItem < examQuestionsDataList.size() + subjectiveCount) {
          viewpagerExamQuestions.setCurrentItem(++currentItem);
        }
      }
    });

    if (AppUtils.isNetworkAvailable(IndividualResultDetails.this)) {
      getResultData();
    } else {
      AppUtils.showInternetError(IndividualResultDetails.this);
    }

    FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, this, this.getClass().getSimpleName(), "Result Detail");
  }

  private void getResultData() {
    showProgress();
    ExaminationRestClient.getInstance().getApiService().fetchSubmissionDetails2(createRequestToFetchQuestions()).enqueue(new Callback<IndividualResultResponse2>() {
      @Override
      public void onResponse(Call<IndividualResultResponse2> call, Response<IndividualResultResponse2> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {

          // Rebuilt on each reply, one entry per objective question in reply order; each question
          // id is parsed from a string, so a non-numeric id throws a NumberFormatException inside
          // this callback.
          examOptionsSelected = new ArrayList<>();
          for (int i = 0; i < response.body().getResponseObject().size(); i++) {
            examOptionsSelected.add(new ExamOptionsSelected(Integer.parseInt(response.body().getResponseObject().get(i).getQuestionId()), 0, "1"));
          }

          showQuestionsAndOptions(response.body().getResponseObject(), response.body().getSubjectiveSubmissionData());
        } else {
          // A server message is preferred over the generic text; the pager stays empty and Next
          // stays inactive.
          if (response.body() != null && response.body().getMessage() != null) {
            Toast.makeText(IndividualResultDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(IndividualResultDetails.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
          }
        }
      }

      @Override
      public void onFailure(Call<IndividualResultResponse2> call, Throwable t) {
        hideProgress();
        Toast.makeText(IndividualResultDetails.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void showQuestionsAndOptions(List<ResultQuestionsData2> data, List<SubjectiveSubmissionData> subjectiveSubmissionData) {
    examQuestionsDataList = data;
    subjectiveSubmissionDataList = subjectiveSubmissionData;

    // A limit above the page count keeps every page created while paging, so none is rebuilt when
    // the user moves back and forth.
    viewpagerExamQuestions.setOffscreenPageLimit(examQuestionsDataList.size() + subjectiveSubmissionData.size() + 1);

    // With a single page neither button has anywhere to go.
    if (examQuestionsDataList.size() + subjectiveSubmissionData.size() == 1) {
      btnPreviousQuestion.setVisibility(View.GONE);
      btnNextQuestion.setVisibility(View.GONE);
    }

    questionsViewPagerAdapter = new IndividualResultAdapter(examQuestionsDataList, subjectiveSubmissionData, getSupportFragmentManager(), IndividualResultDetails.this);
    viewpagerExamQuestions.setAdapter(questionsViewPagerAdapter);
  }

  public void showProgress() {
    if (pdProgress == null) {
      pdProgress = DialogHandler.getInstance().createProgress(IndividualResultDetails.this, this);
      pdProgress.setCancelable(false);
    }

    pdProgress.show();
  }

  /**
   * Dismisses only while the activity is still running and the dialog is up; a reply that arrives
   * during finishing leaves it alone.
   */
  public void hideProgress() {
    if( !isFinishing() && pdProgress != null && pdProgress.isShowing() ) {
      pdProgress.dismiss();
    }
  }

  /**
   * School and year come from stored settings, while the exam, student and submission ids come
   * from the intent extras read in onCreate.
   */
  private IndividualResultDetailRequest createRequestToFetchQuestions() {
    IndividualResultDetailRequest requestForExamQuestion = new IndividualResultDetailRequest();

    requestForExamQuestion.setSchoolId(SP.SCHOOL_ID());
    requestForExamQuestion.setAcademicYearId(SP.ACADEMIC_YEAR_ID());
    requestForExamQuestion.setExaminationId(examinationId);
    requestForExamQuestion.setStudentId(studentId);
    requestForExamQuestion.setSubmissionId(submissionId);

    return requestForExamQuestion;
  }
}
