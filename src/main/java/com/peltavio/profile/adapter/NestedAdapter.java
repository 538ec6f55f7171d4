/*
 * Adapts a list of ProfileItemDataModel entries into rows that show a header label and a value,
 * with alternating gray and white backgrounds. Password rows have their value Base64-decoded
 * before display, and the Class and Section headers are replaced by labels read from
 * AppUtils.classSectionsharedpreferences.
 */
package com.peltavio.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.profile.model.ProfileItemDataModel;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class NestedAdapter extends RecyclerView.Adapter<NestedAdapter.NestedViewHolder> {

    private List<ProfileItemDataModel> mList;

    public NestedAdapter(List<ProfileItemDataModel> mList) {
        this.mList = mList;
    }

    @Override
    public NestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.nested_profile_item, parent, false);
        return new NestedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NestedViewHolder holder, int position) {

        // Even positions get the gray divider color and odd ones get white, so rows 0, 2 and 4 are
        // gray. Both branches set a color, so a recycled holder never keeps the previous row's
        // background.
        if ((position % 2) == 0) {
//set color
            holder.llBackground.setBackgroundColor(ContextCompat.getColor(holder.tvHeader.getContext(), R.color.app_gray_divider));
        } else {
            holder.llBackground.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        }

        holder.tvValue.setText(mList.get(position).getName());

        // Overrides the raw text set just above for the two password headers with the
        // Base64-decoded value, or with an empty string when AppUtils.stringNotEmpty rejects it.
        // The header match is exact and case-sensitive, and a null header throws here.
        if (mList.get(position).getHeader().equals("Password") || mList.get(position).getHeader().equals("Father's Password")) {
            holder.tvValue.setText(AppUtils.stringNotEmpty(mList.get(position).getName()) ? AppUtils.decodeBase64(mList.get(position).getName()) : "");
        }

        String header = mList.get(position).getHeader();
        // A missing preference key gives an empty header label.
        if (header.equals("Class")) {
            holder.tvHeader.setText(AppUtils.classSectionsharedpreferences.getString("Class_Label", ""));
        } else if (header.equals("Section")) {
            holder.tvHeader.setText(AppUtils.classSectionsharedpreferences.getString("Section_Label", ""));
        } else {
            holder.tvHeader.setText(header);
        }


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class NestedViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeader, tvValue;
        LinearLayout llBackground;

        public NestedViewHolder(View itemView) {
            super(itemView);

            tvHeader = itemView.findViewById(R.id.tvHeader);
            tvValue = itemView.findViewById(R.id.tvValue);
            llBackground = itemView.findViewById(R.id.llBackground);

        }
    }
}
