/*
 * Shows the questions of a quiz passed in the launching intent, lets the user pick one option per
 * question, and posts the answers to the server. onCreate reads the extras and creates one empty
 * QuizAnswer per question. It then binds the adapter to the same question list that the click
 * handler changes. The first pick reveals the submit item, which runs buildJsonForQuizReply and
 * then sendQuizReplyToServer. A successful reply, like back or up, finishes the screen and returns
 * the feed id. For user types 3, 4 and 7, the screen also fetches an attempt score shown in the
 * menu, and the info item opens a submissions screen.
 */
package com.peltavio.feedHome;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.events.EventSubmissionsTabHost;
import com.peltavio.feedHome.events.VoterAdapter;
import com.peltavio.feedHome.models.QuizAnswered;
import com.peltavio.feedHome.models.QuizReportRequest;
import com.peltavio.feedHome.models.QuizReportResponse;
import com.peltavio.feedHome.models.Voter;
import com.peltavio.feedPost.quizFragment.ReplyToQuizResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizDetailScreenActivity extends AppCompatActivity {

    /**
     * Read from the QUIZ_DETAILS extra and shared by reference with the adapter. Selection flags
     * set here are exactly what the adapter draws.
     */
    private List<FeedListResponse.QuizPosted> quizPostedArrayList;
    //for child
    private HashMap<String, List<FeedListResponse.QuizOptions>> listDataChild;
    private List<FeedListResponse.QuizOptions> listOfOptionsForIndividualQuestion;
    private List<String> listDataHeader;
    private List<Voter> voterList;
    private ExpandableListView expListviewquizDetail;
    private QuizDetailExpandableAdapter quizDetailExpandableAdapter;
    /**
     * Holds one answer per question, aligned by index with quizPostedArrayList. setUpQuizReply
     * fills it before any click, so set(groupPosition, ...) always has a slot to replace.
     */
    private List<QuizAnswer> QuizQuestionAnswered;
    private QuizAnswered quizAnswered;
    private String feedId;
    private int lastClickedPosition;
    /**
     * Both items are assigned in onCreateOptionsMenu. The submit item starts hidden and is shown
     * on the first option pick.
     */
    private MenuItem menuItemView;
    private MenuItem textItemView;
    private boolean quizReplied;
    private boolean isFromFeedApproval;
    private FeedListResponse.FeedArrayList feed;
    private boolean fromQuizReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_detail_screen);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));

        QuizQuestionAnswered = new ArrayList<>();
        quizPostedArrayList = new ArrayList<>();
        lastClickedPosition = 0;

        if (getIntent() != null) {
            voterList = new ArrayList<>();
            voterList = (ArrayList<Voter>) getIntent().getSerializableExtra("replied_by");
            quizPostedArrayList = (ArrayList<FeedListResponse.QuizPosted>) getIntent().getSerializableExtra("QUIZ_DETAILS");
            feedId = getIntent().getStringExtra("FEED_ID");
            // QUIZ_REPLIED switches the adapter to review styling. isFromFeedApproval turns off
            // answering. fromQuizReport hides the submit and info items and skips the score fetch.
            quizReplied = getIntent().getBooleanExtra("QUIZ_REPLIED", false);
            isFromFeedApproval = getIntent().getBooleanExtra("isFromFeedApproval", false);
            feed = (FeedListResponse.FeedArrayList) getIntent().getSerializableExtra("feed");
            fromQuizReport  = getIntent().getBooleanExtra("fromQuizReport", false);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.quiz));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        expListviewquizDetail = (ExpandableListView) findViewById(R.id.expListviewQuizDetail);

        // The placeholders must exist before the click listener runs. List.set throws on an index
        // that has no entry.
        setUpQuizReply();
        setupPollListing();

        // The adapter gets the same list instance the click handler changes, so
        // notifyDataSetChanged alone is enough to redraw selections.
        quizDetailExpandableAdapter = new QuizDetailExpandableAdapter(QuizDetailScreenActivity.this, quizPostedArrayList, quizPostedArrayList, quizReplied);
        // setting list adapter
        expListviewquizDetail.setAdapter(quizDetailExpandableAdapter);

        // In feed approval mode no click listener is attached. Options cannot be chosen, and no
        // score is fetched.
        if (!isFromFeedApproval) {
            expListviewquizDetail.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, final int childPosition, long id) {
                    if(!fromQuizReport)
                    menuItemView.setVisible(true);
                    // Each question allows a single choice. All option flags in the group are
                    // cleared, then the tapped option is set. The question's answer is replaced
                    // with a one-element array holding that option's id. For example, tapping
                    // option 1 of question 0 whose quiz id is "15" stores QuizAnswer([that
                    // option's id], 15) at index 0.
                    quizPostedArrayList.get(groupPosition).setQuestionAttempted(true);
                    for(int i=0; i<quizPostedArrayList.get(groupPosition).getPoll_options().size();i++){
                        quizPostedArrayList.get(groupPosition).getPoll_options().get(i).setSelected(false);
                    }
                    quizPostedArrayList.get(groupPosition).getPoll_options().get(childPosition).setSelected(true);
                    String quizOptionAnswer[] = new String[]{quizPostedArrayList.get(groupPosition).getPoll_options().get(childPosition).getId()};
                    // Quiz ids arrive as strings. Integer.parseInt throws NumberFormatException if
                    // one is not numeric.
                    int questionNo = Integer.parseInt(quizPostedArrayList.get(groupPosition).getQuiz_id());
                    QuizAnswer quizAnswerObject = new QuizAnswer(quizOptionAnswer, questionNo);
                    QuizQuestionAnswered.set(groupPosition, quizAnswerObject);
                    quizDetailExpandableAdapter.notifyDataSetChanged();
                    if (quizPostedArrayList.size() == 0)
                        buildJsonForQuizReply();
                    // Returning false tells ExpandableListView that this listener did not consume
                    // the click.
                    return false;
                }
            });

            if (SP.USER_TYPE_ID() == 3 || SP.USER_TYPE_ID() == 4 || SP.USER_TYPE_ID() == 7) {
                if(!fromQuizReport)
                fetchQuizAttemptReport();
            }
        }


    }

    /**
     * Asks the server for the attempt figures of this feed and shows them as "attempts/total" in
     * the text menu item. It needs the feed extra, and parseLong throws if the feed id is not
     * numeric.
     */
    private void fetchQuizAttemptReport() {
        QuizReportRequest quizReportRequest = new QuizReportRequest();
        quizReportRequest.setFeedId(Long.parseLong(feed.getFeedDetails().getId()));
        PeltavioRestClient.getInstance().getApiService().fetchQuizScore(quizReportRequest).enqueue(new Callback<QuizReportResponse>() {
            @Override
            public void onResponse(Call<QuizReportResponse> call, Response<QuizReportResponse> response) {
                if (response.isSuccessful() && response.body()!=null){
                    if(response.body().isOk()){
                        String s = response.body().getResponseObject().getAttempts() + "/" + response.body().getResponseObject().getTotal();
                        SpannableString spannableString = new SpannableString(s);
                        textItemView.setVisible(true);
                        // The text is wrapped in a font tag so that Html.fromHtml renders it
                        // coloured. For example, 12 attempts out of 30 shows as "12/30".
                        textItemView.setTitle(Html.fromHtml("<font color='" + "#FF0000" + "'>" + spannableString + "</font>"));
                    }else{
                        Toast.makeText(QuizDetailScreenActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(QuizDetailScreenActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<QuizReportResponse> call, Throwable t) {
                Toast.makeText(QuizDetailScreenActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates one answer per question, in order, each with an empty option array. Questions the
     * user never touches are submitted with no option ids.
     */
    private void setUpQuizReply() {
        for(int i=0; i<quizPostedArrayList.size(); i++){
            QuizAnswer quizAnswer = new QuizAnswer(new String[]{}, Integer.parseInt(quizPostedArrayList.get(i).getQuiz_id()));
            QuizQuestionAnswered.add(quizAnswer);
        }
    }

    private void setupPollListing() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listOfOptionsForIndividualQuestion = new ArrayList<>();

        for (int i = 0; i < quizPostedArrayList.size(); i++) {
            try {
                listOfOptionsForIndividualQuestion.clear();
                FeedListResponse.QuizPosted quizPosted = quizPostedArrayList.get(i);
                listDataHeader.add(quizPosted.getQuiz_question());
                listOfOptionsForIndividualQuestion.addAll(quizPosted.getPoll_options());
                listDataChild.put(quizPosted.getQuiz_question(), listOfOptionsForIndividualQuestion);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.submit_button, menu);
        menuItemView = menu.findItem(R.id.submit_button);
        textItemView = menu.findItem(R.id.textItemView);
        // The score item stays hidden until fetchQuizAttemptReport succeeds. The submit item stays
        // hidden until the first pick. The info item is shown only to types 3, 4 and 7 outside
        // report mode.
        textItemView.setVisible(false);
        MenuItem infoItemView = menu.findItem(R.id.info);
        if(SP.USER_TYPE_ID() == 3 || SP.USER_TYPE_ID() == 4 || SP.USER_TYPE_ID() == 7) {
            if(fromQuizReport)
                infoItemView.setVisible(false);
            else
                infoItemView.setVisible(true);
        }
        else
            infoItemView.setVisible(false);
        menuItemView.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.submit_button) {
            // Submits every entry of QuizQuestionAnswered, including questions still holding empty
            // arrays.
            buildJsonForQuizReply();
            return true;
        }

        if(id == R.id.info){
            // Users of type 3, 4 or 7 see per-user submissions. Everyone else gets the dialog
            // listing voterList.
            if (SP.USER_TYPE_ID() == 3 || SP.USER_TYPE_ID() == 4 || SP.USER_TYPE_ID() == 7){
                openSubmissionDetailsActivity();
            }else {
                showResponsesDialog();
            }
            return true;
        }

        // Up navigation returns the same result as back, so the caller receives the feed id either
        // way.
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("singleFeedId", feedId);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openSubmissionDetailsActivity() {
        // The feed is handed over through a static field rather than an extra. It must be set
        // before startActivity so the new screen can read it.
        EventSubmissionsTabHost.feed = feed;
        Intent intent = new Intent(this, EventSubmissionsTabHost.class);
        intent.putExtra("fromQuiz", true);
        startActivity(intent);
    }

    private void showResponsesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(App.getContext().getResources().getString(R.string.responded_by));

        View viewInflated = LayoutInflater.from(this).inflate(R.layout.voter_details_dialog_screen, null);

        builder.setView(viewInflated);

        //Initialise Adapter with the list of objects
        VoterAdapter adapter = new VoterAdapter(this, voterList, true);

        RecyclerView voterRecyclerView = (RecyclerView) viewInflated.findViewById(R.id.rvMembers);

        voterRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        voterRecyclerView.setItemAnimator(null);
        voterRecyclerView.setAdapter(adapter);

        // The OK button only dismisses the dialog; nothing is sent.
        builder.setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void buildJsonForQuizReply() {
        // Builds the payload from stored preferences, using an empty string for any missing key.
        // The answers are assigned to the quizAnswered field before sendQuizReplyToServer runs,
        // because that method reads the field rather than taking a parameter.
        quizAnswered = new QuizAnswered();
        quizAnswered.setFeedId(feedId);
        quizAnswered.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
        quizAnswered.setType("quiz");
        quizAnswered.setUserId(AppUtils.sharedpreferences.getString("userId", ""));
        quizAnswered.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
        quizAnswered.setOptionAnswered(QuizQuestionAnswered);
        sendQuizReplyToServer();
    }

    private void sendQuizReplyToServer(){
        Gson gson = new Gson();
        String json = gson.toJson(quizAnswered);
        // Sends the payload asynchronously. The callbacks run later on the main thread and may
        // finish the activity.
        PeltavioRestClient.getInstance().getApiService().replyToQuiz(quizAnswered).enqueue(new Callback<ReplyToQuizResponse>() {
            @Override
            public void onResponse(Call<ReplyToQuizResponse> call, Response<ReplyToQuizResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // On an ok reply, the screen shows confirmation, returns RESULT_OK with
                        // the feed id so the caller can refresh that feed, and closes. A reply
                        // that is not ok shows the server's message and keeps the screen open.
                        if (response.body().isOk()) {
                            Toast.makeText(QuizDetailScreenActivity.this, App.getContext().getResources().getString(R.string.quiz_replied_successfully), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("singleFeedId", feedId);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(QuizDetailScreenActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QuizDetailScreenActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(QuizDetailScreenActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReplyToQuizResponse> call, Throwable t) {
                Toast.makeText(QuizDetailScreenActivity.this, App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Back presses are routed through onBackPressed so they return the feed id result. The key is
     * then still passed to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("singleFeedId", feedId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One question's chosen option ids together with its numeric quiz id. The accessors are named
     * getOptionId and getQuestionNo while the fields are quizOptionIds and quizId.
     */
    public class QuizAnswer {
        String[] quizOptionIds;
        int quizId;

        public QuizAnswer(String[] quizOptionIds, int quizId) {
            this.quizOptionIds = quizOptionIds;
            this.quizId = quizId;
        }

        public String[] getOptionId() {
            return quizOptionIds;
        }

        public void setOptionId(String[] quizOptionIds) {
            this.quizOptionIds = quizOptionIds;
        }

        public int getQuestionNo() {
            return quizId;
        }

        public void setQuestionNo(int quizId) {
            this.quizId = quizId;
        }
    }
}
