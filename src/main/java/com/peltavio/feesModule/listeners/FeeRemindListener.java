/*
 * Callback pair for a fee reminder: one receives the response, the other an error.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.FeeReminder.response.FeeRemindResponse;

public interface FeeRemindListener {
    public void onFeeRemindUploadSuccess(FeeRemindResponse mFeeRemindResponse);

    public void onFeeRemindUploadError(String error);
}
