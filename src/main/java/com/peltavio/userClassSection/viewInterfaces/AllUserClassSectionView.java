/*
 * Callback contract for the fetch: failure carries a message string, and success carries the list
 * of pairings.
 */
package com.peltavio.userClassSection.viewInterfaces;

import com.peltavio.userClassSection.model.response.core.AllUserClassSection;

import java.util.List;

public interface AllUserClassSectionView {

    void onFetchAllUserClassSectionFailure(String message);

    void onFetchAllUserClassSectionSuccess(List<AllUserClassSection> allUserClassSectionList);
}
