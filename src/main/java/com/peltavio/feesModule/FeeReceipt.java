package com.peltavio.feesModule;

import android.os.Bundle;
import android.view.View;

import com.peltavio.R;
import com.peltavio.feesModule.activities.FeeReceiptLikeWebActivity;

/**
 * One student's receipt of one fee, opened from the due list and from the admin's per-student
 * list with the extras that FeeReceiptLikeWebActivity reads. A fee still due (feePaidStatus not
 * 1) shows the pay button too, unless the starter sets hidePayButton.
 */
public class FeeReceipt extends FeeReceiptLikeWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean due = getIntent().getIntExtra("feePaidStatus", 0) != 1;
        findViewById(R.id.btnPay).setVisibility(due && !getIntent().getBooleanExtra("hidePayButton", false) ? View.VISIBLE : View.GONE);
    }
}
