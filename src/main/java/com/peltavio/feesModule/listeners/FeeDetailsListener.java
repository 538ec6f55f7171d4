/*
 * Callback pair for fee details: success receives the parsed response, error a message string.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.FeePaymentDetails.response.wrapper.FeeDetailsResponse;

public interface FeeDetailsListener {
    public void onFeeDetailsFetchSuccess(FeeDetailsResponse mFeeDetailsResponse);

    public void onFeeDetailsFetchError(String error);
}
