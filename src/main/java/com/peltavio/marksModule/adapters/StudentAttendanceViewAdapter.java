/*
 * Shows a read-only RecyclerView list of students' attendance, one row per student with photo,
 * name, roll number and a "present/working" figure. Binding reads each StudentAttendanceDetail and
 * writes nothing back, and no click listeners are set. Photos load through Glide, inside a try
 * block whose catch only prints the stack trace.
 */
package com.peltavio.marksModule.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.R;
import com.peltavio.marksModule.models.response.core.StudentAttendanceDetail;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class StudentAttendanceViewAdapter extends RecyclerView.Adapter<StudentAttendanceViewAdapter.StudentMarksViewHolder> {

    String fullMarks;
    private List<StudentAttendanceDetail> studentMarksDetailList;
    private Activity activity;


    public StudentAttendanceViewAdapter(List<StudentAttendanceDetail> studentMarksDetailList, Activity activity, String fullMarks) {
        this.studentMarksDetailList = studentMarksDetailList;
        this.activity = activity;
        this.fullMarks = fullMarks;
    }

    @Override
    public StudentMarksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marksheet__student_marks_view_item, parent, false);
        return new StudentMarksViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StudentMarksViewHolder holder, final int position) {

        // The local is named for marks but holds an attendance entry; rows are read directly from
        // the list passed to the constructor.
        StudentAttendanceDetail studentMarksDetail = this.studentMarksDetailList.get(position);

        // An empty student name skips loading and sets the placeholder. A URL that is non-null but
        // blank after trim loads the bundled ic_user_id drawable, and any other value goes to
        // Glide; an exception while building the request is printed and the image view keeps
        // whatever it already showed.
        if (AppUtils.stringNotEmpty(studentMarksDetail.getStudentName())) {
            try {
                if (studentMarksDetail.getProfilePicURL() != null && studentMarksDetail.getProfilePicURL().trim().length() == 0) {

                    Glide.with(holder.ivProfileImage.getContext()).load(R.drawable.ic_user_id)
                            .placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder))
                            .into(holder.ivProfileImage);


                } else {
                    Glide.with(holder.ivProfileImage.getContext()).load(studentMarksDetail.getProfilePicURL())
                            .placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder))
                            .into(holder.ivProfileImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }

        holder.tvStudentName.setText(studentMarksDetail.getStudentName());
        holder.tvStudentRollNumber.setText(studentMarksDetail.getStudentRollNo());
        // The two counts are joined with "/" by string concatenation, so 18 present and 20 working
        // days shows "18/20", and a null count appears as the text "null".
        holder.etStudentMarks.setText(studentMarksDetail.getPresentDays() + "/" + studentMarksDetail.getWorkingDays());


    }

    @Override
    public int getItemCount() {
        return studentMarksDetailList.size();
    }

    /**
     * Despite its et prefix, etStudentMarks is looked up and cast as a plain TextView, which is
     * why this row shows attendance and takes no input.
     */
    public class StudentMarksViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFullMarks;
        private ImageView ivProfileImage;
        private TextView tvStudentName, tvStudentRollNumber;
        private TextView etStudentMarks;

        public StudentMarksViewHolder(View itemView) {
            super(itemView);
            ivProfileImage = (ImageView) itemView.findViewById(R.id.ivProfileImage);
            tvStudentName = (TextView) itemView.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = (TextView) itemView.findViewById(R.id.tvStudentRollNumber);
            etStudentMarks = (TextView) itemView.findViewById(R.id.etStudentMarks);
        }
    }

    public interface RecyclerViewStudentMarksAdapterListener {
        void onImageClicked(int position);

    }
}
