/*
 * Turns a list of quiz questions into an expandable list: each question is a group header and its
 * options are the child rows. Group and child lookups read straight from the question list the
 * constructor was given, so when the caller changes selection flags in place and calls
 * notifyDataSetChanged, the change appears. Each child row is restyled on every bind. It is first
 * reset to a neutral look, then styled by mode: review mode (the replied flag or user type 3, 4 or
 * 7) or answering mode. Each option's correct and selected flags decide the final style. Group
 * views also expand their own group whenever they are drawn.
 */
package com.peltavio.feedHome;

import android.annotation.SuppressLint;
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
import com.peltavio.utils.SP;

import java.util.List;
import java.util.Locale;

public class QuizDetailExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * These view fields belong to whichever child row is being bound. getChildView reassigns them
     * on every call, so after a bind they point only at the last row drawn.
     */
    TextView txtPollDetailOptionsID , txtOptionsText, txtOptionsPercentage;
    LinearLayout linearlayoutPollDetailOption;
    RoundCornerProgressBar progressPercentage;

    private Context context;
    private List<FeedListResponse.QuizPosted> listDataHeader;
    /**
     * Set once in the constructor. When true, or when the user type is 3, 4 or 7, rows show
     * correct and selected states instead of only the user's own pick.
     */
    private boolean quizRepled = false;

    public QuizDetailExpandableAdapter(Context context, List<FeedListResponse.QuizPosted> listDataHeader,
                                       List<FeedListResponse.QuizPosted> listChildData, boolean quizReplied) {
        this.context = context;
        // The list is kept by reference, not copied. Later edits the activity makes to these
        // question objects are what the adapter draws.
        this.listDataHeader = listDataHeader;
        this.quizRepled = quizReplied;
    }

    // access child item according to position and group
    @Override
    public FeedListResponse.QuizOptions getChild(int groupPosition, int childPosition) {
        // Children are the poll options of the question at groupPosition. An out-of-range position
        // throws from List.get.
        return this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition);
    }

    @Override
    // return id of child
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id. Because hasStableIds returns false, the list does not
        // rely on ids staying the same across data changes.
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    // return or inflate view of child item
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final FeedListResponse.QuizOptions childText = getChild(groupPosition, childPosition);
        // A recycled row is reused when one is passed in. A new one is inflated only when
        // convertView is null.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (infalInflater != null) {
                convertView = infalInflater
                        .inflate(R.layout.poll_detail_child_item,
                                parent, false);
            }
        }
        txtPollDetailOptionsID = (TextView) convertView.findViewById(R.id.txtPollDetailOptionsID);
        txtOptionsText = (TextView) convertView.findViewById(R.id.txtOptionsText);
        linearlayoutPollDetailOption = (LinearLayout) convertView.findViewById(R.id.linearlayoutPollDetailOption);
        txtOptionsPercentage = (TextView) convertView.findViewById(R.id.txtOptionsPercentage);
        progressPercentage = (RoundCornerProgressBar) convertView.findViewById(R.id.progressPercentage);

        // Every styled property is reset before branching. Recycled rows still carry the previous
        // option's colours, badge and bar visibility, and without this reset a plain option could
        // keep another option's highlight.
        txtOptionsText.setTextColor(Color.BLACK);
        progressPercentage.setReverse(true);
        progressPercentage.setAlpha(0.5f);
        txtOptionsPercentage.setVisibility(View.GONE);
        progressPercentage.setVisibility(View.GONE);
        txtPollDetailOptionsID.setBackgroundResource(R.drawable.white_circle);
        txtPollDetailOptionsID.setTextColor(Color.parseColor("#808080"));
        // Review mode. Each option is marked from its own flags. Correct options get the first bar
        // colour and a swapped badge, whether or not they were selected. Incorrect selected
        // options get the second colour and a different badge. All other options only show a full
        // bar in the neutral colour.
        if (quizRepled || SP.USER_TYPE_ID() == 3 || SP.USER_TYPE_ID() == 4 || SP.USER_TYPE_ID() == 7) {

            linearlayoutPollDetailOption.setClickable(true);
            linearlayoutPollDetailOption.setEnabled(true);

            // The first two branches draw identically. A correct option therefore looks the same
            // whether or not it was chosen.
            if (this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition).isCorrect() && this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition).isSelected()) {
                progressPercentage.setVisibility(View.VISIBLE);
                progressPercentage.setSecondaryProgress(100);
                progressPercentage.setSecondaryProgressColor(Color.parseColor("#55B114"));
                txtPollDetailOptionsID.setBackgroundResource(R.drawable.green_circle);
                txtPollDetailOptionsID.setTextColor(Color.WHITE);
                txtOptionsText.setTextColor(Color.BLACK);
            } else if (this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition).isCorrect() && !this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition).isSelected()){
                progressPercentage.setVisibility(View.VISIBLE);
                progressPercentage.setSecondaryProgress(100);
                progressPercentage.setSecondaryProgressColor(Color.parseColor("#55B114"));
                txtPollDetailOptionsID.setBackgroundResource(R.drawable.green_circle);
                txtPollDetailOptionsID.setTextColor(Color.WHITE);
                txtOptionsText.setTextColor(Color.BLACK);
            } else if (!this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition).isCorrect() && this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition).isSelected()){
                progressPercentage.setVisibility(View.VISIBLE);
                progressPercentage.setSecondaryProgress(100);
                progressPercentage.setSecondaryProgressColor(Color.parseColor("#e65e70"));
                txtPollDetailOptionsID.setBackgroundResource(R.drawable.orange_circle);
                txtPollDetailOptionsID.setTextColor(Color.WHITE);
                txtOptionsText.setTextColor(Color.BLACK);
            }else{
                progressPercentage.setVisibility(View.VISIBLE);
                progressPercentage.setSecondaryProgress(100);
                progressPercentage.setSecondaryProgressColor(Color.parseColor("#FFC9C7C5"));
            }
        } else {

            linearlayoutPollDetailOption.setClickable(false);
            linearlayoutPollDetailOption.setEnabled(false);

            // Answering mode. Only the option marked selected in an attempted question is
            // highlighted; every other option keeps its bar hidden. For example, tapping option 2
            // sets both flags, so only that row lights up after the refresh.
            if (this.listDataHeader.get(groupPosition).isQuestionAttempted() && this.listDataHeader.get(groupPosition).getPoll_options().get(childPosition).isSelected()) {
                progressPercentage.setVisibility(View.VISIBLE);
                progressPercentage.setSecondaryProgress(100);
                progressPercentage.setSecondaryProgressColor(Color.parseColor("#55B114"));
                txtPollDetailOptionsID.setBackgroundResource(R.drawable.green_circle);
                txtPollDetailOptionsID.setTextColor(Color.WHITE);
                txtOptionsText.setTextColor(Color.BLACK);
            }
        }

        // The badge shows a 1-based option number, so childPosition 0 shows "1". Locale.ENGLISH
        // keeps the digits ASCII whatever the device locale.
        txtPollDetailOptionsID.setText(String.format(Locale.ENGLISH, "%d", childPosition + 1));
        txtOptionsText.setText(childText.getOption());
        return convertView;
    }

    @Override
    // return number of children in the group
    public int getChildrenCount(int groupPosition) {
        return this.listDataHeader.get(groupPosition).getPoll_options().size();
    }

    @Override
    // return group item according to position
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    // return size or number of groups
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    // return group id
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Before binding, this expands its own group each time it is drawn. All questions therefore
     * stay open. The parent must be an ExpandableListView, or the cast throws.
     */
    @SuppressLint("InflateParams")
    @Override
    // return or inflate group item according to positon
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ((ExpandableListView) parent).expandGroup(groupPosition);
        String headerTitle =  this.listDataHeader.get(groupPosition).getQuiz_question();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (infalInflater != null)
                convertView = infalInflater.inflate(
                        R.layout.poll_detail_group_item, parent, false);
        }

        TextView txtQuestionNumber = (TextView) convertView
                .findViewById(R.id.txtQuestionNumber);
        TextView txtQuestionAsked = (TextView) convertView
                .findViewById(R.id.txtQuestionAsked);
        // The label is the localized question string plus a 1-based index. For example,
        // groupPosition 2 shows the string followed by " 3". The resource text is joined into the
        // format pattern itself.
        txtQuestionNumber.setText(String.format(Locale.ENGLISH, App.getContext().getResources().getString(R.string.question) + " %d", (groupPosition + 1)));
        txtQuestionAsked.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they cannot be promised stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Must return true, or child taps never reach the activity's OnChildClickListener.
        return true;
    }

}
