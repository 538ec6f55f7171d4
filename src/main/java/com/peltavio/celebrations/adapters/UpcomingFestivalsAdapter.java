/*
 * Renders the upcoming-festivals list of a FestivalsResponseDetails as RecyclerView rows built
 * from item_upcoming_festivals, each showing name, start date and days remaining. Both the row
 * count and each bind read upcomingFestivals() from the shared details object, so the rows follow
 * that list's order and size. A row tap passes only its adapter position to
 * UpcomingFestivalsAdapterListener, and the caller maps it back onto the same upcomingFestivals()
 * list.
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
import com.peltavio.celebrations.interfaces.UpcomingFestivalsAdapterListener;
import com.peltavio.celebrations.models.FestivalsResponseDetails;

public class UpcomingFestivalsAdapter extends RecyclerView.Adapter<UpcomingFestivalsAdapter.ViewHolder> {

    private Context context;
    private UpcomingFestivalsAdapterListener listener;
    private FestivalsResponseDetails festivalsResponseDetails;

    public UpcomingFestivalsAdapter(Context context, UpcomingFestivalsAdapterListener listener,
                                    FestivalsResponseDetails festivalsResponseDetails) {
        this.context = context;
        this.listener = listener;
        this.festivalsResponseDetails = festivalsResponseDetails;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming_festivals,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position must be inside upcomingFestivals() as counted by getItemCount(), because
        // the item is fetched by index each time a row is bound.
        FestivalsResponseDetails.FestivalDetails festivalDetails = festivalsResponseDetails.upcomingFestivals()
                .get(position);
        holder.tvFestivalName.setText(festivalDetails.getName());
        holder.tvFestivalDate.setText(festivalDetails.getStartDate());
        // Days remaining is taken from the model as given, and no date arithmetic happens here.
        holder.tvDaysRemaining.setText(festivalDetails.getDaysRemaining());

        // Only the bound position reaches the listener, so the handler has to resolve it against
        // upcomingFestivals() and not against the today list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUpcomingFestivalRowClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return festivalsResponseDetails.upcomingFestivals().size();
    }

    /**
     * Holds the three TextViews found once when the row is inflated and reused each time the row
     * is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvFestivalName;
        private TextView tvFestivalDate;
        private TextView tvDaysRemaining;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFestivalName = itemView.findViewById(R.id.tvFestivalName);
            tvFestivalDate = itemView.findViewById(R.id.tvFestivalDate);
            tvDaysRemaining = itemView.findViewById(R.id.tvDaysRemaining);
        }
    }
}
