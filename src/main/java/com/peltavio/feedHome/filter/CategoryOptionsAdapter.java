/*
 * Shows a checkable list of options that can be narrowed by a text filter. optionList is the
 * displayed list, and filter replaces its contents in place. filteredOptionList is a copy of the
 * full set taken at construction; filter searches it, and reported positions refer to it. Ticking
 * a box or tapping a name flips that option's selected flag and tells the listener the new checked
 * state and the option's index in the full set.
 */
package com.peltavio.feedHome.filter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoryOptionsAdapter extends RecyclerView.Adapter<CategoryOptionsAdapter.MyViewHolder> {

    private List<Option> optionList, filteredOptionList;
    private Context context;
    private FeedOptionClickListener listener;

    public CategoryOptionsAdapter(Context context, List<Option> optionList, FeedOptionClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.optionList = optionList;
        // The copy lets filter restore every option after optionList has been emptied. optionList
        // is the caller's own list, so filtering changes the caller's list as well.
        this.filteredOptionList = new ArrayList<>();
        this.filteredOptionList.addAll(optionList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_option_single_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.tvOptionName.setText(optionList.get(position).getName());

        if (optionList.get(position).isSelected()) {
            holder.cbOptions.setChecked(true);
        } else {
            holder.cbOptions.setChecked(false);
        }

        // Tapping the name toggles the box, which fires the change listener below, so both paths
        // end in one handler.
        holder.tvOptionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cbOptions.toggle();

            }
        });

        holder.cbOptions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag is flipped rather than set from isChecked. The index is then
                // looked up in the full set by the option's name.
                optionList.get(position).setSelected(!optionList.get(position).isSelected());
                listener.onCheckBoxStatusChange(isChecked, getActualPositionInList(optionList.get(position).getName()));
            }
        });

    }

    /**
     * Searches the full set by name and returns the first match, so duplicate names report the
     * earlier index. It returns 0 when nothing matches. With a full set of [A, B, C] filtered to
     * [C], ticking C reports 2.
     */
    private int getActualPositionInList(String optionName) {

        for (int i = 0; i < filteredOptionList.size(); i++) {
            if (filteredOptionList.get(i).getName().equals(optionName)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOptionName;
        private AppCompatCheckBox cbOptions;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvOptionName = (TextView) itemView.findViewById(R.id.tvOptionName);
            cbOptions = (AppCompatCheckBox) itemView.findViewById(R.id.cbOptions);
            // While this is set, RecyclerView does not reuse this row's views for another
            // position.
            setIsRecyclable(false);
        }
    }

    public interface ApplyKeyEvents {
    }

    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        final List<Option> newList = new ArrayList<>();
        // An empty query restores every option. Otherwise names are matched case-insensitively as
        // substrings in the default locale, so "ma" matches both "Math" and "Grammar".
        if (charText.length() == 0) {
            newList.addAll(filteredOptionList);
        } else {
            for (Option option : filteredOptionList) {
                if (option.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    newList.add(option);
                }
            }
        }

        // The new list is built before optionList is cleared. The swap and the notify are posted
        // to the main looper, so they run on the UI thread from whatever thread filter is called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                optionList.clear();
                optionList.addAll(newList);
                notifyDataSetChanged();
            }
        });
    }
}
