/*
 * Binds an editable RecyclerView list of students for entering attendance, one row per student
 * with photo, name, roll number and fields for present days and working days. Each holder attaches
 * two TextWatchers once, at construction, and on every change they write the trimmed field text
 * into the StudentAttendanceDetail at the holder's current adapter position, so the shared list
 * carries the entered values back to the caller. Photos load through Picasso, and photo taps go to
 * the listener with the position captured at bind time.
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

import com.squareup.picasso.Picasso;
import com.peltavio.R;
import com.peltavio.marksModule.models.response.core.StudentAttendanceDetail;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.ExtendedEditText;

import java.util.List;

public class StudentAttendanceAdapter extends RecyclerView.Adapter<StudentAttendanceAdapter.StudentAttendanceViewHolder> {

    /**
     * Receives photo taps; it is called without a null check, so it must be supplied.
     */
    RecyclerViewStudentAttendanceAdapterListener listener;
    private List<StudentAttendanceDetail> studentAttendanceDetails;
    private Activity activity;


    public StudentAttendanceAdapter(List<StudentAttendanceDetail> studentAttendanceDetails, RecyclerViewStudentAttendanceAdapterListener listener, Activity activity) {
        this.studentAttendanceDetails = studentAttendanceDetails;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public StudentAttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marksheet__student_attendance_item, parent, false);
        return new StudentAttendanceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StudentAttendanceViewHolder holder, final int position) {

        StudentAttendanceDetail studentAttendanceDetail = this.studentAttendanceDetails.get(position);

        // An empty student name skips loading and sets the placeholder directly. A URL that is
        // non-null but blank after trim loads the bundled ic_user_id drawable through Picasso; any
        // other value, null included, is passed to Picasso's load(String).
        if (AppUtils.stringNotEmpty(studentAttendanceDetail.getStudentName())) {
            if (studentAttendanceDetail.getProfilePicURL() != null && studentAttendanceDetail.getProfilePicURL().trim().length() == 0) {

                Picasso.get().load(R.drawable.ic_user_id).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(holder.ivProfileImage);

            } else {

                Picasso.get().load(studentAttendanceDetail.getProfilePicURL()).placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder)).into(holder.ivProfileImage);
            }
        } else {
            holder.ivProfileImage.setImageResource(R.drawable.profile_placeholder);
        }

        holder.tvStudentName.setText(studentAttendanceDetail.getStudentName());
        holder.tvStudentRollNumber.setText(studentAttendanceDetail.getStudentRollNo());

        // Each setText fires that field's watcher, which writes the trimmed text back into the
        // item at the holder's adapter position, so binding values such as "12 " stores "12".
        holder.etStudentPresentDays.setText(studentAttendanceDetail.getPresentDays());
        holder.etStudentWorkingDays.setText(studentAttendanceDetail.getWorkingDays());


        // A new click listener replaces the previous one on each bind and captures the bind-time
        // position rather than getAdapterPosition.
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
        return studentAttendanceDetails.size();
    }

    public class StudentAttendanceViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfileImage;
        private TextView tvStudentName, tvStudentRollNumber;
        private ExtendedEditText etStudentPresentDays, etStudentWorkingDays;

        public StudentAttendanceViewHolder(View itemView) {
            super(itemView);
            ivProfileImage = (ImageView) itemView.findViewById(R.id.ivProfileImage);
            tvStudentName = (TextView) itemView.findViewById(R.id.tvStudentName);
            tvStudentRollNumber = (TextView) itemView.findViewById(R.id.tvStudentRollNumber);
            etStudentPresentDays = (ExtendedEditText) itemView.findViewById(R.id.etStudentPresentDays);
            etStudentWorkingDays = (ExtendedEditText) itemView.findViewById(R.id.etStudentWorkingDays);


            etStudentPresentDays.clearTextChangedListeners();
            // The watcher acts only after the change, in afterTextChanged; the other two callbacks
            // are left empty.
            etStudentPresentDays.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {


                    // One holder serves many rows, so the target item is looked up by
                    // getAdapterPosition at edit time rather than fixed at construction, and the
                    // text is trimmed before it is stored, so "12 " becomes "12".
                    studentAttendanceDetails.get(getAdapterPosition())
                            .setPresentDays(etStudentPresentDays.getText().toString().trim());

                }
            });

            // Working days has its own watcher writing only setWorkingDays; nothing in this
            // adapter compares the two fields, so present days above working days are stored
            // exactly as entered.
            etStudentWorkingDays.clearTextChangedListeners();
            etStudentWorkingDays.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    studentAttendanceDetails.get(getAdapterPosition())
                            .setWorkingDays(etStudentWorkingDays.getText().toString().trim());


                }
            });
        }
    }

    /**
     * Host callback for photo taps, given the row position captured when the row was bound.
     */
    public interface RecyclerViewStudentAttendanceAdapterListener {
        void onImageClicked(int position);

    }
}
