/*
 * Shows a feed post's poll questions in an expandable list and collects one chosen option per
 * question before sending the answers to the server. onCreate reads the questions and flags from
 * the launching intent and fills one placeholder answer per question. It then attaches the adapter
 * over the same question list, so the click handler's changes show after notifyDataSetChanged.
 * Submit builds a request from the answered slots plus ids kept in shared preferences and posts it
 * with Retrofit; on success the screen returns the feed id as its result and closes. The info item
 * lists distinct voters taken from the options' reply details.
 */
package com.peltavio.feedHome;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.events.VoterAdapter;
import com.peltavio.feedHome.models.PollAnswered;
import com.peltavio.feedHome.models.Voter;
import com.peltavio.feedPost.pollFragment.server.response.PollResponse;
import com.peltavio.retrofit.PeltavioRestClient;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.DialogHandler;
import com.peltavio.utils.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PollDetailScreen extends AppCompatActivity {

	private ExpandableListView expListviewPollDetail;
	private PollDetailExpandableAdapter pollDetailExpandableAdapter;
	private HashMap<String, List<FeedListResponse.PollOptions>> listDataChild;
	private List<String> listDataHeader;
	private MenuItem menuSubmit, menuInfo;
	/**
	 * Read from the intent. When true, the poll was already answered, so submit is hidden and rows
	 * show server percentages.
	 */
	private boolean isPollReplied;
	/**
	 * One slot per question, kept at the same index as pollPostedArrayList. An empty option id
	 * marks a question not yet answered.
	 */
	private List<PollAnswer> pollQuestionAnswered;
	private List<FeedListResponse.PollPosted> pollPostedArrayList;
	private String feedId;
	private Dialog pdProgress;
	private List<FeedListResponse.PollOptions> listOfOptionsForIndividualQuestion;
	private PollAnswered pollAnswered;
	private List<Voter> voterList;
	/**
	 * Set when the screen is opened from feed approval. Option taps then get no handler and submit
	 * is hidden.
	 */
	private boolean isFromFeedApproval;
	private FeedListResponse.UserDetails userDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poll_detail_screen);
		pollPostedArrayList = new ArrayList<>();
		pollQuestionAnswered = new ArrayList<>();
		if(getIntent().getExtras() != null) {
			voterList = new ArrayList<>();
			// Null if the extra is absent; setUpPollReply, setupPollListing and the adapter's
			// group count all tolerate that.
			pollPostedArrayList = (ArrayList<FeedListResponse.PollPosted>)getIntent().getSerializableExtra("pollDetails");
			feedId = getIntent().getStringExtra("FEED_ID");
			userDetails = (FeedListResponse.UserDetails) getIntent().getSerializableExtra("userDetails");
			isPollReplied = getIntent().getBooleanExtra("isPollReplied",false);
			isFromFeedApproval = getIntent().getBooleanExtra("isFromFeedApproval",false);
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(App.getContext().getResources().getString(R.string.poll));
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		expListviewPollDetail = (ExpandableListView) findViewById(R.id.expListviewPollDetail);
		// Must run before any tap, because the click handler replaces slots by index with set,
		// which throws where no slot exists.
		setUpPollReply();
		setupPollListing();
		pollDetailExpandableAdapter = new PollDetailExpandableAdapter(PollDetailScreen.this, pollPostedArrayList, pollPostedArrayList, isPollReplied);
		expListviewPollDetail.setAdapter(pollDetailExpandableAdapter);
		if(!isFromFeedApproval) {
			expListviewPollDetail.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					// Scrolls toward the next question. The target adds, for this group and every
					// group before it, its option count plus one header.
					int target = 0;
					for (int i = 0; i <= groupPosition; i++) {
						target += pollPostedArrayList.get(i).getPoll_options().size() + 1;
					}
					// For example, tapping an option of the first question when it has three
					// options gives 3 + 1 = 4. That is the flat position of the second question's
					// header, since every group is kept expanded.
					expListviewPollDetail.smoothScrollToPositionFromTop
							(target, 0, 500);

					// Marking the question attempted switches the adapter's rows for it to the
					// local percentage display.
					pollPostedArrayList.get(groupPosition).setQuestionAttempted(true);

					// Only the option chosen now stays selected, so the percentages follow it.
					for (FeedListResponse.PollOptions option : pollPostedArrayList.get(groupPosition).getPoll_options()) {
						option.setIsSelected(false);
					}
					pollPostedArrayList.get(groupPosition).getPoll_options()
							.get(childPosition).setIsSelected(true);

					int totalVotes = 0;
					for (int i = 0; i < pollPostedArrayList.get(groupPosition).getPoll_options().size(); i++) {
						totalVotes = totalVotes + pollPostedArrayList.get(groupPosition).getPoll_options().get(i).getNumber_of_votes();
					}

					// Adds one for the vote being cast now, which is not yet in the server counts.
					totalVotes = totalVotes + 1;

					// Integer percentages truncate. With votes 3 and 1 and the first option
					// picked, the total is 5, giving (3+1)*100/5 = 80 and 1*100/5 = 20. With votes
					// 1, 1 and 0 and the third picked, each gets 33, summing to 99.
					for (int i = 0; i < pollPostedArrayList.get(groupPosition).getPoll_options().size(); i++) {
						if (pollPostedArrayList.get(groupPosition).getPoll_options().get(i).getIsSelected()) {
							pollPostedArrayList.get(groupPosition).getPoll_options().get(i).setVotePercentage((pollPostedArrayList.get(groupPosition).getPoll_options().get(i).getNumber_of_votes() + 1) * 100 / totalVotes);
						} else {
							pollPostedArrayList.get(groupPosition).getPoll_options().get(i).setVotePercentage(pollPostedArrayList.get(groupPosition).getPoll_options().get(i).getNumber_of_votes() * 100 / totalVotes);
						}
					}
					pollDetailExpandableAdapter.notifyDataSetChanged();
					// The poll id must parse as an int, or Integer.parseInt throws
					// NumberFormatException. A later tap on the same question replaces the earlier
					// answer in its slot.
					PollAnswer pollAnswer = new PollAnswer(pollPostedArrayList.get(groupPosition).getPoll_options().get(childPosition).getId(), Integer.parseInt(pollPostedArrayList.get(groupPosition).getPoll_id()));
					pollQuestionAnswered.set(groupPosition, pollAnswer);
					//if there are no questions then calling the submit button api.
					if (pollPostedArrayList.size() == 0) {
						buildJsonForPolReply();
					}
					// Returning false reports the click as not handled, leaving the list's default
					// child-click behavior in place.
					return false;
				}
			});
		}

	}

	private void setUpPollReply() {
		if (pollPostedArrayList != null) {
			for (int i = 0; i < pollPostedArrayList.size(); i++) {
				// An empty option id is the unanswered marker; the 1 is a placeholder poll id that
				// a tap replaces.
				PollAnswer pollAnswer = new PollAnswer("", 1);
				pollQuestionAnswered.add(pollAnswer);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up navigation returns the same result as back, handing the feed id to the
				// caller.
				Intent intent=new Intent();

				intent.putExtra("singleFeedId",feedId);

				setResult(RESULT_OK,intent);
				finish();
				break;
			case R.id.submit_button:
				// The network check comes first, so a tap while offline shows the internet error
				// and sends nothing.
				if (AppUtils.isNetworkAvailable(PollDetailScreen.this)) {
					// Only the first question's slot is checked; empty placeholders of later
					// questions are left out when the answers are sent.
					if ((pollQuestionAnswered.size() > 0)
							&& (AppUtils.stringNotEmpty(pollQuestionAnswered.get(0).getOptionId()))) {
						buildJsonForPolReply();
					} else {
						Toast.makeText(PollDetailScreen.this,
								App.getContext().getResources().getString(R.string.please_select_an_option_first),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					AppUtils.showInternetError(PollDetailScreen.this);
				}
				break;
			case R.id.info:
				fetchVoterList();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Builds the voter list from reply details already loaded with the poll; no request is made.
	 */
	private void fetchVoterList() {
		showResponsesDialog();
	}

	private void showResponsesDialog() {
		/*Creating VoterList*/
		voterList = new ArrayList<>();
		List<String> names = new ArrayList<>();
		for (FeedListResponse.PollPosted poll :
				pollPostedArrayList) {
			for (FeedListResponse.PollOptions option :
					poll.getPoll_options()) {
				if (option.getRepliedDetails().size() > 0) {
					for (Voter voter :
							option.getRepliedDetails()
					) {
						// Removes duplicates by user id across every option of every question,
						// keeping the first Voter seen for each user.
						if (!names.contains(voter.getUserId())) {
							names.add(voter.getUserId());
							voterList.add(voter);
						}
					}
				}
			}
		}

		// With no voters, a toast is shown and no dialog is built.
		if(voterList.size() == 0){
			Toast.makeText(this, App.getContext().getResources().getString(R.string.nobody_replied_on_the_poll), Toast.LENGTH_SHORT).show();
			return;
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(App.getContext().getResources().getString(R.string.responded_by));
		View layoutView = LayoutInflater.from(this).inflate(R.layout.voter_details_dialog_screen, null);
		builder.setView(layoutView);

		VoterAdapter adapter = new VoterAdapter(this, voterList, true);
		RecyclerView rvMembers = (RecyclerView) layoutView.findViewById(R.id.rvMembers);
		rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvMembers.setItemAnimator(null);
		rvMembers.setAdapter(adapter);

		builder.setPositiveButton(App.getContext().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	private void buildJsonForPolReply() {
		pollAnswered = new PollAnswered();
		pollAnswered.setFeedId(feedId);
		// School, user and academic year ids come from shared preferences and default to empty
		// strings when missing.
		pollAnswered.setSchoolId(AppUtils.sharedpreferences.getString("schoolId", ""));
		pollAnswered.setType("poll");
		pollAnswered.setUserId(AppUtils.sharedpreferences.getString("userId", ""));
		pollAnswered.setAcademicYearId(AppUtils.sharedpreferences.getString("academicYearId", ""));
		List<PollAnswer> answeredOnly = new ArrayList<>();
		for (PollAnswer answer : pollQuestionAnswered) {
			if (AppUtils.stringNotEmpty(answer.getOptionId())) {
				answeredOnly.add(answer);
			}
		}
		pollAnswered.setOptionAnswered(answeredOnly);
		sendPollReplyToServer();
	}

	private void sendPollReplyToServer() {
		// The progress dialog shown here is hidden on every response and failure path below.
		showProgress();
		PeltavioRestClient.getInstance().getApiService().replyToPoll(
				pollAnswered
		).enqueue(new Callback<PollResponse>() {
			@Override
			public void onResponse(Call<PollResponse> call, Response<PollResponse> response) {
				// A failed HTTP status hides the progress dialog and shows a generic message.
				if (response.isSuccessful()) {
					// Only a non-null body that reports ok counts as success. Then the feed id is
					// returned as the result and the screen closes.
					if(response.body()!=null && response.body().isOk()){
						hideProgress();
						Toast.makeText(PollDetailScreen.this,
								App.getContext().getResources().getString(R.string.poll_replied_successfully),
								Toast.LENGTH_SHORT).show();

						Intent intent=new Intent();
						intent.putExtra("singleFeedId",feedId);
						setResult(RESULT_OK, intent);

						finish();
					}else {
						hideProgress();
						// A successful status with a null body hides the progress dialog without
						// showing a message.
						if (response.body() != null) {
							Toast.makeText(PollDetailScreen.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					hideProgress();
					Toast.makeText(PollDetailScreen.this,
							App.getContext().getResources().getString(R.string.something_went_wrong),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<PollResponse> call, Throwable t) {
				hideProgress();
				Toast.makeText(PollDetailScreen.this,
						App.getContext().getResources().getString(R.string.something_went_wrong),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Rebuilds the header titles and the map entries keyed by question text. Questions with the
	 * same text leave a single key in the map.
	 */
	private void setupPollListing() {
		listDataHeader = new ArrayList<>();
		listDataChild = new HashMap<>();
		listOfOptionsForIndividualQuestion = new ArrayList<>();

		// Returns only after the collections are created, so they are non-null even without poll
		// data.
		if (this.pollPostedArrayList == null) {
			return;
		}
		for (int i = 0; i < pollPostedArrayList.size(); i++) {
			listOfOptionsForIndividualQuestion.clear();
			FeedListResponse.PollPosted individualQuestion = pollPostedArrayList.get(i);
			listDataHeader.add(individualQuestion.getPoll_question());
			listOfOptionsForIndividualQuestion.addAll(individualQuestion.getPoll_options());
			listDataChild.put(individualQuestion.getPoll_question(), listOfOptionsForIndividualQuestion);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.submit_button, menu);

		menuSubmit = menu.findItem(R.id.submit_button);
		// Submit is hidden when the poll was already replied, when the screen was opened from feed
		// approval, or when the poster's name matches the signed-in profile name, ignoring case.
		if (isPollReplied || isFromFeedApproval || userDetails.getName().equalsIgnoreCase(SP.PROFILE_NAME())) {
			menuSubmit.setVisible(false);
		}
		menuInfo = menu.findItem(R.id.info);
		// Info is shown to admin users and to the user whose stored id equals the poster's id.
		if(AppUtils.sharedpreferences.getString("userTypeId", "").equals(AppPrivilegeConstants.USER_TYPE_ADMIN) || (AppUtils.sharedpreferences.getString("userId", "").equals(userDetails.getId()))){
			menuInfo.setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onBackPressed, which sets the result and finishes before the
		// super call runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override

	public void onBackPressed() {
		Intent intent=new Intent();

		intent.putExtra("singleFeedId",feedId);

		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * Answer for one question: the chosen option id and the poll id parsed to an int. The
	 * question-number getter and setter read and write pollId.
	 */
	public class PollAnswer {
		String pollOptionId;
		int pollId;

		public PollAnswer(String pollOptionId, int pollId) {
			this.pollOptionId = pollOptionId;
			this.pollId = pollId;
		}

		public String getOptionId() {
			return pollOptionId;
		}

		public void setOptionId(String pollOptionId) {
			this.pollOptionId = pollOptionId;
		}

		public int getQuestionNo() {
			return pollId;
		}

		public void setQuestionNo(int pollId) {
			this.pollId = pollId;
		}
	}

	public void showProgress() {
		// Creates the dialog once and reuses it on later calls; the user can cancel it.
		if (pdProgress == null) {
			pdProgress = DialogHandler.getInstance().createProgress(this, this);
			pdProgress.setCancelable(true);
		}
		pdProgress.show();
	}

	public void hideProgress() {
		// Dismisses only when the dialog exists, is showing and the activity is not finishing;
		// otherwise the call does nothing.
		if (pdProgress != null && pdProgress.isShowing() && !isFinishing()) {
			pdProgress.dismiss();
		}
	}
}
