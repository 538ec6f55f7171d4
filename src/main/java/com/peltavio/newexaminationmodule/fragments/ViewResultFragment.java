/*
 * Shows one exam question's result on a page: the question HTML in a WebView, a notice when the
 * question was left blank, and either the objective options with their submission or a subjective
 * answer with its score, remarks and uploaded file. newInstance puts both data objects in the
 * arguments, onCreate reads them back, and onCreateView picks a path: subjective when only the
 * subjective data is set, objective otherwise. onAttach runs first and stores the host activity,
 * which onCreateView casts to IndividualResultDetails and getCurrentQuestionOption then reads for
 * its selected-options list. A short tap on the question opens it in a zoomable dialog.
 */
package com.peltavio.newexaminationmodule.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.FilesDisplayAdapter;
import com.peltavio.feedHome.models.FilesList;
import com.peltavio.newexaminationmodule.activities.IndividualResultDetails;
import com.peltavio.newexaminationmodule.adapters.ResultOptionsAdapter;
import com.peltavio.newexaminationmodule.models.request.ExamOptionsSelected;
import com.peltavio.newexaminationmodule.models.response.core.ResultQuestionsData2;
import com.peltavio.newexaminationmodule.models.response.core.SubjectiveSubmissionData;
import com.peltavio.utils.NonScrollListView;
import com.peltavio.utils.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViewResultFragment extends Fragment {

    /**
     * Set from the arguments in onCreate; which of this and the next field is null decides every
     * branch onCreateView takes.
     */
    private ResultQuestionsData2 examQuestionsData;
    private SubjectiveSubmissionData subjectiveSubmissionData;
    private IndividualResultDetails individualResultDetails;
    public List<ExamOptionsSelected> examOptionsSelected = new ArrayList<>();
    private NonScrollRecyclerView recyclerQuestionsAndOptions;
    private ResultOptionsAdapter adapter;
    private TextView txtQuestionSkippedOrNot,tvWordCount,tvQuestionScore,tvAchievedScore,tvTeacherRemarks;
    private EditText etAnswer;
    private FilesDisplayAdapter filesDisplayAdapter;
    private NonScrollListView listviewFilesUploaded;
    private FilesList currentSelectedFile;
    /**
     * Host activity stored in onAttach; used as the context for the layout manager and the zoom
     * dialog, and cast to the host type in onCreateView.
     */
    private Activity activity;
    private int inputTextCount;
    private RelativeLayout rlAnswerContainer;
    private LinearLayout llScore;
    private String textBefore = "";

    private Button btnUploadFiles;


    /**
     * Time in milliseconds of the last ACTION_DOWN on the question view, compared with
     * MAX_CLICK_DURATION on ACTION_UP to tell a tap from a scroll or long press.
     */
    private long startClickTime;
    private static final int MAX_CLICK_DURATION = 150;
    private Uri outputFileUri;
    private List<FilesList> filePathList = new ArrayList<>();


    /**
     * Either argument may be null; both are stored as Serializable under the keys that onCreate
     * reads back.
     */
    public static ViewResultFragment newInstance(ResultQuestionsData2 examQuestionsData,SubjectiveSubmissionData subjectiveSubmissionData) {
        ViewResultFragment fragment = new ViewResultFragment();
        Bundle args = new Bundle();

        args.putSerializable("QUESTION_DATA", examQuestionsData);
        args.putSerializable("SUBJECTIVE_SUBMISSION_DATA", subjectiveSubmissionData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // getArguments() holds these keys when the fragment was built through newInstance; the
         // casts match the types stored there.
         examQuestionsData = (ResultQuestionsData2) getArguments().getSerializable("QUESTION_DATA");
        subjectiveSubmissionData = (SubjectiveSubmissionData) getArguments().getSerializable("SUBJECTIVE_SUBMISSION_DATA");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exam_viewpager_item, container, false);
        // Throws ClassCastException if the host is not IndividualResultDetails; activity is
        // already set because the framework calls onAttach before onCreateView.
        individualResultDetails = (IndividualResultDetails) activity;

        final WebView webViewQuestion = (WebView) v.findViewById(R.id.txtExamQuestion);
        this.recyclerQuestionsAndOptions = (NonScrollRecyclerView) v.findViewById(R.id.recyclerQuestionsAndOptions);
         this.txtQuestionSkippedOrNot = (TextView) v.findViewById(R.id.txtQuestionSkippedOrNot);
         this.etAnswer = (EditText) v.findViewById(R.id.etAnswer);
         this.listviewFilesUploaded = (NonScrollListView) v.findViewById(R.id.listviewFilesUploaded);
         this.rlAnswerContainer = (RelativeLayout) v.findViewById(R.id.rlAnswerContainer);
         this.tvWordCount = (TextView) v.findViewById(R.id.tvWordCount);
         this.llScore = (LinearLayout) v.findViewById(R.id.llScore);
        this.tvQuestionScore = (TextView) v.findViewById(R.id.tvQuestionScore);
        this.tvAchievedScore = (TextView) v.findViewById(R.id.tvAchievedScore);
        this.tvTeacherRemarks = (TextView) v.findViewById(R.id.tvTeacherRemarks);


        // Subjective path: the notice is hidden when the submission is not blank, and is shown
        // with text when it is blank.
        if (examQuestionsData == null && subjectiveSubmissionData != null) {
            if (!subjectiveSubmissionData.isBlankSubmit()) {
                txtQuestionSkippedOrNot.setVisibility(View.GONE);

            } else {
                txtQuestionSkippedOrNot.setVisibility(View.VISIBLE);
                txtQuestionSkippedOrNot.setText(App.getContext().getResources().getString(R.string.this_question_was_not_answered));
            }
        } else {
            // The notice is hidden only when a submission list exists and its first entry's blank
            // flag equals "0" with case ignored; a null list, a null flag or any other value such
            // as "1" shows it.
            if (examQuestionsData.getSubmission() != null && examQuestionsData.getSubmission().get(0).getIsBlankSubmitted() != null && examQuestionsData.getSubmission().get(0).getIsBlankSubmitted().equalsIgnoreCase("0")) {
                txtQuestionSkippedOrNot.setVisibility(View.GONE);

            } else {
                txtQuestionSkippedOrNot.setVisibility(View.VISIBLE);
                txtQuestionSkippedOrNot.setText(App.getContext().getResources().getString(R.string.this_question_was_not_answered));
            }
        }

        webViewQuestion.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webViewQuestion.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webViewQuestion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // LOAD_NO_CACHE makes the WebView skip its cache and load from the network.
        webViewQuestion.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (examQuestionsData == null && subjectiveSubmissionData != null) {
            // The body is loaded as inline HTML in UTF-8 with an empty base URL and history URL.
            webViewQuestion.loadDataWithBaseURL("", subjectiveSubmissionData.getQuestionBody(), "text/html", "UTF-8", "");

        } else {
            webViewQuestion.loadDataWithBaseURL("", examQuestionsData.getQuestionBody(), "text/html", "UTF-8", "");
        }
        // Tap detection by timing: ACTION_DOWN stores the time and ACTION_UP measures the gap, so
        // a press at 1000 ms released at 1120 ms gives 120, below 150, and opens the dialog, while
        // a release at 1200 ms gives 200 and does nothing.
        webViewQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        startClickTime = Calendar.getInstance().getTimeInMillis();
                        break;


                    case MotionEvent.ACTION_UP: {
                        long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                        if (clickDuration < MAX_CLICK_DURATION) {
                            //click event has occurred
                            if (examQuestionsData == null && subjectiveSubmissionData != null) {
                                showQuestionZoomedDialog(activity, subjectiveSubmissionData.getQuestionBody());
                            } else {
                                showQuestionZoomedDialog(activity, examQuestionsData.getQuestionBody());
                            }                        }
                    }
                }

                // Returning false leaves the event unconsumed, so the WebView still handles
                // scrolling and its own touches.
                return false;
            }
        });

            // The recycler gets a vertical linear layout on both paths, but it is only given an
            // adapter on the objective path.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

            recyclerQuestionsAndOptions.setLayoutManager(layoutManager);
            recyclerQuestionsAndOptions.setItemAnimator(new DefaultItemAnimator());


        ExamOptionsSelected retrievedChosenOptions = getCurrentQuestionOption();
        if (retrievedChosenOptions != null) {
            for (int i = 0; i < examQuestionsData.getOptions().size(); i++) {
                int currentOptionId = Integer.parseInt(examQuestionsData.getOptions().get(i).getOptionId());
                if (currentOptionId == retrievedChosenOptions.getQuestionOptionId()) {
                }

            }
        }



            // Objective path: the adapter receives the options together with the submission list
            // so it can show them side by side.
            if (examQuestionsData != null && subjectiveSubmissionData == null) {

                adapter = new ResultOptionsAdapter(examQuestionsData.getOptions(), examQuestionsData.getSubmission());
                recyclerQuestionsAndOptions.setAdapter(adapter);
            }

            // Subjective path: the score block is shown with the question's score, the teacher's
            // score and remarks.
            if (subjectiveSubmissionData != null) {

                llScore.setVisibility(View.VISIBLE);
                // Appending "" turns the value into text, so a numeric score is displayed as
                // digits instead of going to the setText overload that takes a resource id.
                tvQuestionScore.setText(subjectiveSubmissionData.getScore()+"");
                tvTeacherRemarks.setText(subjectiveSubmissionData.getRemarks());
                tvAchievedScore.setText(subjectiveSubmissionData.getTeacherScore()+"");
                // A non-blank file URL string shows the file list; a blank one shows the typed
                // answer instead.
                if (subjectiveSubmissionData.getFileUrls().trim().length() != 0) {
                    this.listviewFilesUploaded.setVisibility(View.VISIBLE);

                    filePathList = new ArrayList<>();

                    String fileUrl = subjectiveSubmissionData.getFileUrls();
                    // The whole string is treated as one URL, with the name after the last "/" and
                    // the type after the last "."; "docs/notes.pdf" gives "notes.pdf" and "pdf",
                    // and with no "/" or "." lastIndexOf returns -1, so the full string is used.
                    filePathList.add(new FilesList(fileUrl.substring(fileUrl.lastIndexOf("/") + 1), fileUrl.substring(fileUrl.lastIndexOf(".") + 1), fileUrl));

                    filesDisplayAdapter = new FilesDisplayAdapter(getActivity(), filePathList, true, true, new FilesDisplayAdapter.FileClickListener() {
                        @Override
                        public void onDeleteFileClicked(int position) {

                        }
                    });
                    listviewFilesUploaded.setAdapter(filesDisplayAdapter);

                } else {

                    // Text answer: the word count is hidden and the field disabled, so the stored
                    // answer can be read but not edited.
                    this.tvWordCount.setVisibility(View.GONE);
                    this.rlAnswerContainer.setVisibility(View.VISIBLE);
                    this.etAnswer.setText(subjectiveSubmissionData.getSubjectiveAnswer());
                    this.etAnswer.setEnabled(false);
                }

            }


        return v;
    }

    /**
     * Finds the host activity's saved selection for this question by comparing its int id with the
     * parsed question id; returns null on the subjective path or when nothing matches. It needs
     * individualResultDetails, which is set in onCreateView before the call, and a non-numeric
     * question id throws NumberFormatException.
     */
    private ExamOptionsSelected getCurrentQuestionOption() {
        if (examQuestionsData == null && subjectiveSubmissionData != null) {
            return null;
        }
        ExamOptionsSelected optionsSelected = null;
        // the last matching entry wins
        for (ExamOptionsSelected examOptionsSelected : individualResultDetails.examOptionsSelected) {
            if (examOptionsSelected.getQuestionId() == Integer.parseInt(examQuestionsData.getQuestionId())) {
                optionsSelected = examOptionsSelected;
            }
        }
        return optionsSelected;
    }

    /**
     * Opens the given HTML in a title-less dialog; it is not cancelable, so back presses and
     * outside touches leave it open and only the cancel image dismisses it.
     */
    public void showQuestionZoomedDialog(Activity activity, String no) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.setCancelable(false);
        dialog.setContentView(R.layout.show_exam_question);

        final WebView webViewQuestionZoomed = (WebView) dialog.findViewById(R.id.txtExamQuestionZoomed);
        webViewQuestionZoomed.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= 19) {
            // chromium, enable hardware acceleration
            webViewQuestionZoomed.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webViewQuestionZoomed.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webViewQuestionZoomed.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Built-in zoom controls enable pinch zoom here, which the question view on the page does
        // not set.
        webViewQuestionZoomed.getSettings().setBuiltInZoomControls(true);
        webViewQuestionZoomed.loadDataWithBaseURL("", no, "text/html", "UTF-8", "");


        ImageView imgCancel = (ImageView) dialog.findViewById(R.id.imgCancel);
        imgCancel.setImageResource(R.drawable.ic_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
         this.activity = activity;
    }


}
