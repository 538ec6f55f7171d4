/*
 * Binds StudentMarksDetail records into read-only rows showing a profile image, the student's
 * name, roll number and marks written as obtained over full marks. RecyclerView inflates a row and
 * caches its views in StudentMarksViewHolder. onBindViewHolder then fills those views from the
 * list by position. The list is only read, and its size is the row count.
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
import com.peltavio.marksModule.models.response.core.StudentMarksDetail;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class StudentMarksViewAdapter extends RecyclerView.Adapter<StudentMarksViewAdapter.StudentMarksViewHolder> {
    /**
     * Kept by reference, so changes the caller makes to it appear when rows are next bound.
     */
    private List<StudentMarksDetail> studentMarksDetailList;
    /**
     * Used only as the Context for the placeholder drawable.
     */
    private Activity activity;
    /**
     * Appended after a slash to every row's marks text.
     */
    String fullMarks;

    public StudentMarksViewAdapter(List<StudentMarksDetail> studentMarksDetailList, Activity activity,String fullMarks) {
        this.studentMarksDetailList = studentMarksDetailList;
        this.activity = activity;
        this.fullMarks = fullMarks;
    }
    @NonNull
    @Override
    public StudentMarksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.marksheet__student_marks_view_item, parent, false);
        return new StudentMarksViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentMarksViewHolder viewHolder,
                                 int position) {
        final StudentMarksDetail studentMarksDetail = studentMarksDetailList.get(position);

        // When AppUtils.stringNotEmpty rejects the name, the placeholder is set directly.
        // Otherwise, a non-null URL that is only whitespace loads ic_user_id, and any other value,
        // null included, is passed to Glide with the placeholder shown meanwhile.
        if (AppUtils.stringNotEmpty(studentMarksDetail.getStudentName())) {
            try {
                if (studentMarksDetail.getProfilePicURL() != null &&
                        studentMarksDetail.getProfilePicURL().trim().length() == 0) {
                    Glide.with(viewHolder.ivProfileImage.getContext()).load(R.drawable.ic_user_id)
                            .placeholder(ContextCompat.getDrawable(activity,
                            R.drawable.profile_placeholder))
                            .into(viewHolder.ivProfileImage);
                } else {
                    Glide.with(viewHolder.ivProfileImage.getContext())
                            .load(studentMarksDetail.getProfilePicURL())
                            .placeholder(ContextCompat.getDrawable(activity,
                                    R.drawable.profile_placeholder))
                            .into(viewHolder.ivProfileImage);
                }
            } catch (Exception e) {
                // A failure starting the load is printed, and the row still gets its name, roll
                // number and marks.
                e.printStackTrace();
            }
        } else {
                // Set explicitly because holders are recycled and could otherwise keep another
                // student's image.
                viewHolder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);


        }
        viewHolder.tvStudentName.setText(studentMarksDetail.getStudentName());
        viewHolder.tvStudentRollNumber.setText(studentMarksDetail.getStudentRollNo());
            // With marks "42" and fullMarks "50" the field shows "42/50". A null mark shows only
            // "/50".
            if(studentMarksDetail.getMarksObtained()!= null)
            viewHolder.etStudentMarks.setText(studentMarksDetail.getMarksObtained()+ "/"+fullMarks);
        else viewHolder.etStudentMarks.setText("/"+fullMarks);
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
            ivProfileImage = itemView.findViewById(R.id.ivProfileImage);
            tvStudentName = itemView.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = itemView.findViewById(R.id.tvStudentRollNumber);
            // Views are found once per holder and reused on every bind.
            etStudentMarks = itemView.findViewById(R.id.etStudentMarks);



        }


    }


}
