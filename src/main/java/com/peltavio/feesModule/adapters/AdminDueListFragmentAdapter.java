/*
 * Binds admin due-list rows for a RecyclerView, showing only each entry's name. Rows come from the
 * list passed in, and the due text is revealed when the stored user type is 3.
 */
package com.peltavio.feesModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.feesModule.models.DueFeesDetails.response.core.AdminDueListResponseDetails;
import com.peltavio.feesModule.myInterfaces.RecyclerViewItemClickListener;
import com.peltavio.utils.AppUtils;

import java.util.List;

public class AdminDueListFragmentAdapter extends RecyclerView.Adapter<AdminDueListFragmentAdapter.MyViewHolder> {

    private Context context;
    private List<AdminDueListResponseDetails> dueList;
    private RecyclerViewItemClickListener listener;
    String monthId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder looks up its six views once, and binding then reuses them.
         */
        public TextView tvPaidUnpaidIcon, tvName, tvAmount, tvClassNames, tvDate, tvDue;

        public MyViewHolder(View view) {
            super(view);
            tvPaidUnpaidIcon = (TextView) view.findViewById(R.id.tvPaidUnpaidIcon);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            tvClassNames = (TextView) view.findViewById(R.id.tvClassNames);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvDue = (TextView) view.findViewById(R.id.tvDue);
        }
    }

    /**
     * The list is kept by reference, so getItemCount follows later changes that the caller makes
     * to it.
     */
    public AdminDueListFragmentAdapter(Context context, List<AdminDueListResponseDetails> dueList, String monthId) {
        this.context = context;
        this.dueList = dueList;
        this.monthId = monthId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_admin_due_list_fragment_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // userTypeId is read from shared preferences on every bind, with "0" when missing.
        // Non-numeric text throws NumberFormatException. Visibility is only ever set to VISIBLE
        // here, so the layout's default applies for other types.
        int userType = Integer.parseInt(AppUtils.sharedpreferences.getString("userTypeId","0"));
        if (userType == 3) {
            holder.tvDue.setVisibility(View.VISIBLE);
        }
        holder.tvName.setText(dueList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return dueList.size();
    }
}
