/*
 * Shows the options of one question, rendering each option body from HTML, and marks them against
 * the student's submission. For each option the adapter scans the whole submission list. An entry
 * whose selected option id equals this option's id, ignoring case, paints the option with the
 * correct or wrong drawable, and a correct option also shows a tick. Background and tick are set
 * during bind, so each row is reset before the scan.
 */
package com.peltavio.newexaminationmodule.adapters;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.models.response.core.ExamOptions;
import com.peltavio.newexaminationmodule.models.response.core.SubmissionData;
import com.peltavio.newexaminationmodule.utils.PicassoImageGetter;

import java.util.List;

public class ResultOptionsAdapter extends RecyclerView.Adapter<ResultOptionsAdapter.ViewHolder> {

    private List<ExamOptions> optionList;
    /**
     * Entries compared against every option; only their selected option ids are read.
     */
    private List<SubmissionData> submissionData;


    public ResultOptionsAdapter(List<ExamOptions> optionList, List<SubmissionData> submissionData) {
        this.optionList = optionList;
        this.submissionData=submissionData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_options_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Handed to Html.fromHtml as its image getter, supplying drawables for img tags in the
        // option body shown in this row's text view.
        PicassoImageGetter picassoImageGetter = new PicassoImageGetter(App.getContext(),
                holder.txtExamQuestion);
        Spannable html;
        // FROM_HTML_MODE_LEGACY exists from API 24 (N); older devices use the overload without
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = (Spannable) Html.fromHtml(optionList.get(position).getOptionBody(), Html.FROM_HTML_MODE_LEGACY, picassoImageGetter, null);
        } else {
            html = (Spannable) Html.fromHtml(optionList.get(position).getOptionBody(), picassoImageGetter, null);
        }
        holder.txtExamQuestion.setText(html);
        // Reset before the scan so a recycled row does not keep the previous option's drawable or
        // tick.
        holder.txtExamQuestion.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.ivCorrectOption.setVisibility(View.GONE);

        // Colour the option by the student's answer; unanswered options only show whether they are correct
        boolean isanswered = false;
        // Example with entries selecting "o2" then "o5": for correct option o2 the first entry
        // matches, giving the correct drawable and tick and setting isanswered, so the second
        // entry changes nothing; wrong option o1 matches neither and stays white with black text.
        // With no entries the loop does not run and the row keeps its reset look.
        for (int i = 0; i < submissionData.size(); i++) {
            if (submissionData != null && submissionData.get(i).getSelectedOption() != null
                    && submissionData.get(i).getSelectedOption().equalsIgnoreCase(optionList.get(position).getOptionId()))
            {
                if (optionList.get(position).isCorrect() == true) {
                    holder.txtExamQuestion.setBackground(ContextCompat.getDrawable(App.getContext(),
                            R.drawable.show_correct_answer_drawable));
                    holder.ivCorrectOption.setVisibility(View.VISIBLE);
                } else {
                    holder.txtExamQuestion.setBackground(ContextCompat.getDrawable(App.getContext(),
                            R.drawable.show_wrong_answer_drawable));

                }
                isanswered = true;
            }else {
                // Once a match has been painted, later non-matching entries leave it alone; before
                // a match, a correct option still gets its tick.
                if(isanswered!=true){
                    if (optionList.get(position).isCorrect() == true) {
                        holder.ivCorrectOption.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtExamQuestion.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        holder.txtExamQuestion.setTextColor(Color.parseColor("#000000"));
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtExamQuestion;
        private ImageView ivCorrectOption;
        private CardView cardviewExamOption;

        public ViewHolder(View itemView) {
            super(itemView);

            txtExamQuestion = itemView.findViewById(R.id.txtExamQuestion);
            ivCorrectOption = itemView.findViewById(R.id.ivCorrectOptionIcon);
            cardviewExamOption = itemView.findViewById(R.id.cardviewExamOption);
        }
    }
}
