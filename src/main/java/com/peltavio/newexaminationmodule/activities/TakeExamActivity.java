/*
 * Runs one exam attempt. onCreate reads the extras, blocks screen capture when the settings forbid
 * it, wires the buttons and fetches the questions. On success, startExam builds one answer per
 * question, merging kept answers on a resume, and fixes the deadline. It also records the deadline
 * and the initiated exam id, sets the pager and starts the once-a-second timer on the main
 * handler. Answers are saved on each page change, on pause and before sending. submitExamination
 * is reached from the Submit button or from the timer at zero; success clears what was kept and
 * finishes, and failure re-enables Submit.
 */
package com.peltavio.newexaminationmodule.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.model.QuestionAuditRequest;
import com.peltavio.newexaminationmodule.adapters.QuestionsViewPagerAdapter;
import com.peltavio.newexaminationmodule.models.request.ExamOptionsSelected;
import com.peltavio.newexaminationmodule.models.request.ExamSubmissionRequest;
import com.peltavio.newexaminationmodule.models.request.ExaminationFetchQuestionsRequest;
import com.peltavio.newexaminationmodule.models.response.core.ExamQuestionsData;
import com.peltavio.newexaminationmodule.models.response.core.ExaminationListingItem;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExamFetchQuestionsResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExamFetchQuestionsResponseObject;
import com.peltavio.newexaminationmodule.models.response.wrapper.SubmitExaminationResponse;
import com.peltavio.newexaminationmodule.restClient.ExaminationRestClient;
import com.peltavio.newexaminationmodule.utils.ExaminationSettingsObject;
import com.peltavio.newexaminationmodule.utils.NonSwipeableViewPager;
import com.peltavio.newexaminationmodule.utils.RectangularProgress;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One attempt at an exam, a page per question. The answers are kept in the local database and the
 * attempt's end time in the preferences under the exam's id (with initiatedExaminationId), so
 * that the exam list lets the student back in until then and submits the kept answers after it.
 * The answers go in when the student submits or when the time is up.
 */
public class TakeExamActivity extends AppCompatActivity {
  /**
   * One shared formatter, for both the stored deadline and the exam's end extra. It is used only
   * from onCreate, Retrofit callbacks and the main-looper timer, all of which run on the main
   * thread.
   */
  private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

  /**
   * The index of the page now shown. logQuestionAudit uses it to choose which question an event
   * belongs to.
   */
  public int currentItem;
  /**
   * Null until the questions arrive, and the Previous and Next buttons stay hidden until then.
   */
  public List<ExamQuestionsData> examQuestionsDataList;
  /** One answer per question, in the order of examQuestionsDataList. */
  public List<ExamOptionsSelected> examOptionsSelected;
  /**
   * Also parsed with Integer.parseInt for "initiatedExaminationId", so it must hold digits only.
   */
  public String examinationId;

