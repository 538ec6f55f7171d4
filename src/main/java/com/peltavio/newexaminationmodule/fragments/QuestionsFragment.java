/*
 * Shows one exam question and binds its answer to the host activity's answer list. newInstance
 * puts the question into the arguments and onCreate reads it back. onCreateView then finds the
 * ExamOptionsSelected whose question id matches. A subjective question gets a text box wired to
 * that entry; any other question hands its options to ExaminationOptionsAdapter with the currently
 * chosen position. Edits go into the objects held in TakeExamActivity.examOptionsSelected, so the
 * host sees them without any callback.
 */
package com.peltavio.newexaminationmodule.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.newexaminationmodule.activities.TakeExamActivity;
import com.peltavio.newexaminationmodule.adapters.ExaminationOptionsAdapter;
import com.peltavio.newexaminationmodule.models.request.ExamOptionsSelected;
import com.peltavio.newexaminationmodule.models.response.core.ExamQuestionsData;

/**
 * One question of an exam being taken: an objective one shows its options, which record the
 * choice in the host's answer for the question; a subjective one takes a written answer.
 */
public class QuestionsFragment extends Fragment {

    private ExamQuestionsData examQuestionsData;

    /**
     * The question travels in the arguments Bundle, so the framework restores it when it recreates
     * the fragment; create this fragment only through this method, because onCreate reads the same
     * key.
     */
    public static Fragment newInstance(ExamQuestionsData examQuestionsData) {
        QuestionsFragment fragment = new QuestionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("QUESTION_DATA", examQuestionsData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examQuestionsData = (ExamQuestionsData) getArguments().getSerializable("QUESTION_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exam_viewpager_item, container, false);
        // The fragment must be hosted by TakeExamActivity, whose answer list is the shared state
        // this screen reads and writes.
        TakeExamActivity takeExamActivity = (TakeExamActivity) getActivity();
        ((WebView) v.findViewById(R.id.txtExamQuestion)).loadDataWithBaseURL("", examQuestionsData.getQuestionBody(), "text/html", "UTF-8", "");

        // Question ids are compared as text, with the stored id converted by String.valueOf; when
        // several entries match, the last one wins because the loop never breaks.
        ExamOptionsSelected answer = null;
        for (ExamOptionsSelected examOptionsSelected : takeExamActivity.examOptionsSelected) {
            if (String.valueOf(examOptionsSelected.getQuestionId()).equals(examQuestionsData.getQuestionId())) {
                answer = examOptionsSelected;
            }
        }

        if ("subjective".equals(examQuestionsData.getQuestionType())) {
            // Held as final so the listener below writes into this same object from the host's
            // list.
            final ExamOptionsSelected subjectiveAnswer = answer;
            final TextView tvWordCount = v.findViewById(R.id.tvWordCount);
            EditText etAnswer = v.findViewById(R.id.etAnswer);
            v.findViewById(R.id.rlAnswerContainer).setVisibility(View.VISIBLE);
            etAnswer.setText(subjectiveAnswer.getSubjectiveAnswer());
            String savedText = etAnswer.getText().toString().trim();
            // A trimmed empty string would split into one empty token, so it is counted as 0
            // instead; "  two words " trims to "two words" and counts 2.
            tvWordCount.setText(getString(R.string.word_count, savedText.isEmpty() ? 0 : savedText.split("\\s+").length));
            etAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString().trim();
                    // The raw text is saved untrimmed, while the blank flag and the count use the
                    // trimmed text, so an answer of only spaces is kept but flagged "1" as a blank
                    // submit.
                    subjectiveAnswer.setSubjectiveAnswer(s.toString());
                    subjectiveAnswer.setIsBlankSubmit(text.isEmpty() ? "1" : "0");
                    tvWordCount.setText(getString(R.string.word_count, text.isEmpty() ? 0 : text.split("\\s+").length));
                }
            });
        } else {
            // Stays -1 when no option id matches the saved option id, so nothing is preselected;
            // ids are matched as text, so "07" would not match 7.
            int selectedAnswerPosition = -1;
            for (int i = 0; i < examQuestionsData.getOptions().size(); i++) {
                if (examQuestionsData.getOptions().get(i).getOptionId().equals(String.valueOf(answer.getQuestionOptionId()))) {
                    selectedAnswerPosition = i;
                }
            }
            RecyclerView recyclerQuestionsAndOptions = v.findViewById(R.id.recyclerQuestionsAndOptions);
            recyclerQuestionsAndOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter gets the host's answer list to record choices in, and the exam id, which
            // must be decimal digits for Integer.parseInt.
            recyclerQuestionsAndOptions.setAdapter(new ExaminationOptionsAdapter(examQuestionsData.getOptions(), takeExamActivity.examOptionsSelected,
                    takeExamActivity, selectedAnswerPosition, Integer.parseInt(takeExamActivity.examinationId)));
        }
        return v;
    }
}
