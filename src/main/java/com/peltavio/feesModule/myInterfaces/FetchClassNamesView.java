/*
 * Callback contract that delivers a list of ClassNamesResponseDetails or an error message, with
 * show and hide progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.ClassName.response.core.ClassNamesResponseDetails;

import java.util.List;

public interface FetchClassNamesView {
    void onFetchClassNamesSuccess(List<ClassNamesResponseDetails> classNamesResponseDetailsList);
    void onFetchClassNamesError(String message);
    void showProgress();
    void hideProgress();
}
