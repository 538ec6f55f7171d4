/*
 * Fetches section names for one class in a school and session, delivering them through the
 * listener.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.FetchSectionNamesListener;

public interface FetchSectionNamesInteractor {
    public void fetchSectionNames(long schoolId, long userId, int sessionId, int classId, FetchSectionNamesListener mFetchSectionNamesListener);
}
