/*
 * Callback pair for class names: success receives the list of class detail entries, error a
 * message string.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.ClassName.response.core.ClassNamesResponseDetails;

import java.util.List;

public interface FetchClassNamesListener {
    public void onClassNamesFetchSuccess(List<ClassNamesResponseDetails> classNamesResponse);

    public void onClassNamesFetchError(String error);
}
