/*
 * Reply for the user's exams; unlike the other replies it carries no message, only isOk and the
 * list.
 */
package com.peltavio.newexaminationmodule.models.response.wrapper;

import com.peltavio.newexaminationmodule.models.response.core.ExaminationListingItem;

import java.util.List;

/**
 * The user's exams.
 */
public class ExaminationListingResponse {
    private boolean isOk;
    private List<ExaminationListingItem> responseObject;

    public boolean isOk() {
        return isOk;
    }

    public List<ExaminationListingItem> getResponseObject() {
        return responseObject;
    }
}
