/*
 * Binds an editable RecyclerView list of students for entering an activity grade, one row per
 * student with photo, name, roll number and a grade field. Edits go back into the shared
 * StudentActivityGradeDetail list through a TextWatcher attached once per holder, which writes the
 * trimmed text to the item at the holder's current adapter position, so the list itself ends up
 * holding the entered grades. Photo taps go to the listener with the position captured at bind
 * time.
 */
package com.peltavio.marksModule.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.R;
import com.peltavio.marksModule.models.response.core.StudentActivityGradeDetail;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ExtendedEditText;

import java.util.List;

public class StudentActivityGradesAdapter extends RecyclerView.Adapter<StudentActivityGradesAdapter.StudentMarksViewHolder> {

    /**
     * Receives photo taps; it is called without a null check, so it must be supplied.
     */
    RecyclerViewStudentActivityGradesAdapterListener listener;
    private List<StudentActivityGradeDetail> studentActivityGradeDetails;
    private Activity activity;


    public StudentActivityGradesAdapter(List<StudentActivityGradeDetail> studentActivityGradeDetailList, RecyclerViewStudentActivityGradesAdapterListener listener, Activity activity) {
        this.studentActivityGradeDetails = studentActivityGradeDetailList;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public StudentMarksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marksheet__student_activity_grade_item, parent, false);
        return new StudentMarksViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StudentMarksViewHolder holder, final int position) {

        // The local name shadows the list field, which is why the list is reached through this.
        StudentActivityGradeDetail studentActivityGradeDetails = this.studentActivityGradeDetails.get(position);

        // An empty student name skips image loading and sets the placeholder directly. A URL that
        // is non-null but blank after trim loads the bundled ic_user_id drawable; any other value,
        // null included, is passed to Glide as the load model.
        if (AppUtils.stringNotEmpty(studentActivityGradeDetails.getStudentName())) {
            if (studentActivityGradeDetails.getProfilePicURL() != null && studentActivityGradeDetails.getProfilePicURL().trim().length() == 0) {

                Glide.with(holder.ivProfileImage.getContext()).load(R.drawable.ic_user_id)
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder))
                        .into(holder.ivProfileImage);

            } else {
                Glide.with(holder.ivProfileImage.getContext()).load(studentActivityGradeDetails.getProfilePicURL())
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder))
                        .into(holder.ivProfileImage);
            }
        } else {
            holder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }

        holder.tvStudentName.setText(studentActivityGradeDetails.getStudentName());
        holder.tvStudentRollNumber.setText(studentActivityGradeDetails.getStudentRollNo());
        // setText fires the holder's TextWatcher, which writes the trimmed text back into the list
        // entry at the holder's adapter position, so binding a score of " A " stores "A".
        holder.etStudentActivityGrade.setText(studentActivityGradeDetails.getScore());

        // A new click listener replaces the previous one on each bind and captures the bind-time
        // position, not getAdapterPosition, so the index reported is the one from the last bind of
        // this holder.
        holder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClicked(
                        position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentActivityGradeDetails.size();
    }

    public class StudentMarksViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfileImage;
        private TextView tvStudentName, tvStudentRollNumber;
        private ExtendedEditText etStudentActivityGrade;

        public StudentMarksViewHolder(View itemView) {
            super(itemView);
            ivProfileImage = (ImageView) itemView.findViewById(R.id.ivProfileImage);
            tvStudentName = (TextView) itemView.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = (TextView) itemView.findViewById(R.id.tvStudentRollNumber);
            etStudentActivityGrade = (ExtendedEditText) itemView.findViewById(R.id.etStudentActivityGrade);


            etStudentActivityGrade.clearTextChangedListeners();
            etStudentActivityGrade.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // One holder serves many rows over its lifetime, so the target item is looked
                    // up by getAdapterPosition when the text changes, not fixed when the holder is
                    // built.
                    studentActivityGradeDetails.get(getAdapterPosition())
                            .setScore(etStudentActivityGrade.getText().toString().trim());

                }
            });
        }
    }

    /**
     * Host callback for photo taps, given the row position captured when the row was bound.
     */
    public interface RecyclerViewStudentActivityGradesAdapterListener {
        void onImageClicked(int position);

    }
}
