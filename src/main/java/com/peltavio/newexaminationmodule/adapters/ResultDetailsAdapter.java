/*
 * Binds a list of per-student examination results to rows of a RecyclerView and opens a detail
 * screen for one of them. Each row shows the student name, attempt time and total questions. It
 * also shows an objective and a subjective score block, each only when the entry's flag for that
 * kind is 1, and the total marks. The constructor keeps the given list itself, so later changes to
 * it appear once the adapter rebinds. The examination id and name given once to the constructor go
 * into the intent of every row's button, together with that row's student and result ids.
 */
package com.peltavio.newexaminationmodule.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.activities.IndividualResultDetails;
import com.peltavio.newexaminationmodule.models.response.core.ResultDetail2;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.MaterialBadgeTextView;

import java.util.List;

public class ResultDetailsAdapter extends RecyclerView.Adapter<ResultDetailsAdapter.ViewHolder> {

    /**
     * Used only to build and start the detail intent; the label strings are read through
     * App.getContext() instead.
     */
    private Context context;
    private List<ResultDetail2> resultDetailList;
    /**
     * Shared by all rows: each button's intent carries these same two values.
     */
    private int examinationId;
    private String examinationName;

    public ResultDetailsAdapter(Context context, List<ResultDetail2> resultDetailList,
                                int examinationId,String examinationName) {
        this.context = context;
        this.resultDetailList = resultDetailList;
        this.examinationId = examinationId;
        this.examinationName = examinationName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself; the
        // parent is still passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_detail_single_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Views are recycled, so when a field is empty the text is cleared rather than keeping
        // whatever the previous binding left in it.
        if(AppUtils.stringNotEmpty(resultDetailList.get(position).getName()))
        {
            holder.tvStudentName.setText(resultDetailList.get(position).getName());
        }
        else
        {
            holder.tvStudentName.setText("");
        }

        if(AppUtils.stringNotEmpty(resultDetailList.get(position).getAttemptedDateTime()))
        {
            holder.tvDateTime.setText(resultDetailList.get(position).getAttemptedDateTime());
        }
        else
        {
            holder.tvDateTime.setText("");
        }

        // A positive count is formatted in after the label, e.g. 25 gives "<total questions>: 25";
        // zero or a negative count falls to the else branch and reads as 0.
        if(resultDetailList.get(position).getTotalQuestions()>0)
        {
            holder.tvTotalQuestions.setText(String.format(App.getContext().getResources()
                    .getString(R.string.total_questions)+": %s",resultDetailList.get(position).getTotalQuestions()));
        }
        else
        {
            holder.tvTotalQuestions.setText(App.getContext().getResources()
                    .getString(R.string.total_questions)+": 0");
        }


        // A section counts as present only when its field is exactly 1; 0 or any other value
        // leaves it hidden.
        boolean containsObjectiveFlag = false;
        boolean containsSubjectiveFlag = false;

        if(resultDetailList.get(position).getContainsObjectiveQuestions()==1)
        {
            containsObjectiveFlag = true;
        }

        if(resultDetailList.get(position).getContainsSubjectiveQuestions()==1)
        {
            containsSubjectiveFlag = true;
        }

        // The section is hidden here and set back to VISIBLE in the other branch, so a recycled
        // row that had hidden it shows it again for later rows that do have objective
        // questions.
        if(containsObjectiveFlag==false)
        {
            holder.llObjectiveScores.setVisibility(View.GONE);
        }
        else
        {
            holder.llObjectiveScores.setVisibility(View.VISIBLE);
            // Each objective line joins a fixed English prefix, the localized label and the count,
            // e.g. 8 answered gives "Objective <answered>: 8".
            holder.tvObjectiveAnsweredQuestions.setText("Objective "+String.format(App.getContext().getResources()
                    .getString(R.string.answered)+": %s",String.valueOf(resultDetailList.get(position).getObjectiveAnsweredQuestions())));

            holder.tvObjectiveUnansweredQuestions.setText("Objective "+String.format(App.getContext().getResources()
                    .getString(R.string.unanswered)+": %s",String.valueOf(resultDetailList.get(position).getObjectiveUnansweredQuestions())));

            holder.tvObjectiveRightAnswered.setText("Objective "+String.format(App.getContext().getResources()
                    .getString(R.string.right_answers)+": %s",resultDetailList.get(position).getObjectiveRightAnswers()));

            holder.tvObjectiveWrongAnswered.setText("Objective "+String.format(App.getContext().getResources()
                    .getString(R.string.wrong_answers)+": %s",resultDetailList.get(position).getObjectiveWrongAnswers()));

            // Unlike the lines above, this label is a fixed English string, not a string resource.
            holder.tvObjectiveMarksObtained.setText("Objective Marks Obtained: "+resultDetailList.get(position)
                    .getObjectiveMarksObtained());
        }

        // Same visibility rule as the objective section: hidden on 0 and restored on 1 when
        // the row is recycled.
        if(containsSubjectiveFlag==false)
        {
            holder.llSubjectiveScores.setVisibility(View.GONE);
        }
        else
        {
            holder.llSubjectiveScores.setVisibility(View.VISIBLE);

            // Here the label is passed to String.format alone and the count is appended
            // afterwards, which yields the same "Subjective <label>: n" shape as the objective
            // lines.
            holder.tvSubjectiveAnsweredQuestions.setText("Subjective "+String.format(App.getContext().getResources()
                    .getString(R.string.answered))+": "+resultDetailList.get(position).getSubjectiveQuestionsAnswered());

            holder.tvSubjectiveUnansweredQuestions.setText("Subjective "+String.format(App.getContext().getResources()
                    .getString(R.string.unanswered))+": "+resultDetailList.get(position).getSubjectiveQuestionsUnanswered());
            holder.tvSubjectiveMarksObtained.setText("Subjective Marks Obtained: "+resultDetailList.get(position)
                    .getSubjectiveMarksObtained());

        }

        // Total marks are written on every row, whatever the section flags are.
        holder.tvMarksObtained.setText(App.getContext().getResources().getString(R.string.marks_obtained)+": "+resultDetailList
                .get(position).getTotalMarksObtained());

        // A new listener replaces the previous one on each bind, so a recycled row opens the entry
        // it now shows; position is the value captured at bind time.
        holder.btnShowDetailedResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IndividualResultDetails.class);
                // IndividualResultDetails has to read these four extras under exactly these keys.
                intent.putExtra("studentId", resultDetailList.get(position).getStudentId());
                intent.putExtra("examinationId", examinationId);
                intent.putExtra("examinationName", examinationName);
                // The examination result id goes out under the key submissionId.
                intent.putExtra("submissionId", resultDetailList.get(position).getExaminationResultId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry; the list must not be null.
        return resultDetailList.size();
    }

