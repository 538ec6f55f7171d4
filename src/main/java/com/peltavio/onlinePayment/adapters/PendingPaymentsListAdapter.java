/*
 * Binds each invoice to a row that shows its amount and remarks, plus a button that is either a
 * grey "paid" label or a green pay action. Pay taps are reported by row position through
 * PendingPaymentsListAdapterListener, which the constructor takes from the context. The context
 * passed in must therefore implement that interface. The list is kept by reference, and nothing
 * here signals changes, so to show new data callers build a new adapter.
 */
package com.peltavio.onlinePayment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.onlinePayment.models.response.Invoice;

import java.util.List;

public class PendingPaymentsListAdapter extends RecyclerView.Adapter<PendingPaymentsListAdapter.ViewHolder> {
    private List<Invoice> invoiceList;
    private Context context;
    private PendingPaymentsListAdapterListener listener;

    public PendingPaymentsListAdapter(Context context, List<Invoice> invoiceList) {
        this.context = context;
        this.invoiceList = invoiceList;
        // Throws ClassCastException if the context does not implement the listener interface.
        this.listener = (PendingPaymentsListAdapterListener) context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pending_payment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Invoice invoice = invoiceList.get(position);

        holder.tvAmount.setText(invoice.getTotalAmount());
        holder.tvRemarks.setText(invoice.getRemarks());

        // The status is compared to "paid" ignoring case; any other status, such as "pending",
        // gets the green pay button.
        if(invoice.getStatus().equalsIgnoreCase("paid")){
            holder.btnPay.setText(App.getContext().getResources().getString(R.string.paid));
            holder.btnPay.setBackground(context.getResources().getDrawable(R.drawable.gray_button_drawable));
            holder.btnPay.setClickable(false);
        }
        else{
            holder.btnPay.setText(App.getContext().getResources().getString(R.string.pay));
            holder.btnPay.setBackground(context.getResources().getDrawable(R.drawable.green_button_drawable));
            // Both branches set text, background and clickability, because a holder can be reused
            // between paid and unpaid rows.
            holder.btnPay.setClickable(true);
            holder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; the activity uses it to index
                    // its own invoice list.
                    listener.payClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAmount, tvRemarks;
        private Button btnPay;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvRemarks = itemView.findViewById(R.id.tvRemarks);
            btnPay = itemView.findViewById(R.id.btnPay);
        }
    }

    /**
     * Implemented by the hosting activity, which the constructor reaches by casting its context.
     */
    public interface PendingPaymentsListAdapterListener{
        void payClicked(int position);
    }
}
