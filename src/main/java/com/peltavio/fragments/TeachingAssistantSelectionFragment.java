/*
 * Builds a board, then class, then subject and chapter picker from server selection data, and on a
 * chapter tap fetches that chapter's videos and opens a video list screen. onCreateView runs
 * initViews, initActions and setViews once, and setViews starts the selection request whose
 * response fills the board spinner. A board choice rebuilds the class spinner, a class choice
 * builds the expandable subject list, and a chapter tap sends that chapter's id as the video
 * request's tags. The listeners share boardSelectionData and the stored board and class indexes,
 * and index 0 of each spinner is a prompt, so spinner positions sit one above data indexes.
 */
package com.peltavio.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.teachingassistant.activities.TeachingAssistantVideoListActivity;
import com.peltavio.teachingassistant.adapters.ExpandableListAdapter;
import com.peltavio.teachingassistant.models.request.SelectionRequest;
import com.peltavio.teachingassistant.models.request.VideoListRequest;
import com.peltavio.teachingassistant.models.response.core.BoardSelectionData;
import com.peltavio.teachingassistant.models.response.core.ChaptersList;
import com.peltavio.teachingassistant.models.response.core.ClassesList;
import com.peltavio.teachingassistant.models.response.core.SubjectsList;
import com.peltavio.teachingassistant.models.response.wrapper.SelectionScreenResponse;
import com.peltavio.teachingassistant.models.response.wrapper.VideoListResponse;
import com.peltavio.teachingassistant.restClient.TeachingAssistantRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.NonScrollExpandableListView;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeachingAssistantSelectionFragment extends Fragment {
  private Dialog pdProgress;
  /**
   * True only while a real board, not the prompt, is chosen; the class listener checks it before
   * reading boardSelectionData.
   */
  private boolean isBoardSelected;
  /**
   * Both hold zero-based indexes into boardSelectionData and its class list, that is the spinner
   * position minus one for the prompt entry.
   */
  private int boardPositionSelected, classPositionSelected;
  private List<String> subjectsList, boardList, classList;
  /**
   * Assigned only by a successful, ok selection response and stays null until then.
   */
  private List<BoardSelectionData> boardSelectionData;
  /*
   * HashMap
   * */
  private HashMap<String, List<String>> chaptersList;
  /*
   * views
   * */
  private TextView txtShowSelectionMessage;
  /**
   * Kept across onCreateView calls so the null check there can reuse the inflated layout and its
   * spinner state.
   */
  private View view;
  /*
   * custom adapters
   * */
  private ExpandableListAdapter listAdapter;
  /*
   * Android/third-party views
   * */
  private MaterialSpinner classSpinner, boardSpinner;
  private NonScrollExpandableListView expandableListSubjects;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Only the first call inflates, wires listeners and starts the selection request; later calls
    // return the same view without fetching again.
    if (view == null) {
      view = inflater.inflate(R.layout.teaching_assistant_selection, container, false);
      initViews();
      initActions();
      setViews();
    }

    return view;
  }

  private void initViews() {
    /**
     * findViewById for expandableListView
     * */
    expandableListSubjects = (NonScrollExpandableListView) view.findViewById(R.id.expandableListSubjects);

    /**
     * findViewById for TextView
     * */
    txtShowSelectionMessage = (TextView) view.findViewById(R.id.txtShowSelectionMessage);
    // The prompt text is shown and the subject list hidden until a class is chosen.
    txtShowSelectionMessage.setVisibility(View.VISIBLE);
    expandableListSubjects.setVisibility(View.GONE);

    /**
     * find View for MaterialSpinner
     * */
    classSpinner = (MaterialSpinner) view.findViewById(R.id.classSpinner);
    boardSpinner = (MaterialSpinner) view.findViewById(R.id.boardSpinner);

    // Each spinner starts with just its prompt at index 0; boards are appended after the fetch, so
    // the board at spinner position n is boardSelectionData index n - 1.
    boardPositionSelected = 0;
    isBoardSelected = false;
    boardList = new ArrayList<>();
    boardList.add(0, App.getContext().getResources().getString(R.string.please_select_a_board));
    boardSpinner.setItems(boardList);

    classList = new ArrayList<>();
    classList.add(0, App.getContext().getResources().getString(R.string.please_select_a_class));
    classSpinner.setItems(classList);
  }

  private void initActions() {
    boardSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
      @Override
      public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        // Position 0 is the prompt. For example, picking position 2 reads
        // boardSelectionData.get(1) and stores 1 in boardPositionSelected.
        if (position != 0) {
          classSpinner.setEnabled(true);
          classSpinner.setAlpha(1.0f);
          isBoardSelected = true;
          // A fresh list so classes of the previously chosen board do not remain after the prompt.
          classList = new ArrayList<>();
          classList.add(0, App.getContext().getResources().getString(R.string.please_select_a_class));
          for (int classes = 0; classes < boardSelectionData.get(position - 1).getClassesList().size(); ++classes) {
            classList.add(boardSelectionData.get(position - 1).getClassesList().get(classes).getClassName());
          }
          boardPositionSelected = position - 1;
          // Class selection goes back to the prompt before its items are replaced, so a stale
          // class index is never used for the new board.
          classSpinner.setSelectedIndex(0);
          classSpinner.setItems(classList);
          txtShowSelectionMessage.setText(App.getContext().getResources().getString(R.string.please_select_a_class));
          txtShowSelectionMessage.setVisibility(View.VISIBLE);
          expandableListSubjects.setVisibility(View.GONE);
        } else {
          // Reselecting the board prompt disables and dims the class spinner and hides any subject
          // list.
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
        // A class tap does nothing but show a Snackbar until a board is chosen.
        if (isBoardSelected) {
          if (position != 0) {
            // Class at spinner position p is index p - 1 in the chosen board's class list; its
            // subjects feed prepareExpandableListData.
            prepareExpandableListData(boardSelectionData.get(boardPositionSelected).getClassesList()
                    .get(position - 1).getSubjectsList());
            classPositionSelected = position - 1;
            txtShowSelectionMessage.setVisibility(View.GONE);
            expandableListSubjects.setVisibility(View.VISIBLE);
          } else {
            txtShowSelectionMessage.setVisibility(View.VISIBLE);
            expandableListSubjects.setVisibility(View.GONE);
            txtShowSelectionMessage.setText(App.getContext().getResources().getString(R.string.please_select_a_class));
          }
        } else {
          Snackbar.make(view,
                  App.getContext().getResources().getString(R.string.please_select_a_board_first),
                  Snackbar.LENGTH_LONG).show();
        }
      }
    });

    expandableListSubjects.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override
      public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The chapter name comes from chaptersList by subject name at groupPosition, and the
        // chapter id from boardSelectionData at the same group and child indexes; both depend on
        // prepareExpandableListData keeping the subject and chapter order of the raw data.
        if (AppUtils.isNetworkAvailable(getActivity()))
          getVideoListDataFromServer(chaptersList.get(subjectsList.get(groupPosition)).get(childPosition), String.valueOf(boardSelectionData.get(boardPositionSelected).getClassesList().get(classPositionSelected).getSubjectsList().get(groupPosition).getChaptersList().get(childPosition).getChapterId()));
        else
          Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.please_connect_to_a_stable_server), Toast.LENGTH_SHORT).show();
        // Returning false leaves the click not marked as handled.
        return false;
      }
    });
  }

  private void setViews() {
    // The selection request is made only when a network is available; otherwise a toast is shown
    // and the board spinner keeps just its prompt.
    if (AppUtils.isNetworkAvailable(getActivity()))
      getSelectionDataFromServer();
    else
      Toast.makeText(getActivity(),
        App.getContext().getResources().getString(R.string.please_connect_to_a_stable_network_connection),
        Toast.LENGTH_SHORT).show();
  }

  /**
   * This method will fetch selection data from REST API
   */
  private void getSelectionDataFromServer() {
    Call<SelectionScreenResponse> call = TeachingAssistantRestClient.getInstance().getApiService().getSelectionData(createRequestForSelectionApi());
    call.enqueue(new Callback<SelectionScreenResponse>() {
      @Override
      public void onResponse(Call<SelectionScreenResponse> call, Response<SelectionScreenResponse> response) {
        // Any unsuccessful or not-ok response falls to the toast branch and leaves the spinners
        // unchanged.
        if (response.isSuccessful() && response.body().isOk()) {
          boardSelectionData = response.body().getResponseObject();
          // Board names are appended after the prompt entry, keeping the position minus one
          // mapping.
          for (int board = 0; board < response.body().getResponseObject().size(); ++board) {
            boardList.add(response.body().getResponseObject().get(board).getBoardName());
          }
          boardSpinner.setSelectedIndex(0);
          boardSpinner.setItems(boardList);
          // The class spinner stays disabled and dimmed until a board is picked.
          classSpinner.setEnabled(false);
          classSpinner.setAlpha(0.4f);
        } else {
          try {
            // The toast is shown only while the host activity exists and is not finishing, and any
            // exception from it is ignored.
            if (getActivity() != null && !getActivity().isFinishing())
              Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
          } catch (Exception e) {}
        }
      }

      @Override
      public void onFailure(Call<SelectionScreenResponse> call, Throwable t) {
        try {
          if (getActivity() != null && !getActivity().isFinishing())
            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.houston_we_have_a_problem), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {}
      }
    });
  }

  /*
  *
  * Preparing the list data
  */
  private void prepareExpandableListData(List<SubjectsList> subjectsListData) {
    // New collections each call, so the list shows only the subjects of the class just chosen.
    subjectsList = new ArrayList<>();
    chaptersList = new HashMap<>();

    // Adding child data
    for (int subject = 0; subject < subjectsListData.size(); ++subject) {
      subjectsList.add(subjectsListData.get(subject).getSubjectName());
      List<String> chapters = new ArrayList<>();
      for (int chapter = 0; chapter < subjectsListData.get(subject).getChaptersList().size(); ++chapter) {
        chapters.add(subjectsListData.get(subject).getChaptersList().get(chapter).getChapterName());
      }
      chaptersList.put(subjectsListData.get(subject).getSubjectName(), chapters);
    }

    // The adapter receives subject names as groups and the name map for their chapter children.
    listAdapter = new ExpandableListAdapter(getActivity(), subjectsList, chaptersList);

    // setting list adapter
    expandableListSubjects.setAdapter(listAdapter);
  }

  /**
   * This method will fetch video-list data from REST API
   */
  private void getVideoListDataFromServer(final String chapterName, String tags) {
    Call<VideoListResponse> call = TeachingAssistantRestClient.getInstance().getApiService().getVideoList(createRequestForVideoListApi(tags));
    call.enqueue(new Callback<VideoListResponse>() {
      @Override
      public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
        // Responses that arrive after the fragment is detached are dropped, so getActivity is not
        // used without a host.
        if (!isAdded()) return;
        if (response.isSuccessful() && response.body().isOk()) {
          Intent teachingAssistantVideoListActivityIntent = new Intent(getActivity(), TeachingAssistantVideoListActivity.class);
          // The response's video list and the tapped chapter name go to the video list activity as
          // the "videoList" and "chapterName" extras.
          teachingAssistantVideoListActivityIntent.putExtra("videoList", response.body().getResponseObject());
          teachingAssistantVideoListActivityIntent.putExtra("chapterName", chapterName);
          startActivity(teachingAssistantVideoListActivityIntent);
        } else {
          Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Call<VideoListResponse> call, Throwable t) {
        // Failures after detaching are ignored as well; otherwise the same no-videos toast is
        // shown.
        if (!isAdded()) return;
        Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.no_videos_found), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /*
   * This method will be used for removing duplicates from list. If there is any duplication in the
   * list, it will remove them to clean up the list.
   * */
  private List<String> removeDuplicateDataFromList(List<String> listData) {
    // Create a new HashSet
    HashSet<String> set = new HashSet<>();

    // Add the elements to set
    set.addAll(listData);

    // Clear the list
    listData.clear();

    // add the elements of set with no duplicates to the list
    listData.addAll(set);

    // return the list
    return listData;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar home item finishes the host activity; any other item is passed to the
    // superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        getActivity().finish();
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  private SelectionRequest createRequestForSelectionApi() {
    SelectionRequest selectionRequest = new SelectionRequest();
    // The selection request uses tag id 0, device "android" and the school id from SP.
    selectionRequest.setTagId(0);
    selectionRequest.setDevice("android");
    selectionRequest.setSchoolId(SP.SCHOOL_ID());
    return selectionRequest;
  }

  private VideoListRequest createRequestForVideoListApi(String tagId) {
    VideoListRequest videoListRequest = new VideoListRequest();
    // The chapter id string from the child click is the value sent as tags.
    videoListRequest.setTags(tagId);
    videoListRequest.setSchoolId(SP.SCHOOL_ID());
    return videoListRequest;
  }
}