    /**
     * Looks up every child view once per inflated row, so each bind only sets text, visibility and
     * the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each container wraps all the lines of one score section, so hiding it hides that whole
         * section at once.
         */
        private LinearLayout llObjectiveScores,llSubjectiveScores;
        private TextView tvStudentName,tvDateTime,tvTotalQuestions,
                tvObjectiveAnsweredQuestions,tvObjectiveUnansweredQuestions,
                tvObjectiveRightAnswered,tvObjectiveWrongAnswered,tvObjectiveMarksObtained,
                tvSubjectiveAnsweredQuestions,tvSubjectiveUnansweredQuestions,
                tvSubjectiveMarksObtained,tvMarksObtained;
        /**
         * Acts as the button that opens the detailed result; only its click listener is used here.
         */
        private MaterialBadgeTextView btnShowDetailedResult;

        public ViewHolder(View itemView) {
            super(itemView);

            llObjectiveScores = itemView.findViewById(R.id.llObjectiveScores);
            llSubjectiveScores = itemView.findViewById(R.id.llSubjectiveScores);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvTotalQuestions = itemView.findViewById(R.id.tvTotalQuestions);
            tvObjectiveAnsweredQuestions = itemView.findViewById(R.id.tvObjectiveAnsweredQuestions);
            tvObjectiveUnansweredQuestions = itemView.findViewById(R.id.tvObjectiveUnansweredQuestions);
            tvObjectiveRightAnswered = itemView.findViewById(R.id.tvObjectiveRightAnswered);
            tvObjectiveWrongAnswered = itemView.findViewById(R.id.tvObjectiveWrongAnswered);
            tvObjectiveMarksObtained = itemView.findViewById(R.id.tvObjectiveMarksObtained);
            tvSubjectiveAnsweredQuestions = itemView.findViewById(R.id.tvSubjectiveAnsweredQuestions);
            tvSubjectiveUnansweredQuestions = itemView.findViewById(R.id.tvSubjectiveUnansweredQuestions);
            tvSubjectiveMarksObtained = itemView.findViewById(R.id.tvSubjectiveMarksObtained);
            tvMarksObtained = itemView.findViewById(R.id.tvMarksObtained);
            btnShowDetailedResult = itemView.findViewById(R.id.btnShowDetailedResult);
        }

    }
}