  private ExaminationListingItem exam;
  private ExaminationSettingsObject settings;
  /**
   * True when the exam list reopens an attempt already under way. Only then are the kept answers
   * and deadline read back.
   */
  private boolean isActiveExam;
  /**
   * The absolute deadline. The timer submits when the current time reaches it.
   */
  private Date endTime;
  /**
   * When the first question was shown; the progress bar measures elapsed time from here.
   */
  private long shownAt;
  private NonSwipeableViewPager viewpagerExamQuestions;
  private TextView txtTimerClock;
  private AppCompatButton btnPreviousQuestion, btnNextQuestion, btnSubmitExam;
  private RectangularProgress rectangularProgress;
  private Dialog pdProgress;
  /**
   * Bound to the main looper so that timer ticks may touch the views.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /** Shows the time left each second; at the end time the answers go in. */
  private final Runnable timer = new Runnable() {
    @Override
    public void run() {
      // Clamped at 0, so a deadline already passed shows 00:00:00 and submits on this tick.
      long left = Math.max(0, endTime.getTime() - System.currentTimeMillis());
      // For example, left = 3,725,000 ms gives 3725000/3600000 = 1 h, 62 % 60 = 2 min and 3725 %
      // 60 = 5 s, shown as "01:02:05". Hours are not wrapped.
      txtTimerClock.setText(String.format(Locale.ENGLISH, "%02d:%02d:%02d", left / 3600000, left / 60000 % 60, left / 1000 % 60));
      // Percent of the span from shownAt to the deadline. For example, a span of 600,000 ms with
      // 150,000 ms gone gives 25. On a resume the span starts when this screen first showed a
      // question, so the bar starts at 0 again. Math.max(1, ...) keeps the divisor above zero when
      // the deadline is not after shownAt.
      rectangularProgress.setProgress(100f * (System.currentTimeMillis() - shownAt) / Math.max(1, endTime.getTime() - shownAt));
      // At zero the timer is not rescheduled and the answers go in as auto-submitted.
      if (left == 0) {
        submitExamination(true);
      } else {
        // Each tick recomputes from the clock, so a late tick does not shift the shown time.
        handler.postDelayed(this, 1000);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.individual_result_detail);
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }

    examinationId = getIntent().getStringExtra("examinationId");
    exam = new ExaminationListingItem(examinationId, getIntent().getStringExtra("examinationName"), getIntent().getStringExtra("userString"));
    settings = (ExaminationSettingsObject) getIntent().getSerializableExtra("examinationSettings");
    isActiveExam = getIntent().getBooleanExtra("isActiveExam", false);
    // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content in
    // the recent apps view.
    if (!settings.allowScreenCapture()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    viewpagerExamQuestions = findViewById(R.id.viewpagerExamQuestions);
    txtTimerClock = findViewById(R.id.txtTimerClock);
    btnPreviousQuestion = findViewById(R.id.btnPreviousQuestion);
    btnNextQuestion = findViewById(R.id.btnNextQuestion);
    btnSubmitExam = findViewById(R.id.btnSubmitExam);
    ((TextView) findViewById(R.id.txtTestTitle)).setText(exam.getExamName());
    findViewById(R.id.txtDone).setVisibility(View.GONE);
    btnSubmitExam.setVisibility(View.VISIBLE);
    // Added at index 0, so it is drawn beneath the other children of progressTimer.
    rectangularProgress = new RectangularProgress(this);
    ((RelativeLayout) findViewById(R.id.progressTimer)).addView(rectangularProgress, 0,
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    btnPreviousQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Previous is visible only past the first page and only when going back is allowed, so
        // this never asks for page -1.
        showQuestion(currentItem - 1);
      }
    });
    btnNextQuestion.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Next is hidden on the last page, so this stays within the list.
        showQuestion(currentItem + 1);
      }
    });
    btnSubmitExam.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitExamination(false);
      }
    });
    // Both are hidden until startExam calls showQuestion, which needs examQuestionsDataList.
    btnPreviousQuestion.setVisibility(View.GONE);
    btnNextQuestion.setVisibility(View.GONE);
    fetchQuestions();
  }

  private void fetchQuestions() {
    // The progress dialog cannot be cancelled, so the student waits for the questions or for the
    // screen to close.
    showProgress();
    ExaminationFetchQuestionsRequest request = new ExaminationFetchQuestionsRequest(AppUtils.sharedpreferences.getString("schoolId", ""),
        AppUtils.sharedpreferences.getString("academicYearId", ""), AppUtils.sharedpreferences.getString("userId", ""), examinationId);
    ExaminationRestClient.getInstance().getApiService().fetchQuestionsForExamination(request).enqueue(new Callback<ExamFetchQuestionsResponse>() {
      @Override
      public void onResponse(Call<ExamFetchQuestionsResponse> call, Response<ExamFetchQuestionsResponse> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
          ExamFetchQuestionsResponseObject questions = response.body().getResponseObject();
          // Each group is shuffled on its own before the two are joined by getAllQuestions.
          if (settings.isShuffle()) {
            questions.shuffleObjectiveQuestions();
            questions.shuffleSubjectiveQuestions();
          }
          startExam(questions.getAllQuestions());
        } else {
          Toast.makeText(TakeExamActivity.this, response.body() != null ? response.body().getMessage()
              : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
          // Without questions the attempt cannot run, so the screen closes on any failure.
          finish();
        }
      }

      @Override
      public void onFailure(Call<ExamFetchQuestionsResponse> call, Throwable t) {
        hideProgress();
        Toast.makeText(TakeExamActivity.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
        finish();
      }
    });
  }

  /**
   * An attempt that is still running (isActiveExam) gets back its kept answers and end time; a new
   * one ends after the exam's duration, or at the exam's end when it has none.
   */
  private void startExam(List<ExamQuestionsData> questions) {
    examQuestionsDataList = questions;
    // A new attempt ignores any answers left from before, and saveExamAnswers below overwrites
    // them.
    List<ExamOptionsSelected> kept = isActiveExam ? AppUtils.databaseHandler.getExamAnswers(examinationId) : null;
    examOptionsSelected = new ArrayList<>();
    for (ExamQuestionsData question : questions) {
      // Every question starts with the same default answer; questionId must be numeric.
      ExamOptionsSelected answer = new ExamOptionsSelected(Integer.parseInt(question.getQuestionId()), 0, "1");
      answer.setQuestionType(question.getQuestionType());
      // Replaces the default with the kept answer for the same question id; if several match, the
      // last one wins. Kept answers for questions not returned now are dropped.
      for (int i = 0; kept != null && i < kept.size(); i++) {
        if (kept.get(i).getQuestionId() == answer.getQuestionId()) {
          answer = kept.get(i);
        }
      }
      examOptionsSelected.add(answer);
    }

    try {
      // Only a resumed attempt reads the stored deadline. A new attempt computes a fresh one and
      // overwrites it below.
      String keptEndTime = isActiveExam ? AppUtils.sharedpreferences.getString(examinationId, "") : "";
      if (AppUtils.stringNotEmpty(keptEndTime)) {
        endTime = FORMAT.parse(keptEndTime);
      } else if (settings.isTimeBound()) {
        // The duration is in minutes. For example, "45" gives now + 45 × 60000 = now + 2,700,000
        // ms.
        endTime = new Date(System.currentTimeMillis() + Long.parseLong(settings.getTimeDuration()) * 60000);
      } else {
        // With no time limit the attempt runs until the end of the exam window given in the
        // extras.
        endTime = FORMAT.parse(getIntent().getStringExtra("examinationEndDateTime"));
      }
    } catch (ParseException e) {
      // An unparseable date makes the deadline now, so the first timer tick submits at once.
      endTime = new Date();
    }
    // Stored before any question shows, so if the app stops from here on the exam list can resume
    // or submit this attempt.
    AppUtils.sharedpreferences.edit().putString(examinationId, FORMAT.format(endTime))
        .putInt("initiatedExaminationId", Integer.parseInt(examinationId)).apply();
    // The first save, so the kept answers exist even if the student answers nothing.
    AppUtils.databaseHandler.saveExamAnswers(exam, examOptionsSelected);

    // Keeps every question page alive, so a page's fragment is not rebuilt when the student moves
    // away and back.
    viewpagerExamQuestions.setOffscreenPageLimit(questions.size());
    viewpagerExamQuestions.setAdapter(new QuestionsViewPagerAdapter(questions, getSupportFragmentManager(), this));
    showQuestion(0);
    // Set after the first page is shown, so the progress bar starts from that moment.
    shownAt = System.currentTimeMillis();
    // post, not postDelayed, so the clock is drawn at once rather than after a second.
    handler.post(timer);
  }

  private void showQuestion(int position) {
    // Saves before moving, so the answers given on the page being left are kept.
    AppUtils.databaseHandler.saveExamAnswers(exam, examOptionsSelected);
    currentItem = position;
    viewpagerExamQuestions.setCurrentItem(position);
    btnPreviousQuestion.setVisibility(position > 0 && settings.isCanGoBack() ? View.VISIBLE : View.GONE);
    btnNextQuestion.setVisibility(position < examQuestionsDataList.size() - 1 ? View.VISIBLE : View.GONE);
    // Called after currentItem is updated, so the event names the question just shown.
    logQuestionAudit("question_viewed");
  }

  /** Records an event on the question shown now (the options adapter logs each option tapped). */
  public void logQuestionAudit(String eventName) {
    QuestionAuditRequest request = new QuestionAuditRequest();
    request.setExaminationId(examinationId);
    // Uses currentItem at call time, so an event belongs to whichever question is on screen then.
    request.setQuestionId(examQuestionsDataList.get(currentItem).getQuestionId());
    request.setEventName(eventName);
    ExaminationRestClient.getInstance().getApiService().logQuestionAudit(request).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only closes the body to release the connection; neither the result nor a failure affects
        // the exam.
        if (response.body() != null) {
          response.body().close();
        }
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
      }
    });
  }

  /**
   * Sends the answers; once they are in, the kept answers and end time are forgotten. If they
   * cannot go in, they stay kept for the exam list to send.
   */
  private void submitExamination(boolean autoSubmitted) {
    // Stopping the timer first ensures that a running tick cannot start a second auto-submit while
    // this request is out.
    handler.removeCallbacks(timer);
    // Disabled so a second tap cannot send a duplicate request.
    btnSubmitExam.setEnabled(false);
    // Saved before sending, so the latest answers are kept if the request fails or the app stops.
    AppUtils.databaseHandler.saveExamAnswers(exam, examOptionsSelected);

    ExamSubmissionRequest request = new ExamSubmissionRequest();
    request.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
    request.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
    request.setStudentId(AppUtils.sharedpreferences.getString("userId", ""));
    request.setExaminationId(examinationId);
    request.setSubmittedAnswers(examOptionsSelected);
    request.setUserString(exam.getUserString());
    // True only when the timer ran out; false for the Submit button.
    request.setAutoSubmitted(autoSubmitted);

    showProgress();
    ExaminationRestClient.getInstance().getApiService().submitAnswerByStudent(request).enqueue(new Callback<SubmitExaminationResponse>() {
      @Override
      public void onResponse(Call<SubmitExaminationResponse> call, Response<SubmitExaminationResponse> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
          // Success removes the kept answers, the deadline and the initiated id, so the exam list
          // has nothing left to resume or resend.
          AppUtils.databaseHandler.deleteExam(examinationId);
          AppUtils.sharedpreferences.edit().remove(examinationId).remove("initiatedExaminationId").apply();
          // Nothing is left to keep when the screen pauses.
          examOptionsSelected = null;
          Toast.makeText(TakeExamActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
          finish();
        } else {
          // Re-enabled so the student can send again; the kept answers remain. The timer is not
          // restarted.
          btnSubmitExam.setEnabled(true);
          Toast.makeText(TakeExamActivity.this, response.body() != null ? response.body().getMessage()
              : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<SubmitExaminationResponse> call, Throwable t) {
        hideProgress();
        btnSubmitExam.setEnabled(true);
        Toast.makeText(TakeExamActivity.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Null only after a successful send, so the finishing screen does not save again an exam that
    // was just deleted.
    if (examOptionsSelected != null) {
      AppUtils.databaseHandler.saveExamAnswers(exam, examOptionsSelected);
    }
  }

  @Override
  protected void onDestroy() {
    // Removes pending ticks, so the timer can neither update destroyed views nor submit after the
    // screen is gone.
    handler.removeCallbacks(timer);
    super.onDestroy();
  }

  public void showProgress() {
    // Created on the first call and reused after that, and it cannot be cancelled by Back or by a
    // touch outside it.
    if (pdProgress == null) {
      pdProgress = DialogHandler.getInstance().createProgress(TakeExamActivity.this, this);
      pdProgress.setCancelable(false);
    }
    pdProgress.show();
  }

  public void hideProgress() {
    // Skipped while the activity is finishing, and only dismissed when it is showing.
    if (!isFinishing() && pdProgress != null && pdProgress.isShowing()) {
      pdProgress.dismiss();
    }
  }
}
