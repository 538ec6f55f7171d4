/*
 * Callback pair for fee create or upload: success receives the parsed response, error a message
 * string.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.FeeCreateUpload.response.wrapper.FeeCreateUploadResponse;

public interface FeeCreateUploadListener {
    public void onFeeCreateUploadSuccess(FeeCreateUploadResponse mFeeCreateUploadResponse);

    public void onFeeCreateUploadError(String error);
}
