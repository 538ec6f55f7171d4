/*
 * Callback contract for the subject fetch: failure carries a message string, and success carries
 * the list of user/subject pairings.
 */
package com.peltavio.userClassSectionSubject.viewInterfaces;

import com.peltavio.userClassSectionSubject.model.response.core.AllUserClassSectionSubject;

import java.util.List;

public interface AllUserClassSectionSubjectView {

    void onFetchAllUserClassSectionSubjectFailure(String message);

    void onFetchAllUserClassSectionSubjectSuccess(List<AllUserClassSectionSubject> allUserClassSectionSubjectList);
}
