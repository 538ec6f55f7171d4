/*
 * Lists four fixed installment labels and opens FeeReceiptActivity for the one tapped. The
 * admission number comes from the launching intent and is forwarded together with the label as the
 * "month" extra. userTypeId and schoolId are read from SP into public fields.
 */
package com.peltavio.feesModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavio.R;
import com.peltavio.feesModule.adapters.FeeReceiptListingAdapter;
import com.peltavio.utils.AppUtils;
import com.peltavio.utils.SP;

import java.util.ArrayList;

public class FeeReceiptListingActivity extends AppCompatActivity {

    public String admissionNumber;
    public int userTypeId;
    public long schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_receipt_listing_months);
        AppUtils.showSystemBar(this, findViewById(R.id.listMonths));
        admissionNumber = getIntent().getStringExtra("admissionNumber");
        userTypeId = SP.USER_TYPE_ID();
        schoolId = SP.SCHOOL_ID();
        // The adapter shows this same list, so a click position maps straight to a label. For
        // example, position 2 gives "Third Installment".
        ArrayList<FeeReceiptView> months = new ArrayList<>();
        months.add(new FeeReceiptView("First Installment"));
        months.add(new FeeReceiptView("Second Installment"));
        months.add(new FeeReceiptView("Third Installment"));
        months.add(new FeeReceiptView("Fourth Installment"));
        FeeReceiptListingAdapter adapter = new FeeReceiptListingAdapter(this, months);
        ListView listMonths = (ListView) findViewById(R.id.listMonths);
        listMonths.setAdapter(adapter);
        listMonths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String month = months.get(position).getMonth();
                Intent i = new Intent(FeeReceiptListingActivity.this, FeeReceiptActivity.class);
                i.putExtra("admissionNumber", admissionNumber);
                // The label text itself is sent as "month", not a numeric id.
                i.putExtra("month", month);
                startActivity(i);
            }
        });
    }
}
