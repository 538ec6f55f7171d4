/*
 * Binds a list of Voter records to the rows of a RecyclerView that shows who responded to a feed
 * item. Each row gets the person's name, plus a role label and icon chosen from their user type
 * id. Students and parents also get a roll number and class section. Every row gets a profile
 * photo loaded with Picasso, and either an answer badge (poll or quiz) or a reply status icon. The
 * constructor fixes the list and the poll-or-quiz mode. The public listener, showCheckbox and
 * fromQuizReport fields are read on every bind, so they must be set before rows are bound. Row
 * clicks and checkbox toggles go back to the caller through VoterAdapterListener, carrying the
 * bound position.
 */
package com.peltavio.feedHome.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.feedHome.models.Voter;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.List;

public class VoterAdapter extends RecyclerView.Adapter<VoterAdapter.MyViewHolder> {
    /**
     * The constructor stores this list by reference, and the checkbox handler writes selection
     * state straight into its Voter objects, so the caller's list sees each toggle.
     */
    private List<Voter> voterList;
    private Context context;
    /**
     * When true, each row shows the voter's answer in tvPollQuizReply and hides the marks field.
     * When false, it shows a reply status icon and puts the total score in the marks field.
     */
    private boolean isPollOrQuiz;
    /**
     * Row clicks are wired only when this is non-null at bind time. The checkbox handler calls
     * onVoterSelected on it directly.
     */
    public VoterAdapterListener listener;
    /**
     * Read in each bind, so changing it after rows are shown only takes effect once they are
     * rebound, for example through notifyDataSetChanged.
     */
    public boolean showCheckbox;
    /**
     * In quiz report mode the correct-answers line is shown and the circular badge background is
     * not applied.
     */
    public boolean fromQuizReport;

