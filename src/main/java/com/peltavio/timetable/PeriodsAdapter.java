/*
 * Adapts a list of PeriodHeader items to period_item rows, one row per period, each showing the
 * period's name and time interval. The activity builds a new adapter for each timetable rather
 * than changing the list.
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

public class PeriodsAdapter extends RecyclerView.Adapter<PeriodsAdapter.MyViewHolder> {
    private Context context;
    private List<PeriodHeader> periodList;

    /**
     * The list is kept as given and must not be null, since getItemCount calls size on it. The
     * activity passes either the response list after a null check or an empty list.
     */
    public PeriodsAdapter(Context context, List<PeriodHeader> periodList) {
        this.context = context;
        this.periodList = periodList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.period_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvPeriod.setText(periodList.get(position).getPeriodName());
        holder.tvTimeInterval.setText(periodList.get(position).getTimePeriod());
    }


    @Override
    public int getItemCount() {
        return periodList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPeriod;
        private TextView tvTimeInterval;



        public MyViewHolder(View itemView) {
            super(itemView);
            tvPeriod = itemView.findViewById(R.id.tvPeriod);
            tvTimeInterval = itemView.findViewById(R.id.tvTimeInterval);
        }
    }


}
