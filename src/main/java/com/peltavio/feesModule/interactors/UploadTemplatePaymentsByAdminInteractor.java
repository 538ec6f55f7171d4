/*
 * Uploads template payments for a school and session as a Gson JsonObject built by the caller; the
 * outcome arrives through the listener.
 */
package com.peltavio.feesModule.interactors;

import com.google.gson.JsonObject;
import com.peltavio.feesModule.listeners.UploadTemplatePaymentsByAdminListener;

public interface UploadTemplatePaymentsByAdminInteractor {
    public void uploadTemplatePaymentsByAdmin(JsonObject mJsonObject, long userId, long schoolId, int sessionId, UploadTemplatePaymentsByAdminListener mUploadTemplatePaymentsByAdminListener);
}
