/*
 * Shows the festivals-today list held in a FestivalsResponseDetails as RecyclerView rows built
 * from the item_festivals_today layout, each row displaying a festival's start date and name. The
 * adapter does not copy that list: it reads festivalsToday() on every count and every bind, so
 * both always come from the object the owner passed in. Tapping a row reports only its position
 * through FestivalsTodayAdapterListener, and the owner looks the festival up by that index.
 */
package com.peltavio.celebrations.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.celebrations.interfaces.FestivalsTodayAdapterListener;
import com.peltavio.celebrations.models.FestivalsResponseDetails;

public class TodaysFestivalsAdapter extends RecyclerView.Adapter<TodaysFestivalsAdapter.ViewHolder> {

    private Context context;
    private FestivalsTodayAdapterListener listener;
    private FestivalsResponseDetails festivalsResponseDetails;

    public TodaysFestivalsAdapter(Context context, FestivalsTodayAdapterListener listener,
                                  FestivalsResponseDetails festivalsResponseDetails) {
        this.context = context;
        this.listener = listener;
        this.festivalsResponseDetails = festivalsResponseDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_festivals_today,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes straight into festivalsToday(), so it is valid only while that list
        // still has the size getItemCount() last reported.
        FestivalsResponseDetails.FestivalDetails festivalDetails = festivalsResponseDetails.festivalsToday()
                .get(position);
        holder.tvFestivalDate.setText(festivalDetails.getStartDate());
        holder.tvFestivalName.setText(festivalDetails.getName());
        // The position is captured at bind time and sent instead of the festival itself, so
        // whoever handles the click must index the same festivalsToday() list to find the
        // festival.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFestivalTodayRowClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return festivalsResponseDetails.festivalsToday().size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so binding a recycled row does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFestivalName;
        private TextView tvFestivalDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFestivalName = itemView.findViewById(R.id.tvFestivalName);
            tvFestivalDate = itemView.findViewById(R.id.tvFestivalDate);
        }
    }
}
