/*
 * Callback contract that delivers a list of SectionNamesResponseDetails or an error message, with
 * show and hide progress hooks.
 */
package com.peltavio.feesModule.myInterfaces;

import com.peltavio.feesModule.models.SectionName.response.core.SectionNamesResponseDetails;

import java.util.List;

public interface FetchSectionNamesView {
    void onFetchSectionNamesSuccess(List<SectionNamesResponseDetails> sectionNamesResponseDetailsList);
    void onFetchSectionNamesError(String message);
    void showProgress();
    void hideProgress();
}
