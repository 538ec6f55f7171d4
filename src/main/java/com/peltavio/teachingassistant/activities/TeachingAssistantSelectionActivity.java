/*
 * Lets the user pick a board, then a class, then a chapter, and fetches that chapter's videos. On
 * creation it requests the full board, class, subject and chapter tree from the server and fills
 * the board spinner with it. Choosing a board rebuilds the class spinner from that board's
 * classes. Choosing a class turns that class's subjects and chapters into an expandable list.
 * Clicking a chapter requests its video list and, on success, opens the video list screen with the
 * videos and the chapter name. The listeners share the chosen board and class indexes, and every
 * step depends on the step before it.
 */
package com.peltavio.teachingassistant.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.teachingassistant.adapters.ExpandableListAdapter;
import com.peltavio.teachingassistant.models.request.SelectionRequest;
import com.peltavio.teachingassistant.models.request.VideoListRequest;
import com.peltavio.teachingassistant.models.response.core.BoardSelectionData;
import com.peltavio.teachingassistant.models.response.core.SubjectsList;
import com.peltavio.teachingassistant.models.response.wrapper.SelectionScreenResponse;
import com.peltavio.teachingassistant.models.response.wrapper.VideoListResponse;
import com.peltavio.teachingassistant.restClient.TeachingAssistantRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.FirebaseEvent;
import com.peltavio.utils.NonScrollExpandableListView;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeachingAssistantSelectionActivity extends AppCompatActivity {
    private ExpandableListAdapter listAdapter;
    private NonScrollExpandableListView expandableListSubjects;
    /**
     * Index 0 of each spinner list is always a prompt string, so spinner position p refers to data
     * index p - 1.
     */
    private List<String> boardList, classList;
    // child data in format of header title, child title
    private List<String> subjectsList;
    /**
     * Maps each subject name to its chapter names. Together with subjectsList it is rebuilt on
     * every class choice and is read again when a chapter is clicked.
     */
    private HashMap<String, List<String>> chaptersList;
    private MaterialSpinner classSpinner, boardSpinner;
    /**
     * These are data indexes with the prompt offset already removed, not raw spinner positions.
     */
    private int boardPositionSelected;
    /**
     * Controls whether choosing a class does anything; it is reset to false whenever the board
     * prompt is chosen again.
     */
    private boolean isBoardSelected;
    private int classPositionSelected;
    /**
     * The server's whole board tree. It stays null until the selection call succeeds, and every
     * listener indexes into it.
     */
    private List<BoardSelectionData> boardSelectionData;
    private TextView txtShowSelectionMessage;
    /**
     * Created on first use and reused for every later request.
     */
    private Dialog pdProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teaching_assistant_selection);
        AppUtils.showSystemBar(this, findViewById(R.id.llMain));
        AppUtils.showMarginBar(this, findViewById(R.id.llMain));
        expandableListSubjects = findViewById(R.id.expandableListSubjects);
        txtShowSelectionMessage = findViewById(R.id.txtShowSelectionMessage);
        // Until both a board and a class are chosen, the hint text is shown in place of the
        // subject list.
        txtShowSelectionMessage.setVisibility(View.VISIBLE);
        expandableListSubjects.setVisibility(View.GONE);
        classSpinner = findViewById(R.id.classSpinner);
        boardSpinner = findViewById(R.id.boardSpinner);
        boardPositionSelected = 0;
        isBoardSelected = false;
        boardList = new ArrayList<>();
        // The prompt goes at index 0 before any server data arrives, which produces the p - 1
        // offset used by the listeners.
        boardList.add(0, App.getContext().getResources().getString(R.string.please_select_a_board));
        boardSpinner.setItems(boardList);
        classList = new ArrayList<>();
        classList.add(0, App.getContext().getResources().getString(R.string.please_select_a_class));
        classSpinner.setItems(classList);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.teaching_assistant));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        }
        // The tree is requested once per onCreate. Without a network, both spinners hold only
        // their prompts and a toast is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            getSelectionDataFromServer();
        } else {
            Toast.makeText(this, App.getContext().getResources().getString(R.string.please_connect_to_a_stable_network_connection), Toast.LENGTH_SHORT).show();
        }
        boardSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the prompt. Any other position p selects board p - 1; for example,
                // position 2 picks boardSelectionData.get(1).
                if (position != 0) {
                    classSpinner.setEnabled(true);
                    classSpinner.setAlpha(1);
                    isBoardSelected = true;
                    // A new list is built so that classes from a previously chosen board do not
                    // carry over.
                    classList = new ArrayList<>();
                    classList.add(0, App.getContext().getResources().getString(R.string.please_select_a_class));
                    for (int i = 0; i < boardSelectionData.get(position - 1).getClassesList().size(); i++) {
                        classList.add(boardSelectionData.get(position - 1).getClassesList().get(i).getClassName());
                    }
                    boardPositionSelected = position - 1;
                    // The selection is moved back to the prompt before the new items are set, so
                    // the class choice starts over for the new board.
                    classSpinner.setSelectedIndex(0);
                    classSpinner.setItems(classList);
                    txtShowSelectionMessage.setText(App.getContext().getResources().getString(R.string.please_select_a_class));
                    txtShowSelectionMessage.setVisibility(View.VISIBLE);
                    expandableListSubjects.setVisibility(View.GONE);
                } else {
                    // With the prompt chosen again, the class spinner is disabled and dimmed, and
                    // the state is cleared so class choices are ignored.
                    classSpinner.setEnabled(false);
                    classSpinner.setAlpha(0.4f);
                    expandableListSubjects.setVisibility(View.GONE);
                    boardPositionSelected = 0;
                    isBoardSelected = false;
                    txtShowSelectionMessage.setText(App.getContext().getResources().getString(R.string.please_select_a_board_and_class));
                    txtShowSelectionMessage.setVisibility(View.VISIBLE);
                }
            }
        });
        classSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // If no board has been chosen, a class choice only shows a snackbar and changes no
                // state.
                if (isBoardSelected) {
                    if (position != 0) {
                        // position - 1 picks the class inside the chosen board.
                        // classPositionSelected is saved so that a chapter click can find the
                        // chapter's id later.
                        prepareExpandableListData(boardSelectionData.get(boardPositionSelected).getClassesList().get(position - 1).getSubjectsList());
                        classPositionSelected = position - 1;
                        txtShowSelectionMessage.setVisibility(View.GONE);
                        expandableListSubjects.setVisibility(View.VISIBLE);
                    } else {
                        txtShowSelectionMessage.setVisibility(View.VISIBLE);
                        expandableListSubjects.setVisibility(View.GONE);
                        txtShowSelectionMessage.setText(App.getContext().getResources().getString(R.string.please_select_a_class));
                    }
                } else {
                    Snackbar.make(view, App.getContext().getResources().getString(R.string.please_select_a_board_first), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        expandableListSubjects.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (AppUtils.isNetworkAvailable(TeachingAssistantSelectionActivity.this)) {
                    // The chapter name comes from the map, keyed by the subject at groupPosition.
                    // The chapter id comes from indexing the server tree with the same group and
                    // child positions. This works only because prepareExpandableListData keeps the
                    // server's order. The id is sent as a string in the request's tags.
                    getVideoListDataFromServer(chaptersList.get(subjectsList.get(groupPosition)).get(childPosition), String.valueOf(boardSelectionData.get(boardPositionSelected).getClassesList().get(classPositionSelected).getSubjectsList().get(groupPosition).getChaptersList().get(childPosition).getChapterId()));
                } else {
                    Toast.makeText(TeachingAssistantSelectionActivity.this, App.getContext().getResources().getString(R.string.please_connect_to_a_stable_server), Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        // Logs the screen view using this class's simple name.
        FirebaseEvent.sendLogToFirebase(FirebaseEvent.firebaseAnalytics, TeachingAssistantSelectionActivity.this, TeachingAssistantSelectionActivity.this.getClass().getSimpleName(), "Teaching Assistant");
    }

    public void showProgress() {
        if (pdProgress == null) {
            // The dialog is made non-cancelable so it cannot be dismissed while a request is
            // running.
            pdProgress = DialogHandler.getInstance().createProgress(this, this);
            pdProgress.setCancelable(false);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Dismissing is skipped while the activity is finishing, and also when the dialog was
        // never created or is not showing.
        if (!isFinishing() && pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }

    private void getSelectionDataFromServer() {
        showProgress();
        TeachingAssistantRestClient.getInstance().getApiService().getSelectionData(createRequestForSelectionApi()).enqueue(new Callback<SelectionScreenResponse>() {
            @Override
            public void onResponse(Call<SelectionScreenResponse> call, Response<SelectionScreenResponse> response) {
                // Both the HTTP status and the body's own isOk flag must succeed. Otherwise a
                // generic error toast is shown.
                if (response.isSuccessful() && response.body().isOk()) {
                    boardSelectionData = response.body().getResponseObject();
                    // Board names are added after the prompt, so boardList index i + 1 matches
                    // boardSelectionData index i.
                    for (int i = 0; i < response.body().getResponseObject().size(); i++) {
                        boardList.add(response.body().getResponseObject().get(i).getBoardName());
                    }
                    // The selection is reset to the prompt before the new items are set. The class
                    // spinner stays disabled until a board is chosen.
                    boardSpinner.setSelectedIndex(0);
                    boardSpinner.setItems(boardList);
                    classSpinner.setEnabled(false);
                    classSpinner.setAlpha(0.4f);
                } else {
                    Toast.makeText(TeachingAssistantSelectionActivity.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
                }
                // The progress dialog is closed on both the success and the error path.
                hideProgress();
            }

            @Override
            public void onFailure(Call<SelectionScreenResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(TeachingAssistantSelectionActivity.this, App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Preparing the list data
     */
    private void prepareExpandableListData(List<SubjectsList> subjectList) {
        // New collections are made on every call, so subjects from a previously chosen class never
        // remain.
        subjectsList = new ArrayList<>();
        chaptersList = new HashMap<>();
        for (int i = 0; i < subjectList.size(); i++) {
            subjectsList.add(subjectList.get(i).getSubjectName());
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < subjectList.get(i).getChaptersList().size(); j++) {
                list.add(subjectList.get(i).getChaptersList().get(j).getChapterName());
            }
            chaptersList.put(subjectList.get(i).getSubjectName(), list); // Header, Child data
        }
        // A new adapter is created for each class choice instead of refreshing the old one.
        listAdapter = new ExpandableListAdapter(this, subjectsList, chaptersList);
        // setting list adapter
        expandableListSubjects.setAdapter(listAdapter);
    }

    /**
     * tags carries the chapter id as a string. chapterName is final because the callback captures
     * it for the next screen's title.
     */
    private void getVideoListDataFromServer(final String chapterName, final String tags) {
        showProgress();
        TeachingAssistantRestClient.getInstance().getApiService().getVideoList(createRequestForVideoListApi(tags)).enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                if (response.isSuccessful() && response.body().isOk()) {
                    Intent intent = new Intent(TeachingAssistantSelectionActivity.this, TeachingAssistantVideoListActivity.class);
                    // The keys "videoList" and "chapterName" must match the ones
                    // TeachingAssistantVideoListActivity reads.
                    intent.putExtra("videoList", response.body().getResponseObject());
                    intent.putExtra("chapterName", chapterName);
                    startActivity(intent);
                } else {
                    // Any non-OK reply, including a reply with no videos, shows the same "no
                    // videos" message, and no screen is opened.
                    Toast.makeText(TeachingAssistantSelectionActivity.this, App.getContext().getResources().getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                hideProgress();
                Toast.makeText(TeachingAssistantSelectionActivity.this, App.getContext().getResources().getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private List<String> removeDuplicateDataFromList(List<String> dataList) {
        // Create a new HashSet filled with the elements of 'dataList'
        HashSet<String> set = new HashSet<>();
        set.addAll(dataList);
        // Clear the list
        dataList.clear();
        // Add the new data, which now does not contain any duplicates
        dataList.addAll(set);
        return dataList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Handles the up arrow enabled in onCreate by closing this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private SelectionRequest createRequestForSelectionApi(){
        SelectionRequest selectionRequest = new SelectionRequest();
        // The request sends tag id 0, device "android" and the stored school id.
        selectionRequest.setTagId(0);
        selectionRequest.setDevice("android");
        selectionRequest.setSchoolId(SP.SCHOOL_ID());
        return selectionRequest;
    }

    private VideoListRequest createRequestForVideoListApi(final String tags){
        VideoListRequest videoListRequest = new VideoListRequest();
        // The video list request carries only the chapter id and the stored school id.
        videoListRequest.setTags(tags);
        videoListRequest.setSchoolId(SP.SCHOOL_ID());
        return videoListRequest;
    }
}
