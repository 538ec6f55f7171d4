/*
 * Adapts a list of SubjectDetail items to timetable_subject_item rows, each with a subject line
 * and a second line. The first line shows the subject name. The second shows the class section
 * when one is present, otherwise the teacher name.
 */
package com.peltavio.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;

import java.util.List;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.MyViewHolder> {
    private Context context;
    private List<SubjectDetail> subjectList;

    /**
     * Keeps the given list as is; getItemCount calls size on it, so it must not be null.
     */
    public SubjectsAdapter(Context context, List<SubjectDetail> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.timetable_subject_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * A null field leaves the view's text empty. Because rows are recycled, both views are cleared
     * before the fields of this item are written.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvSubjectName.setText("");
        holder.tvTeacherName.setText("");
        if (subjectList.get(position).getSubjectName() != null) {
            holder.tvSubjectName.setText(subjectList.get(position).getSubjectName());
        }
        if (subjectList.get(position).getTeacherName() != null) {
            holder.tvTeacherName.setText(subjectList.get(position).getTeacherName());
        }
        // Runs after the teacher name is written, so a non-null class section replaces it. A
        // teacher name T with class section S shows S, and with a null section shows T.
        if (subjectList.get(position).getClassSection() != null) {
            holder.tvTeacherName.setText(subjectList.get(position).getClassSection());
        }

    }


    @Override
    public int getItemCount() {
        return subjectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubjectName;
        private TextView tvTeacherName;



        public MyViewHolder(View itemView) {
            super(itemView);
            tvSubjectName = itemView.findViewById(R.id.tvSubjectName);
            tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
        }
    }


}
