/*
 * Callback contract for a fee reminder request: it receives a FeeRemindResponse or an error
 * message, plus progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.FeeReminder.response.FeeRemindResponse;

public interface FeeRemindView {
    void onFeeRemindUploadSuccess(FeeRemindResponse uploadResponse);
    void onFeeRemindUploadError(String message);
    void showProgress();
    void hideProgress();
}
