/*
 * Callback contract for diary creation: success delivers the created diary, failure a display
 * message.
 */
package com.peltavio.createDiary.viewInterfaces;

import com.peltavio.createDiary.model.response.core.CreateDiary;

public interface CreateDiaryView {

    void onCreateDiaryViewSuccess(CreateDiary createDiary);

    void onCreateDiaryViewFailure(String message);
}
