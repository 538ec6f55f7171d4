/*
 * Lists fee entries in a RecyclerView, one row per AdminDueListResponseDetails, and marks every
 * row with a green "P" badge. Each row's text views are filled only from model values that are not
 * null. Tapping a row reports its adapter position to the listener the caller supplies. The list
 * is held by reference, so a caller that changes it must call the adapter's notify methods.
 */
package com.peltavio.feesModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;
import com.peltavio.utils.AppPrivilegeConstants;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class PaidFeeListAdapter extends RecyclerView.Adapter<PaidFeeListAdapter.MyViewHolder> {
    /**
     * Backing list from the caller, read directly by getItemCount and onBindViewHolder, so it must
     * not be null.
     */
    private  List<AdminDueListResponseDetails> paidList;
    private RecyclerViewPaidListAdapterListener listener;
    private Context context;

    private int currentMonthIndex;


    /**
     * Callback that receives the adapter position of the tapped row.
     */
    public interface RecyclerViewPaidListAdapterListener {
        void onRowClicked(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeeName,tvDue,tvDate,tvAmount,tvClassSectionNames,tvIconText;
        ImageView ivCircleFront;
        LinearLayout llRowContainer;

        /**
         * Looks up the row's views once per inflated layout, so binding does not repeat
         * findViewById.
         */
        public MyViewHolder(View view) {
            super(view);

            tvIconText = view.findViewById(R.id.tvIconText);
            llRowContainer = view.findViewById(R.id.llRowContainer);
            tvFeeName = view.findViewById(R.id.tvFeeName);
            ivCircleFront = view.findViewById(R.id.ivCircleFront);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvClassSectionNames = view.findViewById(R.id.tvClassSectionNames);
            tvDate = view.findViewById(R.id.tvDate);
            tvDue = view.findViewById(R.id.tvDue);
                
                // The due-count label is shown only when the stored userTypeId is exactly "3"; a
                // missing key falls back to "0" and hides it. This is decided once per holder, so
                // a recycled row keeps that visibility.
                if(AppUtils.sharedpreferences.getString("userTypeId","0").equals(AppPrivilegeConstants.USER_TYPE_ADMIN)){
                    tvDue.setVisibility(View.VISIBLE);
                }else {
                    tvDue.setVisibility(View.GONE);
                }


        }
    }


    public PaidFeeListAdapter(Context context,List<AdminDueListResponseDetails> paidList, RecyclerViewPaidListAdapterListener listener,int currentMonthIndex) {
        this.paidList = paidList;
        this.context=context;
        this.listener = listener;
        this.currentMonthIndex=currentMonthIndex;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_admin_due_list_fragment_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position indexes paidList directly and must be below getItemCount.
        final AdminDueListResponseDetails paidListModel = paidList.get(position);
        // A null field leaves its view untouched, so a recycled row can still show text from the
        // item it displayed before.
        if (paidListModel.getName() != null) {
            //setting argument item name
            holder.tvFeeName.setText(paidListModel.getName());
        }
        if (paidListModel.getClassSections() != null) {
            holder.tvClassSectionNames.setText(paidListModel.getClassSections());
        }

        if (paidListModel.getAmount() != null) {
            holder.tvAmount.setText(paidListModel.getAmount());
        }

        // The count text is set only when both the due and the paid counts are non-null.
        if (paidListModel.getDueNo() != null && paidListModel.getPaidNo() != null) {
           holder.tvDue.setText(paidListModel.getPaidNo() + " of " + paidListModel.getDueNo() + " paid");
        }
        if (paidListModel.getDueDate() != null) {
            holder.tvDate.setText(paidListModel.getDueDate());
        }
        if (paidListModel.getAmount() != null) {
            holder.tvAmount.setText(paidListModel.getAmount());
        }
        // The badge is the same for every row whatever the data: the letter "P" at size 14 on a
        // green dot.
        holder.tvIconText.setText("P");
        holder.tvIconText.setTextSize(14);
        holder.ivCircleFront.setBackgroundResource(R.drawable.ic_green_dot);

        // The click handler captures the position at bind time, so if items shift without a rebind
        // the listener gets the old index.
        holder.llRowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRowClicked(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return paidList.size();
    }


}
