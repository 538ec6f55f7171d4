/*
 * Shows the answer options of the current question as tappable cards, rendering each option body
 * as HTML with images loaded through PicassoImageGetter. Selections are written into the entry of
 * the shared examOptionsSelected list at TakeExamActivity.currentItem. A tap records the option
 * id, marks the answer as not blank and redraws every row. Highlighting depends on the question's
 * input type: Checkbox questions highlight each option whose id is in the entry's id list, and
 * other questions highlight only selectedAnswerPosition.
 */
package com.peltavio.newexaminationmodule.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.newexaminationmodule.activities.TakeExamActivity;
import com.peltavio.newexaminationmodule.models.request.ExamOptionsSelected;
import com.peltavio.newexaminationmodule.models.response.core.ExamOptions;
import com.peltavio.newexaminationmodule.utils.PicassoImageGetter;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class ExaminationOptionsAdapter extends RecyclerView.Adapter<ExaminationOptionsAdapter.ViewHolder> {
    private List<ExamOptions> optionList;
    private List<ExamOptionsSelected> examOptionsSelected;
    private TakeExamActivity takeExamActivity;
    /**
     * Position of the highlighted option for single-answer questions, with -1 meaning none; the
     * constructor sets the starting value.
     */
    private int selectedAnswerPosition = -1;
    private int examinationId;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtExamQuestion;
        private CardView cardviewExamOption;

        public ViewHolder(View view) {
            super(view);
            txtExamQuestion = (TextView) view.findViewById(R.id.txtExamQuestion);
            cardviewExamOption = (CardView) view.findViewById(R.id.cardviewExamOption);
        }
    }

    public ExaminationOptionsAdapter(List<ExamOptions> optionList, List<ExamOptionsSelected> examOptionsSelected, Activity activity, int selectedAnswerPosition, int examinationId) {
        this.optionList = optionList;
        this.examOptionsSelected = examOptionsSelected;
        // The activity must be a TakeExamActivity, because currentItem, examQuestionsDataList and
        // logQuestionAudit are read from it.
        this.takeExamActivity = (TakeExamActivity) activity;
        this.selectedAnswerPosition = selectedAnswerPosition;
        this.examinationId = examinationId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_options_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new image getter is made on each bind so images load into this row's TextView.
        final PicassoImageGetter imageGetter = new PicassoImageGetter(App.getContext(), holder.txtExamQuestion);
        final Spannable html;
        // From API 24 onward, the overload that takes a mode flag is used; older devices use the
        // older overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = (Spannable) Html.fromHtml(optionList.get(position).getOptionBody(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            html = (Spannable) Html.fromHtml(optionList.get(position).getOptionBody(), imageGetter, null);
        }
        holder.txtExamQuestion.setText(html);

        holder.cardviewExamOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position becomes a letter: 97 is 'a', so position 2 logs
                    // "option_c_clicked".
                    takeExamActivity.logQuestionAudit("option_" + ((char) (position + 97)) + "_clicked");
                    // The tapped id is stored both as the single chosen option and in the id list;
                    // Checkbox questions read the list and other questions read the single id.
                    examOptionsSelected.get(takeExamActivity.currentItem).setQuestionOptionId(Integer.parseInt(optionList.get(position).getOptionId()));
                    examOptionsSelected.get(takeExamActivity.currentItem).addOptionToList(Integer.parseInt(optionList.get(position).getOptionId()));
                    examOptionsSelected.get(takeExamActivity.currentItem).setIsBlankSubmit("0");
                    // notifyDataSetChanged rebinds every row, so the earlier highlight is redrawn
                    // under the new selection.
                    selectedAnswerPosition = position;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    // Any failure, such as a non-numeric option id or a missing selection entry,
                    // is reported along with currentItem, position and examinationId.
                    AppUtils.sendExceptionToServer(e, "takeExamActivity.currentItem: " + takeExamActivity.currentItem + " | position: " + position + " | examinationId: " + examinationId);
                }
            }
        });

        // The comparison is case-sensitive, so only the exact value "Checkbox" enables multiple
        // selection.
        if (takeExamActivity.examQuestionsDataList.get(takeExamActivity.currentItem).getInputType().equals("Checkbox")) {
            if (examOptionsSelected.get(takeExamActivity.currentItem).getQuestionOptionList() != null && examOptionsSelected.get(takeExamActivity.currentItem).getQuestionOptionList().contains(Integer.parseInt(optionList.get(position).getOptionId()))) {
                highlightOption(holder, "#787878", "#FFFFFF");
            } else {
                highlightOption(holder, "#FFFFFF", "#000000");
            }
        } else {
            // For single-answer questions, every bind resets the id list to just the current
            // single id, so the list never holds more than one entry.
            examOptionsSelected.get(takeExamActivity.currentItem).emptyTheOptionsList();
            examOptionsSelected.get(takeExamActivity.currentItem).addOptionToList(examOptionsSelected.get(takeExamActivity.currentItem).getQuestionOptionId());
            if (selectedAnswerPosition == position) {
                highlightOption(holder, "#787878", "#FFFFFF");
            } else {
                highlightOption(holder, "#FFFFFF", "#000000");
            }
        }

    }

    /**
     * Selected options get a dark grey background with white text, and others get a white
     * background with black text.
     */
    private void highlightOption(ViewHolder holder, String bgColor, String txtColor) {
        holder.txtExamQuestion.setBackgroundColor(Color.parseColor(bgColor));
        holder.txtExamQuestion.setTextColor(Color.parseColor(txtColor));
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

}
