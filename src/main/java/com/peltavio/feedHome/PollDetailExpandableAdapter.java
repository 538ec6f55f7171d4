/*
 * Binds a list of poll questions to an expandable list, with one group per question and one child
 * row per answer option. Group rows show a numbered question label and the question text. Binding
 * a group also expands it, so every option row stays visible. Each child row shows its option
 * number and text, then chooses one of three displays: server-based percentages when the poll is
 * marked replied, the locally stored percentage when the question was answered on this screen, or
 * nothing. The adapter holds the caller's list itself, so edits the caller makes show after it
 * calls notifyDataSetChanged.
 */
package com.peltavio.feedHome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.peltavio.App;
import com.peltavio.R;

import java.util.List;
import java.util.Locale;

class PollDetailExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<FeedListResponse.PollPosted> listDataHeader;
	/**
	 * Fixed at construction. When true, every child row shows percentages from server totals,
	 * whatever the per-question attempted flag says.
	 */
	private boolean isPollReplied;

	/**
	 * Overwritten on each getChildView call, so these hold only the views of the most recently
	 * bound child row.
	 */
	TextView txtPollDetailOptionsID, txtOptionsText, txtOptionsPercentage;
	RoundCornerProgressBar progressPercentage;
	LinearLayout linearlayoutPollDetailOption;

	/**
	 * Stores the question list reference as given rather than a copy, so the screen's later edits
	 * to selection and percentages reach the rows.
	 */
	public PollDetailExpandableAdapter(Context context,
									   List<FeedListResponse.PollPosted> listDataHeader,
									   List<FeedListResponse.PollPosted> listChildData, boolean isPollReplied) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.isPollReplied = isPollReplied;
	}

	@Override
	public FeedListResponse.PollOptions getChild(int groupPosition, int childPosititon) {
		return this.listDataHeader.get(groupPosition).getPoll_options()
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {

		final FeedListResponse.PollOptions options = getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (infalInflater != null) {
				convertView = infalInflater.inflate(
						R.layout.poll_detail_child_item, parent, false);
			}
		}

		txtPollDetailOptionsID = (TextView) convertView
				.findViewById(R.id.txtPollDetailOptionsID);
		txtOptionsText = (TextView) convertView
				.findViewById(R.id.txtOptionsText);
		linearlayoutPollDetailOption = (LinearLayout) convertView
				.findViewById(R.id.linearlayoutPollDetailOption);
		txtOptionsPercentage = (TextView) convertView.findViewById(R.id.txtOptionsPercentage);
		progressPercentage = (RoundCornerProgressBar) convertView.findViewById(R.id.progressPercentage);


		// Reset before the branches because convertView may be a recycled row that still carries
		// the clickable state, alpha or bar direction set for a different option.
		txtOptionsText.setTextColor(Color.BLACK);
		linearlayoutPollDetailOption.setClickable(false);
		linearlayoutPollDetailOption.setEnabled(true);
		progressPercentage.setReverse(false);
		progressPercentage.setAlpha(0.5f);
		if (isPollReplied) {
			txtOptionsPercentage.setVisibility(View.VISIBLE);
			progressPercentage.setVisibility(View.VISIBLE);
			// The percentage is votes divided by the question's reply total, times 100 in float.
			// For example, 2 votes of 8 replies gives 25.0, and the text below prints it with no
			// decimals as "25 %"; 1 of 3 rounds to "33 %".
			progressPercentage.setSecondaryProgress(((float)this.listDataHeader.get(groupPosition).getPoll_options()
					.get(childPosition).getNumber_of_votes() / (float) this.listDataHeader.get(groupPosition).getPoll_reply_total_count()) * 100f);
			txtOptionsPercentage.setText(String.format(Locale.ENGLISH, "%.0f %%", ((float)this.listDataHeader.get(groupPosition).getPoll_options()
					.get(childPosition).getNumber_of_votes() / (float) this.listDataHeader.get(groupPosition).getPoll_reply_total_count())*100f));
			progressPercentage.setSecondaryProgressColor(Color.parseColor("#55B114"));
		} else if (this.listDataHeader.get(groupPosition).isQuestionAttempted()) {
			linearlayoutPollDetailOption.setClickable(true);
			linearlayoutPollDetailOption.setEnabled(true);
			txtOptionsPercentage.setVisibility(View.VISIBLE);
			progressPercentage.setVisibility(View.VISIBLE);
			// Uses the integer percentage the screen stored when an option was tapped, not the
			// server counts.
			txtOptionsPercentage.setText(String.format(Locale.ENGLISH, "%d %%", options.getVotePercentage()));
			if (this.listDataHeader.get(groupPosition).getPoll_options()
					.get(childPosition).getIsSelected()) {
				// Only the chosen option gets a full bar; the others get an empty bar but still
				// show their percentage text.
				progressPercentage.setSecondaryProgress(100);
				progressPercentage.setSecondaryProgressColor(Color.parseColor("#55B114"));
			} else {
				progressPercentage.setSecondaryProgress(0f);
				progressPercentage.setSecondaryProgressColor(Color.parseColor("#55B114"));
			}
		} else {
			// Hiding here matters for recycled rows whose views were made visible by one of the
			// branches above.
			txtOptionsPercentage.setVisibility(View.GONE);
			progressPercentage.setVisibility(View.GONE);
		}

		// Options are numbered from 1 by their position, not by any id.
		txtPollDetailOptionsID.setText(String.format(Locale.ENGLISH, "%d", childPosition + 1));

		txtOptionsText.setText(options.getOption());


		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.listDataHeader.get(groupPosition).getPoll_options()
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (this.listDataHeader == null) {
			return 0;
		}
		return this.listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Expands its group each time it is bound, which keeps all groups open and lets the screen
	 * compute flat scroll positions as headers plus all options. The parent must be an
	 * ExpandableListView for the cast.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		((ExpandableListView) parent)
				.expandGroup(groupPosition);
		String headerTitle = this.listDataHeader.get(groupPosition).getPoll_question();

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (infalInflater != null) {
				convertView = infalInflater.inflate(
						R.layout.poll_detail_group_item, parent, false);
			}
		}

		LinearLayout pollHeaderLayout = (LinearLayout) convertView
				.findViewById(R.id.pollHeaderLayout);
		TextView txtQuestionNumber = (TextView) convertView
				.findViewById(R.id.txtQuestionNumber);
		TextView txtQuestionAsked = (TextView) convertView
				.findViewById(R.id.txtQuestionAsked);

		// The label is the localized question text resource followed by the 1-based group number.
		txtQuestionNumber.setText(String.format(Locale.ENGLISH, App.getContext().getResources().getString(R.string.question)+" %d", groupPosition + 1));
		txtQuestionAsked.setText(headerTitle);
		return convertView;
	}

	/**
	 * Ids are plain positions that shift with the data, so they are not reported as stable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}
}
