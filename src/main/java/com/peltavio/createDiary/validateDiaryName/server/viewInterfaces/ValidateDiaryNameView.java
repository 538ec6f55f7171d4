/*
 * Callback contract for the name check: exactly one method is called per request, with the parsed
 * reply or a display message.
 */
package com.peltavio.createDiary.validateDiaryName.server.viewInterfaces;

import com.peltavio.createDiary.validateDiaryName.server.model.response.wrapper.ValidateDiaryResponse;

public interface ValidateDiaryNameView {

    void onValidateDiaryNameSuccess(ValidateDiaryResponse validateDiaryResponse);

    void onValidateDiaryNameFailure(String message);
}