    public VoterAdapter(Context context, List<Voter> voterList, boolean isPollOrQuiz) {
        this.context = context;
        this.voterList = voterList;
        this.isPollOrQuiz = isPollOrQuiz;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout params from the XML apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.response_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvCheckbox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the adapter position captured when this row was bound, not one
                    // looked up at click time.
                    listener.onClick(position);
                }
            });
        }
        final Voter voter = voterList.get(position);
        // Holders are recycled, so the photo and the optional roll and class views are reset
        // first. Otherwise a row could keep a previous voter's picture or student details when the
        // new voter has none.
        holder.ivSearchProfilePic.setImageResource(R.drawable.profile_placeholder);
        holder.tvSearchRollNumber.setVisibility(View.GONE);
        holder.tvSearchClassSection.setVisibility(View.GONE);
        // Late-submission marker is hidden from students (5) and parents (6)
        if (voter.isSubmissionLate() && (SP.USER_TYPE_ID() != 5 && SP.USER_TYPE_ID() != 6)) {
            holder.tvLateSubmission.setVisibility(View.VISIBLE);
        } else {
            holder.tvLateSubmission.setVisibility(View.GONE);
        }

        if (voter != null) {

            // User type ids arrive as strings. An id with no case shows the name with an empty
            // designation.
            switch (voter.getUserTypeId()) {

                // Teacher, admin and other users all use the teacher icon and differ only in label
                // text. Hiding the roll number again repeats the reset done above.
                case AppPrivilegeConstants.USER_TYPE_TEACHER:

                    holder.tvSearchUserTitle.setText(voter.getName());
                    holder.tvSearchDesignation.setText(App.getContext()
                            .getResources().getString(R.string.teacher));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_teacher_logo), null, null, null);
                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;

                case AppPrivilegeConstants.USER_TYPE_STUDENT:

                    holder.tvSearchUserTitle.setText(voter.getName());
                    holder.tvSearchDesignation.setText(App.getContext()
                            .getResources()
                            .getString(R.string.student));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_student), null, null, null);

                    // Roll number and class section are shown only when non-empty; otherwise they
                    // stay hidden by the reset at the top of the method.
                    if (AppUtils.stringNotEmpty(voter.getRollNumber())) {
                        holder.tvSearchRollNumber.setVisibility(View.VISIBLE);
                        holder.tvSearchRollNumber.setText(voter.getRollNumber());
                    }
                    if (AppUtils.stringNotEmpty(voter.getClassSectionDetails())) {
                        holder.tvSearchClassSection.setVisibility(View.VISIBLE);
                        holder.tvSearchClassSection.setText(String.format("%s",
                                voter.getClassSectionDetails()));
                    }

                    break;

                case AppPrivilegeConstants.USER_TYPE_PARENT:

                    holder.tvSearchUserTitle.setText(voter.getName());
                    holder.tvSearchDesignation.setText(App.getContext()
                            .getResources()
                            .getString(R.string.parent));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_parent_user), null, null, null);

                    // Parent rows fill the same roll number and class fields as student rows,
                    // taken from the voter record.
                    if (AppUtils.stringNotEmpty(voter.getRollNumber())) {
                        holder.tvSearchRollNumber.setVisibility(View.VISIBLE);
                        holder.tvSearchRollNumber.setText(voter.getRollNumber());
                    }
                    if (AppUtils.stringNotEmpty(voter.getClassSectionDetails())) {
                        holder.tvSearchClassSection.setVisibility(View.VISIBLE);
                        holder.tvSearchClassSection.setText(String.format("%s",
                                voter.getClassSectionDetails()));
                    }


                    break;

                case AppPrivilegeConstants.USER_TYPE_ADMIN:

                    holder.tvSearchUserTitle.setText(voter.getName());
                    holder.tvSearchDesignation.setText(App.getContext()
                            .getResources()
                            .getString(R.string.admin));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_teacher_logo), null, null, null);
                    holder.tvSearchRollNumber.setVisibility(View.GONE);

                    break;

                case AppPrivilegeConstants.USER_TYPE_OTHER:

                    holder.tvSearchUserTitle.setText(voter.getName());
                    holder.tvSearchDesignation.setText(App.getContext()
                            .getResources()
                            .getString(R.string.other_users));
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(context,
                                    R.drawable.ic_teacher_logo), null, null, null);
                    holder.tvSearchRollNumber.setVisibility(View.GONE);
                    break;

                default:
                    // Clearing the text and drawable matters because a recycled row may still
                    // carry another voter's designation and icon.
                    holder.tvSearchUserTitle.setText(voter.getName());
                    holder.tvSearchDesignation.setText("");
                    holder.tvSearchDesignation.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, null, null);
                    break;

            }

            if (isPollOrQuiz) {
                holder.tvPollQuizReply.setVisibility(View.VISIBLE);
                holder.ivReplyStatus.setVisibility(View.GONE);
                // The circle background is applied only outside quiz report mode.
                if (!fromQuizReport) {
                    holder.tvPollQuizReply.setBackgroundResource(R.drawable.circle_background);
                }
                holder.tvPollQuizReply.setText(voter.getNumber());

            } else {
                holder.tvPollQuizReply.setVisibility(View.GONE);
                holder.ivReplyStatus.setVisibility(View.VISIBLE);

                // Option ids "1", "2" and "3" map to the checked, error and maybe icons. Any other
                // id shows no icon.
                holder.ivReplyStatus.setImageDrawable(null);
                // The icon was cleared just above so a recycled row drops its previous icon before
                // a new one is chosen.
                if (AppUtils.stringNotEmpty(voter.getFeedOptionId())) {
                    switch (voter.getFeedOptionId()) {
                        case "1":
                            holder.ivReplyStatus.setImageResource(R.drawable.ic_checked);
                            break;

                        case "2":
                            holder.ivReplyStatus.setImageResource(R.drawable.ic_error);

                            break;


                        case "3":
                            holder.ivReplyStatus.setImageResource(R.drawable.ic_maybe);

                            break;
                    }
                }

            }


            // The marks field is hidden in poll or quiz mode; in the other mode it shows the
            // voter's total score.
            if (isPollOrQuiz) {
                holder.etStudentMarks.setVisibility(View.GONE);
            } else {
                holder.etStudentMarks.setText(voter.getTotalScore());
            }

            if (AppUtils.stringNotEmpty(voter.getProfilePhoto())) {
                // Photo values containing cloudinary or institution are loaded as given. Any other
                // value is treated as a path and prefixed with AppUtils.IMAGES_BASE_URL, so
                // abc.jpg loads IMAGES_BASE_URL followed by abc.jpg.
                if (voter.getProfilePhoto().contains("cloudinary") ||
                        voter.getProfilePhoto().contains("institution")) {
                    Picasso.get()
                            .load(voter.getProfilePhoto())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                            .into(holder.ivSearchProfilePic);
                } else {
                    Picasso.get()
                            .load(AppUtils.IMAGES_BASE_URL + voter.getProfilePhoto())
                            .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                            .into(holder.ivSearchProfilePic);
                }

            } else {
                // With no photo, the placeholder resource itself is loaded through Picasso.
                // Loading into the same view also replaces any request still pending from the
                // row's previous voter.
                Picasso.get()
                        .load(R.drawable.profile_placeholder)
                        .placeholder(AppCompatResources.getDrawable(context, R.drawable.profile_placeholder))
                        .into(holder.ivSearchProfilePic);
            }
            // Selection state lives in the Voter model, so the checkbox shows the right state
            // after scrolling or recycling.
            holder.tvCheckbox.setSelected(voter.isVoterSelected());
            if (fromQuizReport) {
                holder.tvQuizResponseDetails.setVisibility(View.VISIBLE);
            } else {
                holder.tvQuizResponseDetails.setVisibility(View.GONE);
            }
            // Set even when the view is hidden; for 7 correct answers out of 10 questions the text
            // reads 7/10.
            holder.tvQuizResponseDetails.setText(voter.getTotalCorrectAnswers() + "/" + voter.getTotalQuestions());
            holder.tvCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the model first, then mirrors it on the view, then notifies the
                    // listener. In EventResponseListing that listener rescans every voter to show
                    // or hide the message button.
                    voter.setVoterSelected(!voter.isVoterSelected());
                    holder.tvCheckbox.setSelected(voter.isVoterSelected());
                    listener.onVoterSelected(position);
                }
            });
            // When no submitter is given, the note is emptied and hidden so a recycled row does
            // not keep another voter's text.
            if (AppUtils.stringNotEmpty(voter.getSubmittedBy())) {
                holder.tvSubmittedBy.setVisibility(View.VISIBLE);
                holder.tvSubmittedBy.setText("(Submitted by " + voter.getSubmittedBy() + ")");
            } else {
                holder.tvSubmittedBy.setText("");
                holder.tvSubmittedBy.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return voterList == null ? 0 : voterList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding does not repeat
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlViewContainer;
        private TextView tvSearchUserTitle;
        private TextView tvSearchDesignation;
        private TextView tvSearchRollNumber;
        private TextView tvSearchClassSection;
        private TextView tvSearchChildOrParentName;
        private ImageView ivSearchProfilePic;
        private ImageView ivReplyStatus;
        private TextView tvPollQuizReply;
        private TextView etStudentMarks;
        private TextView tvCheckbox;
        private TextView tvChildOrParentName;
        private TextView tvQuizResponseDetails;
        private TextView tvLateSubmission;
        private TextView tvSubmittedBy;

        /**
         * Each cast assumes response_list_item defines that id with the matching view type.
         */
        public MyViewHolder(View view) {
            super(view);
            tvSearchUserTitle = (TextView) view.findViewById(R.id.tvSearchUserTitle);
            tvSearchClassSection = (TextView) view.findViewById(R.id.tvSearchClassSection);
            tvSearchDesignation = (TextView) view.findViewById(R.id.tvSearchDesignation);
            tvSearchRollNumber = (TextView) view.findViewById(R.id.tvSearchRollNumber);
            tvLateSubmission = (TextView) view.findViewById(R.id.tvLateSubmission);
            rlViewContainer = (RelativeLayout) view.findViewById(R.id.rlViewContainer);
            ivSearchProfilePic = (ImageView) view.findViewById(R.id.ivSearchProfilePic);
            ivReplyStatus = (ImageView) view.findViewById(R.id.ivReplyStatus);
            tvPollQuizReply = (TextView) view.findViewById(R.id.tvPollQuizReply);
            tvCheckbox = (TextView) view.findViewById(R.id.tvCheckbox);
            tvQuizResponseDetails = (TextView) view.findViewById(R.id.tvQuizResponseDetails);
            tvSubmittedBy = (TextView) view.findViewById(R.id.tvSubmittedBy);
            etStudentMarks = (TextView) view.findViewById(R.id.etStudentMarks);
        }
    }
}
