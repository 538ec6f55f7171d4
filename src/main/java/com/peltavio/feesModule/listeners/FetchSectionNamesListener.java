/*
 * Callback pair for section names: success receives the list of section detail entries, and error
 * receives the failure text.
 */
package com.peltavio.feesModule.listeners;

import com.peltavio.feesModule.models.SectionName.response.core.SectionNamesResponseDetails;

import java.util.List;

public interface FetchSectionNamesListener {
    public void onSectionNamesFetchSuccess(List<SectionNamesResponseDetails> mSectionNamesResponseDetailsList);

    public void onSectionNamesFetchError(String mResponse);

}
