/*
 * Callback contract for a fee-create upload: it receives the full response wrapper or an error
 * message, plus progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.FeeCreateUpload.response.wrapper.FeeCreateUploadResponse;

public interface FeeCreateUploadView {
    void onFeeCreateUploadSuccess(FeeCreateUploadResponse uploadResponse);
    void onFeeCreateUploadError(String message);
    void showProgress();
    void hideProgress();

}
