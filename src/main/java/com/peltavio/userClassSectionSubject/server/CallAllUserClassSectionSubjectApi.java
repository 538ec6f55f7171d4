/*
 * Static entry point that takes institute, school and class-section ids, a user type, and an
 * AllUserClassSectionSubjectView meant to receive the outcome.
 */
package com.peltavio.userClassSectionSubject.server;

import com.peltavio.userClassSectionSubject.viewInterfaces.AllUserClassSectionSubjectView;

public class CallAllUserClassSectionSubjectApi {

    // Currently sends no request.
    public static void handleAllUserClassSectionSubjectRequest(final int instituteId,
                                                               final int schoolId,
                                                               final int classSectionId,
                                                               final int userType,
                                                               final AllUserClassSectionSubjectView allUserClassSectionSubjectView) {
    }
}
