/*
 * Shows the examinations in a list, one row each with name and scheduled date, and reports a tap
 * on a row to the listener given to the constructor. Only the row's position is passed back, so
 * the listener has to look the examination up in the same list it handed in, and that list has to
 * keep the order it had when the rows were bound.
 */
package com.peltavio.newexaminationmodule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.newexaminationmodule.models.response.wrapper.FetchExamsResponse;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class ResultListingAdapter extends RecyclerView.Adapter<ResultListingAdapter.ViewHolder> {

    private  List<FetchExamsResponse.Exam> examList;
    private Context context;
    /**
     * Receives every row tap; it must be non-null, since onClick calls it without a check.
     */
    private ResultListingAdapterListener listener;

    public ResultListingAdapter(Context context, List<FetchExamsResponse.Exam> examList,
                                ResultListingAdapterListener listener) {
        this.context = context;
        this.examList = examList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.result_exam_single_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FetchExamsResponse.Exam examination = examList.get(position);

        // An empty name or date clears the recycled row's earlier text.
        if(AppUtils.stringNotEmpty(examination.getExaminationName()))
        {
            holder.tvExamName.setText(examination.getExaminationName());
        }
        else
        {
            holder.tvExamName.setText("");
        }

        if(AppUtils.stringNotEmpty(examination.getScheduledDate()))
        {
            holder.tvExamDate.setText(examination.getScheduledDate());
        }
        else
        {
            holder.tvExamDate.setText("");
        }

        // The whole row is the tap target; the listener gets the position captured at bind time,
        // so after the list changes the rows need rebinding for the index to match.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onExaminationClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * Holds the row root and both text views so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlRoot;
        private TextView tvExamName,tvExamDate;

        public ViewHolder(View itemView) {
            super(itemView);

            rlRoot = itemView.findViewById(R.id.rlRoot);
            tvExamName = itemView.findViewById(R.id.tvExamName);
            tvExamDate = itemView.findViewById(R.id.tvExamDate);
        }
    }

    /**
     * Implemented by the caller to react to a tapped row, identified by its index in examList.
     */
    public interface ResultListingAdapterListener
    {
        void onExaminationClicked(int position);
    }
}
