/*
 * Fetches an admin due list for a school, session and template, answering through the given
 * listener.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.AdminDueListListener;

public interface AdminDueListInteractor {
    public void fetchAdminDueList(long userId, int schoolId, long sessionId, int templateId, AdminDueListListener mAdminDueListListener);
}
