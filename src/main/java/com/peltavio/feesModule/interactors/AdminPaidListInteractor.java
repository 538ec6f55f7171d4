/*
 * Fetches an admin paid list for a school, session and template, answering through the given
 * listener.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.AdminPaidListListener;

public interface AdminPaidListInteractor {
    public void fetchAdminPaidList(long userId, int schoolId, long sessionId, int templateId, AdminPaidListListener mAdminPaidListListener);
}
