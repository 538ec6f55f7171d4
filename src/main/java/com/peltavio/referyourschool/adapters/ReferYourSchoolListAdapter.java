/*
 * Shows a list of referral codes, each with a share icon, and forwards share taps to the hosting
 * screen. The constructor casts the given context to the listener interface, so the context must
 * implement it or construction throws ClassCastException. Each row is inflated from one layout and
 * bound by position, with the code's text colour chosen from its type.
 */
package com.peltavio.referyourschool.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.referyourschool.interfaces.ReferYourSchoolListAdapterListener;
import com.peltavio.referyourschool.models.ReferralCode;

import java.util.List;

public class ReferYourSchoolListAdapter extends RecyclerView.Adapter<ReferYourSchoolListAdapter.MyViewHolder> {

    private ReferYourSchoolListAdapterListener listener;
    private List<ReferralCode> referralCodes;

    public ReferYourSchoolListAdapter(Context context, List<ReferralCode> referralCodes) {
        // The context is cast to the listener, so only a host that implements
        // ReferYourSchoolListAdapterListener can create this adapter.
        this.listener = (ReferYourSchoolListAdapterListener) context;
        this.referralCodes = referralCodes;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refer_your_school_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ReferralCode referralCode = referralCodes.get(position);
        holder.tvReferralCode.setText(referralCode.getCode());
        // A type that matches the fixed name, ignoring case, gets the first colour; every other
        // type gets #000000.
        holder.tvReferralCode.setTextColor(Color.parseColor(referralCode.getType().equalsIgnoreCase("peltavio") ? "#55B114" : "#000000"));
        holder.ivShareCode.setImageResource(R.drawable.ta_share);
        holder.ivShareCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the ReferralCode bound to this row, captured when the row was
                // bound, and not its position.
                listener.onShareTapped(referralCode);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of a NullPointerException.
        if (referralCodes == null)
            return 0;
        else
            return referralCodes.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The views are looked up once per holder and reused each time the holder is rebound.
         */
        private ImageView ivShareCode;
        private TextView tvReferralCode;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvReferralCode = itemView.findViewById(R.id.tvReferralCode);
            ivShareCode = itemView.findViewById(R.id.ivShareCode);
        }
    }
}
