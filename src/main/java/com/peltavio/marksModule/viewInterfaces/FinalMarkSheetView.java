/*
 * Callbacks through which mark sheet loading reports either a populated FinalMarkSheet or a
 * failure message.
 */
package com.peltavio.marksModule.viewInterfaces;

import com.peltavio.marksModule.models.response.intermediate.FinalMarkSheet;

public interface FinalMarkSheetView {

    void populateFinalMarkSheet(FinalMarkSheet finalMarkSheet);
    void onFailure(String message);
}
