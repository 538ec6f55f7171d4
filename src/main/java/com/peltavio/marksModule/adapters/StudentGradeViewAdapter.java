/*
 * Binds a list of StudentActivityGradeDetail records into read-only rows showing a profile image,
 * the student's name, roll number and score. RecyclerView calls onCreateViewHolder to inflate a
 * row and look up its views once in StudentMarksViewHolder. It then calls onBindViewHolder for
 * each position to fill those views from the list. The list is only read, and the row count
 * follows its size.
 */
package com.peltavio.marksModule.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.R;
import com.peltavio.marksModule.models.response.core.StudentActivityGradeDetail;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class StudentGradeViewAdapter extends RecyclerView.Adapter<StudentGradeViewAdapter.StudentMarksViewHolder> {
    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up when rows
     * are next bound.
     */
    private List<StudentActivityGradeDetail> studentMarksDetailList;
    /**
     * Used only as the Context for loading the placeholder drawable.
     */
    private Activity activity;
    String fullMarks;

    public StudentGradeViewAdapter(List<StudentActivityGradeDetail> studentMarksDetailList, Activity activity,String fullMarks) {
        this.studentMarksDetailList = studentMarksDetailList;
        this.activity = activity;
        this.fullMarks = fullMarks;
    }
    @NonNull
    @Override
    public StudentMarksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's params apply while
        // RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marksheet__student_marks_view_item, parent, false);
        return new StudentMarksViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentMarksViewHolder viewHolder,
                                 int position) {
        final StudentActivityGradeDetail studentGradeDetail = studentMarksDetailList.get(position);

        // The image is chosen by the name first. When AppUtils.stringNotEmpty rejects the name,
        // the placeholder is set directly without Glide. Otherwise, a URL that is non-null but
        // only whitespace, such as " ", loads the bundled ic_user_id drawable. Any other value,
        // null included, goes to Glide with the placeholder shown meanwhile.
        if (AppUtils.stringNotEmpty(studentGradeDetail.getStudentName())) {
            try {
                if (studentGradeDetail.getProfilePicURL() != null &&
                        studentGradeDetail.getProfilePicURL().trim().length() == 0) {
                    Glide.with(viewHolder.ivProfileImage.getContext()).load(R.drawable.ic_user_id)
                            .placeholder(ContextCompat.getDrawable(activity,
                            R.drawable.profile_placeholder))
                            .into(viewHolder.ivProfileImage);
                } else {
                    Glide.with(viewHolder.ivProfileImage.getContext())
                            .load(studentGradeDetail.getProfilePicURL())
                            .placeholder(ContextCompat.getDrawable(activity,
                                    R.drawable.profile_placeholder))
                            .into(viewHolder.ivProfileImage);
                }
            } catch (Exception e) {
                // An exception while starting the load is printed, and the row still gets its text
                // below.
                e.printStackTrace();
            }
        } else {
                // Holders are recycled, so the image must be set on this path too, or the row
                // could keep the previous student's picture.
                viewHolder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);


        }
        viewHolder.tvStudentName.setText(studentGradeDetail.getStudentName());
        viewHolder.tvStudentRollNumber.setText(studentGradeDetail.getStudentRollNo());
            // The score is shown as given, with no full-marks suffix.
            viewHolder.etStudentMarks.setText(studentGradeDetail.getScore());
    }

    @Override
    public int getItemCount() {
        return studentMarksDetailList.size();
    }

    /**
     * Single-method callback that receives a row position.
     */
    public interface RecyclerViewStudentMarksAdapterListener {
        void onImageClicked(int pos);
    }


    public class StudentMarksViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfileImage;
        private TextView tvStudentName;
        private TextView tvStudentRollNumber;
        private TextView etStudentMarks;
        private TextView tvFullMarks;



        /**
         * container containing student details
         */
        public StudentMarksViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind.
            ivProfileImage = itemView.findViewById(R.id.ivProfileImage);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = itemView.findViewById(R.id.tvStudentRollNumber);
            etStudentMarks = itemView.findViewById(R.id.etStudentMarks);



        }


    }


}
