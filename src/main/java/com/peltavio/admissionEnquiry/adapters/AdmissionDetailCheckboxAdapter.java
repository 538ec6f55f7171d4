/*
 * Shows a checkable list of options for one form element and keeps each option's selected flag in
 * step with taps. Rows are bound from the ElementOption list. A tap on the label or on the box
 * flips the option's stored flag. Every change goes to the CheckboxListener with the option index
 * and the index of the page element that owns the list, so one listener can serve several such
 * lists.
 */
package com.peltavio.admissionEnquiry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.admissionEnquiry.listeners.CheckboxListener;
import com.peltavio.admissionEnquiry.models.response.core.ElementOption;

import java.util.List;

public class AdmissionDetailCheckboxAdapter extends RecyclerView.Adapter<AdmissionDetailCheckboxAdapter.ViewHolder> {

    private Context context;
    private List<ElementOption> elementOptionList;
    /**
     * Index of the owning page element. It is stored unchanged and only echoed back to the
     * listener with each change.
     */
    private int pageElementPosition;
    private CheckboxListener listener;

    public AdmissionDetailCheckboxAdapter(Context context, List<ElementOption> elementOptionList,
                                          CheckboxListener listener, int pageElementPosition) {
        this.context = context;
        this.elementOptionList = elementOptionList;
        this.listener = listener;
        this.pageElementPosition = pageElementPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_option_single_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvOptionName.setText(elementOptionList.get(position).getName());
        // The checked state is set before this bind attaches its change listener below, so setting
        // it on a newly created holder reports nothing to the listener.
        if (elementOptionList.get(position).isSelected()) {
            holder.cbOptions.setChecked(true);
        } else {
            holder.cbOptions.setChecked(false);
        }

        holder.tvOptionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box fires the checked-change listener below, so a label tap updates
                // the model and notifies the listener exactly like a tap on the box.
                holder.cbOptions.toggle();
            }
        });

        holder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverts the option's stored flag, then passes the new checked state, this row's
                // index and the element index to the listener.
                elementOptionList.get(position).setSelected(!elementOptionList.get(position).isSelected());
                listener.onItemClicked(isChecked, position, pageElementPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        return elementOptionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOptionName;
        private AppCompatCheckBox cbOptions;

        public ViewHolder(View view) {
            super(view);
            tvOptionName = (TextView) view.findViewById(R.id.tvOptionName);
            cbOptions = (AppCompatCheckBox) view.findViewById(R.id.cbOptions);
            // Keeps holders out of the recycled pool, so the listeners bound for one position are
            // never carried onto another row's data.
            setIsRecyclable(false);

        }
    }
}
