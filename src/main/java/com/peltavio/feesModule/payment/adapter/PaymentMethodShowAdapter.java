/*
 * Shows a list of payment vendors as a RecyclerView with one button per row. Binding a row colours
 * its button by the vendor id, sets the vendor name as its text, and wires a click that passes the
 * vendor id as an int to the listener supplied by the owning screen. The list is held by
 * reference, and getItemCount reads its size directly.
 */
package com.peltavio.feesModule.payment.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavio.R;
import com.peltavio.feesModule.payment.model.VendorDetailsData;

import java.util.List;
import java.util.Objects;

public class PaymentMethodShowAdapter extends RecyclerView.Adapter<PaymentMethodShowAdapter.PaymentMethodShowViewHolder> {
    /**
     * Each entry supplies one row: getVendorId picks the button style and the click value, and
     * getVendor gives the label.
     */
    private List<VendorDetailsData> vendorDetailsData;
    RecyclerViewPaymentMethodAdapterListener listener;
    private Activity activity;

    public PaymentMethodShowAdapter(List<VendorDetailsData> vendorDetailsData, RecyclerViewPaymentMethodAdapterListener listener, Activity activity) {
        this.vendorDetailsData = vendorDetailsData;
        this.listener = listener;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PaymentMethodShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_payment_method_show, parent, false);
        return new PaymentMethodShowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethodShowViewHolder holder, int position) {
        // Vendor ids "2", "3", "4" and "5" each have their own drawable.
        if (Objects.equals(vendorDetailsData.get(position).getVendorId(), "3")) {
            holder.btnPay.setBackgroundResource(R.drawable.green_pay_background);
        } else if (Objects.equals(vendorDetailsData.get(position).getVendorId(), "2")) {
            holder.btnPay.setBackgroundResource(R.drawable.blue_button_background);
        } else if (Objects.equals(vendorDetailsData.get(position).getVendorId(),"4")){
            holder.btnPay.setBackgroundResource(R.drawable.orange_button_background);
        } else if (Objects.equals(vendorDetailsData.get(position).getVendorId(), "5")) {
            holder.btnPay.setBackgroundResource(R.drawable.red_button_background);
        } else {
            // Any other id gets back the layout's original background. Recycled holders may still
            // carry another row's colour, so this reset is needed.
            holder.btnPay.setBackground(holder.defaultBackground);
        }
        holder.btnPay.setText(vendorDetailsData.get(position).getVendor());
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is parsed only when clicked, so a non-numeric vendor id throws
                // NumberFormatException at that point rather than during binding.
                listener.onPayButtonClick(Integer.parseInt(vendorDetailsData.get(position).getVendorId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return vendorDetailsData.size();
    }

    public class PaymentMethodShowViewHolder extends RecyclerView.ViewHolder {
        private AppCompatButton btnPay;
        private Drawable defaultBackground;

        public PaymentMethodShowViewHolder(@NonNull View itemView) {
            super(itemView);
            btnPay = itemView.findViewById(R.id.btnPay);
            // Saved before any binding changes it, so the default branch of onBindViewHolder can
            // restore it.
            defaultBackground = btnPay.getBackground();

        }
    }

    /**
     * Implemented by the host screen to start payment for the chosen vendor id.
     */
    public interface RecyclerViewPaymentMethodAdapterListener {
        void onPayButtonClick(int vendorId);
    }
}
