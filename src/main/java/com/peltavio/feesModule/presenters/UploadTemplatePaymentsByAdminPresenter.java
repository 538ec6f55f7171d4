package com.peltavio.feesModule.presenters;

import com.google.gson.JsonObject;

/**
 * Uploads the paid, remind and clear marks an admin set on a fee template's students.
 */
public interface UploadTemplatePaymentsByAdminPresenter {
    void uploadTemplatePaymentsByAdmin(JsonObject payments, long userId, long schoolId, int academicYearId);
}
