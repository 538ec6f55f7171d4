/*
 * Binds each link item to a row that shows its display text and an icon loaded by Glide, and
 * forwards taps to the hosting listener. The constructor casts the given context to
 * ThirdPartyViewListener, so the context must implement that interface or construction throws a
 * ClassCastException. The list is held by reference, and getItemCount reads its size directly.
 */
package com.peltavio.third_party_url.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peltavio.R;
import com.peltavio.third_party_url.model.ThirdPartUrlSetData;

import java.util.List;

public class ThirdPartyUrlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ThirdPartUrlSetData> thirdPartUrlSetData;
    private Context context;
    private Activity activity;
    /**
     * Holds whichever holder was bound most recently; every bind overwrites it.
     */
    private MyViewHolder myViewHolder;
    private ThirdPartyViewListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = (LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_third_party_url_view, parent, false));
        return new MyViewHolder(v);
    }

    public ThirdPartyUrlAdapter(List<ThirdPartUrlSetData> thirdPartUrlSetData, Context context, Activity activity) {
        this.thirdPartUrlSetData = thirdPartUrlSetData;
        this.context = context;
        this.activity = activity;
        listener = (ThirdPartyViewListener) context;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ThirdPartUrlSetData thirdPartUrlSetData1 = thirdPartUrlSetData.get(position);
        myViewHolder = (MyViewHolder) holder;
        myViewHolder.tvRecipientName.setText(thirdPartUrlSetData1.display_text);
        // Glide shows the profile placeholder until the icon loads. Loading into the image view
        // ties the request to that view, so a recycled row's earlier load is replaced.
        Glide.with(myViewHolder.imgView)
                .load(thirdPartUrlSetData1.icon_url)
                .placeholder(ContextCompat.getDrawable(activity, R.drawable.profile_placeholder))
                .into(myViewHolder.imgView);

        // Each bind sets a new click listener that captures this position's item, so a recycled
        // row always reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.thirdPartyView(thirdPartUrlSetData1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thirdPartUrlSetData.size();
    }

    /**
     * The activity implements this and decides how to open the tapped item's URL.
     */
    public interface ThirdPartyViewListener {
        void thirdPartyView(ThirdPartUrlSetData upcomingDatum);
    }


    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRecipientName;
        private ImageView imgView;

        public MyViewHolder(View view) {
            super(view);
            // Both views are looked up in the row layout that onCreateViewHolder inflates.
            tvRecipientName = view.findViewById(R.id.tvRecipientName);
            imgView = view.findViewById(R.id.imgView);

        }
    }

}
