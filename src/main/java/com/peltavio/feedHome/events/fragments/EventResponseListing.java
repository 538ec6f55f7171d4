/*
 * Fragment that lists event or quiz responders with VoterAdapter and lets the user act on them.
 * The host sets the public fields voters, fromQuiz, pageType, feed and the assessment strings
 * before the view is created, and onViewCreated reads them to build the adapter. In quiz mode,
 * tapping a row loads that responder's quiz feed from the server and opens the quiz detail screen.
 * In the other mode, tapping a row opens the submission details screen, and the checkboxes drive a
 * floating button that starts a message to the selected voters. One progress dialog is created
 * lazily and shown around the network call.
 */
package com.peltavio.feedHome.events.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.chatScreen.ComposeNewMessage;
import com.peltavio.feedHome.FeedListResponse;
import com.peltavio.feedHome.QuizDetailScreenActivity;
import com.peltavio.feedHome.events.EventSubmissionDetailsActivity;
import com.peltavio.feedHome.events.VoterAdapter;
import com.peltavio.feedHome.events.VoterAdapterListener;
import com.peltavio.feedHome.models.QuizReportRequest;
import com.peltavio.feedHome.models.Voter;
import com.peltavio.retrofit.BackgroundRestClient;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventResponseListing extends Fragment {

    /**
     * A value of 0 marks the submitted list: it allows quiz row taps and sets the message subject
     * to Assessment submitted. Any other value gives Assessment pending.
     */
    public int pageType = 0;
    public List<Voter> voters;
    private FloatingActionButton fabMessage;
    public String assessmentName = "";
    public String assessmentCreatedTime = "";
    public FeedListResponse.FeedArrayList feed;
    /**
     * When true, the adapter runs in quiz report mode with no checkboxes. When false, it shows
     * checkboxes and the selection-driven message button.
     */
    public boolean fromQuiz;
    private Dialog pdProgress;

    public EventResponseListing() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voter_details_dialog_screen, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup happens only while attached to an activity that has an intent; otherwise the list
        // gets no adapter and the button gets no handler.
        if (getActivity() != null && getActivity().getIntent() != null) {

            final VoterAdapter voterAdapter = new VoterAdapter(getActivity(), voters, fromQuiz);
            // Checkboxes and quiz report mode are opposites, so selecting voters to message is
            // only possible outside quizzes.
            voterAdapter.showCheckbox = !fromQuiz;
            voterAdapter.fromQuizReport = fromQuiz;
            voterAdapter.listener = new VoterAdapterListener() {
                @Override
                public void onClick(int position) {
                    Voter voter = voters.get(position);
                    if (fromQuiz) {
                        if (pageType == 0) {
                            // The voter's parent id is sent as the user id for the feed lookup,
                            // converted to text by string concatenation.
                            fetchUserResponseDetails("" + voter.getParentId());
                        }
                    } else {
                        // Only responses with a comment or at least one file open the details
                        // screen; tapping an empty response does nothing.
                        if (!voter.getComment().equals("") || voter.getFiles().size() > 0) {
                            Intent intent = new Intent(getActivity(), EventSubmissionDetailsActivity.class);
                            intent.putExtra("studentName", voter.getName());
                            intent.putExtra("comment", voter.getComment());
                            intent.putExtra("filePathList", (Serializable) voter.getFiles());
                            intent.putExtra("rollNumber", (Serializable) voter.getRollNumber());
                            intent.putExtra("shouldShowDeletedFiles", voter.shouldShowDeletedFiles());
                            intent.putExtra("assessmentCreatedTime", assessmentCreatedTime);
                            intent.putExtra("assessmentName", assessmentName);
                            // Needs feed to be set and its id to be numeric, since Long.parseLong
                            // throws on any other text.
                            intent.putExtra("feedId", Long.parseLong(feed.getFeedDetails().getId()));
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onVoterSelected(int position) {
                    // Scans every voter instead of keeping a count, so the button state stays
                    // correct whichever row changed. The loop stops at the first selected voter.
                    int hasVotersSelected = 0;
                    for (Voter voter : voters) {
                        if (voter.isVoterSelected()) {
                            hasVotersSelected = 1;
                            break;
                        }
                    }

                    // fabMessage is assigned further below, but this callback only runs on a later
                    // checkbox tap, after that assignment.
                    fabMessage.setVisibility(hasVotersSelected == 0 ? View.GONE : View.VISIBLE);
                }
            };

            RecyclerView rvVoters = view.findViewById(R.id.rvMembers);
            // Bottom padding of 80dp, with clipToPadding off, lets the last row scroll clear of
            // the floating button instead of ending under it.
            rvVoters.setPadding(0, 0, 0, (int) AppUtils.dpToPx(getActivity(), 80));
            rvVoters.setClipToPadding(false);
            rvVoters.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL,
                    false));
            // With no item animator, rebinding a row does not play the default change animation.
            rvVoters.setItemAnimator(null);
            rvVoters.setAdapter(voterAdapter);

            fabMessage = view.findViewById(R.id.fabMessage);
            fabMessage.setImageResource(R.drawable.ic_floating);
            fabMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> selectedParticipantIds = new ArrayList<>();
                    List<String> selectedParticipantNames = new ArrayList<>();
                    for (Voter voter : voters) {
                        if (voter.isVoterSelected()) {
                            // Ids and names are added in the same pass, so the two lists stay
                            // index-aligned.
                            selectedParticipantIds.add(voter.getUserId());
                            selectedParticipantNames.add(voter.getName());
                        }
                    }
                    Intent intent = new Intent(getActivity(), ComposeNewMessage.class);
                    intent.putExtra("messageSubject", pageType == 0 ? "Assessment submitted" : "Assessment pending");
                    intent.putExtra("fromUserProfile", true);
                    // The ids are sent as List.toString text, so ids 12 and 15 become [12, 15].
                    intent.putExtra("recipientId", selectedParticipantIds.toString());
                    intent.putExtra("recipientNames", (Serializable) selectedParticipantNames);
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Shows the progress dialog and requests this feed from the feed list endpoint for the given
     * user. On success it opens the quiz detail screen in report mode with the returned quiz and
     * reply data.
     */
    private void fetchUserResponseDetails(String parentId) {
        showProgress();
        QuizReportRequest quizReportRequest = new QuizReportRequest();
        quizReportRequest.setFeedId(Long.parseLong(feed.getFeedDetails().getId()));
        BackgroundRestClient.getInstance().getApiService().fetchFeedList("" + parentId,
                "" + SP.SCHOOL_ID(), "" + SP.ACADEMIC_YEAR_ID(),
                "0", "",
                "any", Integer.parseInt(feed.getFeedDetails().getId()))
                .enqueue(new Callback<FeedListResponse>() {
                    @Override
                    public void onResponse(Call<FeedListResponse> call, Response<FeedListResponse> response) {
                        // The dialog is dismissed first in both the response and failure
                        // callbacks, so it does not stay up after the request ends.
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().isOk()) {
                                ArrayList<FeedListResponse.FeedArrayList> feedArrayLists = response.body().getResponseObject().getFeed_list();
                                // Only the first returned feed is used; an empty list, or a
                                // fragment already detached, does nothing.
                                if (feedArrayLists.size() > 0 && getActivity() != null) {
                                    FeedListResponse.FeedArrayList feedArrayList = feedArrayLists.get(0);
                                    Intent intent = new Intent(getActivity(), QuizDetailScreenActivity.class);
                                    intent.putExtra("replied_by", (Serializable) feedArrayList.getFeedDetails().getRepliedBy());
                                    intent.putExtra("QUIZ_DETAILS", feedArrayList.getFeedDetails().getQuiz());
                                    intent.putExtra("QUIZ_REPLIED", feedArrayList.getFeedDetails().isQuiz_replied());
                                    intent.putExtra("FEED_ID", feedArrayList.getFeedDetails().getId());
                                    intent.putExtra("userDetails", feedArrayList.getUserDetails());
                                    intent.putExtra("fromQuizReport", true);
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                // A reply the server marks as not ok shows the server's own
                                // message.
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // HTTP errors and empty bodies fall back to the generic error message.
                            Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedListResponse> call, Throwable t) {
                        hideProgress();
                        Toast.makeText(getActivity(), App.getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The dialog is built once and reused on later calls. It is cancelable, so the user can
     * dismiss it before the request finishes.
     */
    public void showProgress() {
        if (pdProgress == null) {
            pdProgress = DialogHandler.getInstance().createProgress(getActivity(), getActivity());
            pdProgress.setCancelable(true);
        }
        pdProgress.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is no longer showing.
        if (pdProgress != null && pdProgress.isShowing()) {
            pdProgress.dismiss();
        }
    }
}
