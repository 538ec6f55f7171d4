/*
 * Shows a list of instruction strings in a RecyclerView, one row per string, inflating
 * instructions_list_item for each row and setting that row's txtInstructionText to the string at
 * the same position.
 */
package com.peltavio.newexaminationmodule.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;

import java.util.List;

public class ExaminationInstructionsAdapter extends RecyclerView.Adapter<ExaminationInstructionsAdapter.MyViewHolder> {
    private List<String> instructionsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtInstructionText;

        public MyViewHolder(View view) {
            super(view);
            txtInstructionText = (TextView) view.findViewById(R.id.txtInstructionText);

        }
    }


    /**
     * Keeps the given list itself rather than a copy, so rows follow that list; getItemCount calls
     * size() on it, so it must not be null.
     */
    public ExaminationInstructionsAdapter(List<String> instructionsList) {
        this.instructionsList = instructionsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.instructions_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows map one-to-one to list indices, so position 2 shows the third instruction.
        holder.txtInstructionText.setText(instructionsList.get(position));
    }

    @Override
    public int getItemCount() {
        return instructionsList.size();
    }
}
