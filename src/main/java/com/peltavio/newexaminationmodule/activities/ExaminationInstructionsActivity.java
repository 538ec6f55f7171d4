/*
 * Shows the exam's details from the intent extras that the exam list sets. It then asks the server
 * for the exam's settings before the exam can start. fetchExaminationSettings turns the server's
 * "1"-style flags into an ExaminationSettingsObject, stores the userString and enables Start. The
 * Start click forwards every incoming extra to TakeExamActivity, adds the settings and userString,
 * and closes this screen.
 */
package com.peltavio.newexaminationmodule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.adapters.ExaminationInstructionsAdapter;
import com.peltavio.newexaminationmodule.models.request.ExaminationSettingsRequest;
import com.peltavio.newexaminationmodule.models.response.core.ExaminationSettings;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExaminationSettingsResponse;
import com.peltavio.newexaminationmodule.restClient.ExaminationRestClient;
import com.peltavio.newexaminationmodule.utils.ExaminationSettingsObject;
import com.peltavio.utils.AppUtils;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows an exam's description, window and instructions (one per line of the instructions text)
 * and, once its settings have arrived, starts it in TakeExamActivity.
 */
public class ExaminationInstructionsActivity extends AppCompatActivity {
  /**
   * Read from the intent in onCreate; it is sent in the settings request and reaches
   * TakeExamActivity again through the copied extras.
   */
  private String examinationId;
  private Button btnStartExam;
  /**
   * Null until the settings call succeeds. Start passes it as "examinationSettings", which
   * TakeExamActivity reads in onCreate.
   */
  private ExaminationSettingsObject settingsObject;
  /**
   * Taken from the settings reply and passed on as "userString". TakeExamActivity returns it to
   * the server with the submitted answers.
   */
  private String userString;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.examination_instructions);

    examinationId = getIntent().getStringExtra("examinationId");
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(getIntent().getStringExtra("examinationName"));
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    ((TextView) findViewById(R.id.txtExamDescription)).setText(getIntent().getStringExtra("examinationDescription"));
    ((TextView) findViewById(R.id.txtExamTimings)).setText(getIntent().getStringExtra("examinationStartDateTime") + " - " + getIntent().getStringExtra("examinationEndDateTime"));

    RecyclerView recyclerviewInstructions = findViewById(R.id.recyclerviewInstructions);
    recyclerviewInstructions.setLayoutManager(new LinearLayoutManager(this));
    // String.split drops trailing empty strings but keeps inner ones. For example, "Read
    // all\nAnswer all\n" gives two rows, while "a\n\nb" gives three rows with an empty middle row.
    recyclerviewInstructions.setAdapter(new ExaminationInstructionsAdapter(Arrays.asList(getIntent().getStringExtra("examinationInstructions").split("\n"))));

    btnStartExam = findViewById(R.id.btnStartExam);
    btnStartExam.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(ExaminationInstructionsActivity.this, TakeExamActivity.class);
        // Copies every extra received here, such as examinationId, examinationName and
        // examinationEndDateTime, which TakeExamActivity reads again.
        intent.putExtras(getIntent());
        intent.putExtra("examinationSettings", settingsObject);
        intent.putExtra("userString", userString);
        startActivity(intent);
        // Closed so that Back from the exam does not land on this screen again.
        finish();
      }
    });
    fetchExaminationSettings();
  }

  private void fetchExaminationSettings() {
    // Every id is a string read from the preferences, with "" when it is missing.
    ExaminationSettingsRequest request = new ExaminationSettingsRequest();
    request.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
    request.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
    request.setUserId(AppUtils.sharedpreferences.getString("userId", ""));
    request.setExaminationId(examinationId);

    ExaminationRestClient.getInstance().getApiService().fetchExaminationSettings(request).enqueue(new Callback<ExaminationSettingsResponse>() {
      @Override
      public void onResponse(Call<ExaminationSettingsResponse> call, Response<ExaminationSettingsResponse> response) {
        if (response.isSuccessful() && response.body() != null && response.body().isOk()) {
          ExaminationSettings settings = response.body().getResponseObject();
          userString = settings.getUserString();
          settingsObject = new ExaminationSettingsObject();
          // Only the exact string "1" turns a flag on. "0", "true" or null all leave it off, and
          // the same rule applies to shuffle and go-back.
          settingsObject.setTimeBound("1".equals(settings.getIsTimeBound()));
          // Kept as text. TakeExamActivity parses it as a count of minutes when the exam is time
          // bound.
          settingsObject.setTimeDuration(settings.getTimeDuration());
          settingsObject.setShuffle("1".equals(settings.getIsShuffle()));
          settingsObject.setCanGoBack("1".equals(settings.getCanGoBack()));
          settingsObject.setAllowScreenCapture(settings.allowScreenCapture());
          // Start is enabled here, after a successful reply has filled settingsObject and
          // userString.
          btnStartExam.setEnabled(true);
        } else {
          // Shows the server's message when there is a body and the generic text otherwise. The
          // button is left as it was.
          Toast.makeText(ExaminationInstructionsActivity.this, response.body() != null ? response.body().getMessage()
              : App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<ExaminationSettingsResponse> call, Throwable t) {
        // A network failure shows a different string resource than a rejected reply does.
        Toast.makeText(ExaminationInstructionsActivity.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow closes the screen without starting the exam.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
