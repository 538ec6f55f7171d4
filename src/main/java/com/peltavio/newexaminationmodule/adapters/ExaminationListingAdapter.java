/*
 * Lists examinations in a RecyclerView and, when a row is tapped, decides whether the student may
 * open that exam. Each row shows the name, full marks, question count and duration, with fallbacks
 * for blank fields. A tap sends a settings request built from shared preferences, then runs an
 * entry check. An exam counts as active for user types 3 or 4 or when its id matches the initiated
 * exam id, but a date-time stored under the exam id overrides this by whether it is still ahead.
 * When that stored time has passed, the locally saved answers are auto-submitted. Inactive exams
 * must be inside their start and end window, and passing exams open
 * ExaminationInstructionsActivity.
 */
package com.peltavio.newexaminationmodule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.activities.ExaminationInstructionsActivity;
import com.peltavio.newexaminationmodule.models.request.ExamSubmissionRequest;
import com.peltavio.newexaminationmodule.models.request.ExaminationSettingsRequest;
import com.peltavio.newexaminationmodule.models.response.core.ExaminationListingItem;
import com.peltavio.newexaminationmodule.models.response.wrapper.ExaminationSettingsResponse;
import com.peltavio.newexaminationmodule.models.response.wrapper.SubmitExaminationResponse;
import com.peltavio.newexaminationmodule.restClient.ExaminationRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExaminationListingAdapter extends RecyclerView.Adapter<ExaminationListingAdapter.MyViewHolder> {

    private List<ExaminationListingItem> examinationListingItems;
    /**
     * Used as the context for every Toast and to start the instructions screen.
     */
    private Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFullMarks, txtExaminationTitle, txtNumberOfQuestions, txtTime;
        private LinearLayout linearLayoutExamListItem;
        private ImageView imgExamIcon;

        public MyViewHolder(View view) {
            super(view);
            txtFullMarks = (TextView) view.findViewById(R.id.txtFullMarks);
            txtExaminationTitle = (TextView) view.findViewById(R.id.txtExaminationTitle);
            txtNumberOfQuestions = (TextView) view.findViewById(R.id.txtNumberOfQuestions);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            linearLayoutExamListItem = (LinearLayout) view.findViewById(R.id.linearLayoutExamListItem);
            imgExamIcon = (ImageView) view.findViewById(R.id.imgExamIcon);
        }
    }


    public ExaminationListingAdapter(List<ExaminationListingItem> examinationListingItems, Activity activity) {
        this.examinationListingItems = examinationListingItems;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_listing_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Final so the click listener below can capture this row's item.
        final ExaminationListingItem examinationListingItem = examinationListingItems.get(position);

        holder.imgExamIcon.setImageResource(R.drawable.ic_exam_item);

        // A null or empty name falls back to the examination_name string resource.
        if (examinationListingItem.getExamName() != null && !examinationListingItem.getExamName().equalsIgnoreCase("")) {
            holder.txtExaminationTitle.setText(examinationListingItem.getExamName());
        } else {
            holder.txtExaminationTitle.setText(App.getContext().getResources().getString(R.string.examination_name));
        }

        // Full marks are shown as the raw string, or "0" when null or empty.
        if (examinationListingItem.getFullMarks() != null && !examinationListingItem.getFullMarks().equalsIgnoreCase("")) {
            holder.txtFullMarks.setText(examinationListingItem.getFullMarks());
        } else {
            holder.txtFullMarks.setText("0");
        }


        // When isTimeBound is null or blank, txtTime shows the unlimited label.
        if (examinationListingItem.getIsTimeBound() != null && !examinationListingItem.getIsTimeBound().equalsIgnoreCase("")) {
            // Only the value "1" shows the duration, as the raw string; any other value, such as
            // "0", shows the unlimited label, and so does a time-bound exam with a blank duration.
            if(examinationListingItem.getIsTimeBound().equalsIgnoreCase("1")) {
                if(examinationListingItem.getTimeDuration() != null && !examinationListingItem.getTimeDuration().equalsIgnoreCase("")) {
                    holder.txtTime.setText(examinationListingItem.getTimeDuration());
                } else {
                    holder.txtTime.setText(App.getContext().getResources().getString(R.string.unlimited));
                }
            } else {
                holder.txtTime.setText(App.getContext().getResources().getString(R.string.unlimited));
            }
        } else {
            holder.txtTime.setText(App.getContext().getResources().getString(R.string.unlimited));
        }

        // Question count is shown as given, or "0" when null or empty.
        if (examinationListingItem.getQuestionCount() != null && !examinationListingItem.getQuestionCount().equalsIgnoreCase("")) {
            holder.txtNumberOfQuestions.setText(examinationListingItem.getQuestionCount());
        } else {
            holder.txtNumberOfQuestions.setText("0");
        }

        // The listener is set again on every bind, so a recycled row's previous listener is
        // replaced and the click acts on this row's item.
        holder.linearLayoutExamListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids come from shared preferences keys "schoolId", "academicYearId" and "userId",
                // with an empty string when a key is absent.
                ExaminationSettingsRequest request = new ExaminationSettingsRequest();
                request.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
                request.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
                request.setUserId(AppUtils.sharedpreferences.getString("userId", ""));
                request.setExaminationId(examinationListingItem.getExamId());

                // Retrofit's enqueue runs the call in the background, so the entry check below
                // goes ahead without waiting for this reply.
                ExaminationRestClient.getInstance().getApiService().fetchExaminationSettingsForStudent(request).enqueue(new Callback<ExaminationSettingsResponse>() {
                    @Override
                    public void onResponse(Call<ExaminationSettingsResponse> call, Response<ExaminationSettingsResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<ExaminationSettingsResponse> call, Throwable t) {
                    }
                });

                // Every exception in the entry check, including date parse errors and non-numeric
                // exam ids, falls to the catch, which shows a generic error message.
                try {
                    // Starts false, so an exam with no override below must pass the start and end
                    // window checks.
                    boolean isActiveExam = false;
                    // Same pattern as the stored attempt time and the server start and end fields,
                    // so all of them parse with this one formatter.
                    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    final Calendar calendar = Calendar.getInstance();

                    // User types 3 and 4 start as active and skip the window checks, unless a
                    // stored attempt time below overrides the flag.
                    if (SP.USER_TYPE_ID() == 4 || SP.USER_TYPE_ID() == 3) {
                        isActiveExam = true;
                    }

                    // Matches the exam already initiated on this device, so re-entry is allowed; a
                    // non-numeric exam id throws here.
                    if (SP.INITIATED_EXAMINATION_ID() == Integer.parseInt(examinationListingItem.getExamId())) {
                        isActiveExam = true;
                    }
                    // A stored date-time under the exam id marks an attempt that is still running until then
                    if (AppUtils.stringNotEmpty(AppUtils.sharedpreferences.getString(examinationListingItem.getExamId(), ""))) {
                        // This assignment replaces any earlier true, so a stored time that has
                        // passed makes the exam inactive even for user types 3 or 4 or for the
                        // initiated exam.
                        isActiveExam = format.parse(AppUtils.sharedpreferences.getString(examinationListingItem.getExamId(), "")).after(new Date());
                        if (SP.USER_TYPE_ID() == 4 && SP.USER_TYPE_ID() == 3) {
                            isActiveExam = false;
                        }

                        // The attempt time has run out, so the exam is looked up among locally
                        // stored active exams and its saved answers are submitted automatically.
                        if (!isActiveExam) {
                            final List<ExaminationListingItem> list = AppUtils.databaseHandler.getActiveExaminations();
                            ExaminationListingItem temp = null;
                            // The loop keeps the last match, and ids are compared as integers, so
                            // a stored "07" matches a listed "7".
                            for (ExaminationListingItem item : list) {
                                if (Integer.parseInt(item.getExamId()) == Integer.parseInt(examinationListingItem.getExamId())) {
                                    temp = item;
                                }
                            }
                            if (temp != null) {
                                submitExamination(temp);
                            }
                        }
                    }

                    // The window checks apply only to exams not marked active above.
                    if (!isActiveExam) {
                        String examStartDateTime = examinationListingItem.getExamStartDateTime();

                        // Formatting the current time and parsing it back drops the milliseconds,
                        // so the comparison is made in whole seconds like the server strings.
                        String currentTime = format.format(calendar.getTime());
                        Date startTime = format.parse(examStartDateTime);

                        // A negative difference means the start is still ahead; for example, a
                        // start 30 seconds away gives -30, which shows the "stay tuned" toast and
                        // stops.
                        if ((format.parse(currentTime).getTime() - startTime.getTime()) / 1000 < 0) {
                            try {
                                Date date = format.parse(examinationListingItem.getExamStartDateTime());
                                // The start time is reformatted in the "dd MMM, yyyy 'at' hh:mma"
                                // pattern for the toast text.
                                SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM, yyyy 'at' hh:mma", Locale.ENGLISH);
                                String nDate = sdf3.format(date);
                                Toast.makeText(activity, "Stay tuned! Exam will start on " + nDate, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(activity, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                            // Returning here leaves the instructions screen closed.
                            return;
                        } else {
                            String examEndDateTime = examinationListingItem.getExamEndDateTime();
                            final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            // The milliseconds are dropped again so the end check also compares
                            // whole seconds.
                            Date currentTime1 = format1.parse(format1.format(calendar.getTime()));
                            // An end time already past gives a negative result; for example, an
                            // end 10 seconds ago gives -10, and entry is refused.
                            if ((format1.parse(examEndDateTime).getTime() - currentTime1.getTime()) / 1000 < 0) {
                                Toast.makeText(activity, "Sorry! Entry time for the examination is over.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    final Intent intent = new Intent(activity, ExaminationInstructionsActivity.class);
                    intent.putExtra("examinationId", examinationListingItem.getExamId());
                    intent.putExtra("examinationName", examinationListingItem.getExamName());
                    intent.putExtra("examinationStartTime", examinationListingItem.getExamStartTime());
                    intent.putExtra("examinationStartDateTime", examinationListingItem.getExamStartDateTime());
                    intent.putExtra("examinationEndTime", examinationListingItem.getExamEndTime());
                    intent.putExtra("examinationEndDateTime", examinationListingItem.getExamEndDateTime());

                    // Tells the instructions screen whether this tap resumes an active attempt or
                    // is an entry checked against the exam window.
                    intent.putExtra("isActiveExam", isActiveExam);

                    // Null or empty instructions are sent as an empty string, so the extra always
                    // holds a string.
                    if (examinationListingItem.getExamInstructions() != null && !examinationListingItem.getExamInstructions().equalsIgnoreCase("")) {
                        intent.putExtra("examinationInstructions", examinationListingItem.getExamInstructions());
                    } else {
                        intent.putExtra("examinationInstructions", "");
                    }

                    // The description is passed as is, including null.
                    intent.putExtra("examinationDescription", examinationListingItem.getExamDescription());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, App.getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return examinationListingItems.size();
    }

    /**
     * Replaces the backing list and redraws every row, so later binds and clicks use the new
     * items.
     */
    public void updateList(List<ExaminationListingItem> list) {
        examinationListingItems = list;
        notifyDataSetChanged();
    }

    /**
     * Sends the saved answers for an expired attempt. The local exam is deleted only when the HTTP
     * call succeeds and the body reports ok, so on any other result the local copy stays in place.
     */
    private void submitExamination(final ExaminationListingItem exam) {
        ExaminationRestClient.getInstance().getApiService().submitAnswerByStudent(createRequestToSubmitExamination(exam)).enqueue(new Callback<SubmitExaminationResponse>() {
            @Override
            public void onResponse(Call<SubmitExaminationResponse> call, Response<SubmitExaminationResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isOk()) {
                        AppUtils.databaseHandler.deleteExam(exam.getExamId());
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitExaminationResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the submission from the same shared preference ids, with the stored "userId" as the
     * student id and the answers saved in the local database for this exam.
     */
    private ExamSubmissionRequest createRequestToSubmitExamination(ExaminationListingItem examinationListingItem) {

        ExamSubmissionRequest request = new ExamSubmissionRequest();
        request.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
        request.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
        request.setStudentId(AppUtils.sharedpreferences.getString("userId", ""));
        request.setExaminationId(examinationListingItem.getExamId());
        request.setSubmittedAnswers(AppUtils.databaseHandler.getExamAnswers(examinationListingItem.getExamId()));
        request.setUserString(examinationListingItem.getUserString());
        // Flagged as auto-submitted because this path runs only when a stored attempt time has
        // passed, not from a student action.
        request.setAutoSubmitted(true);
        return request;
    }

}
