/*
 * Receives a mark sheet fetch's outcome: the sheet, a server-reported error message, or a failure
 * message.
 */
package com.peltavio.marksModule.listeners;

import com.peltavio.marksModule.models.response.intermediate.FinalMarkSheet;

public interface OnFetchMarkSheetListener {
    void onSuccess(FinalMarkSheet markSheet);

    void onError(String error);

    void onFailure(String errorFailure);
}
