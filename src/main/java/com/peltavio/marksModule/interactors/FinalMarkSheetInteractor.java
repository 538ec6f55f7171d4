/*
 * Fetches a mark sheet by school, student and year, and reports the result to a listener.
 */
package com.peltavio.marksModule.interactors;

import com.peltavio.marksModule.listeners.OnFetchMarkSheetListener;

public interface FinalMarkSheetInteractor {
    void fetchMarkSheet(long schoolId, long studentId, int yearId, OnFetchMarkSheetListener listener);
}
