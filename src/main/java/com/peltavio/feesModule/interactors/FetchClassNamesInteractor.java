/*
 * Fetches a school's class names for a session, delivering them through the given listener.
 */
package com.peltavio.feesModule.interactors;

import com.peltavio.feesModule.listeners.FetchClassNamesListener;

public interface FetchClassNamesInteractor {
    public void fetchClassNames(long userId, long schoolId, int sessionId, FetchClassNamesListener mFetchClassNamesListener);
}
