/*
 * Callback contract that delivers the whole FeeDetailsResponse envelope or an error message, plus
 * progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.FeePaymentDetails.response.wrapper.FeeDetailsResponse;

public interface FeeDetailsView {
    void onFetchFeeDetailsSuccess(FeeDetailsResponse details);
    void onFetchFeeDetailsError(String message);
    void showProgress();
    void hideProgress();
}
