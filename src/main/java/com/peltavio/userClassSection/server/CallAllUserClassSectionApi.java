/*
 * Static entry point that takes institute, school and class ids, a user type, and an
 * AllUserClassSectionView to be told of the result.
 */
package com.peltavio.userClassSection.server;

import com.peltavio.userClassSection.viewInterfaces.AllUserClassSectionView;

public class CallAllUserClassSectionApi {

    // Currently sends no request.
    public static void handleAllUserClassSectionRequest(final int instituteId,
                                                        final int schoolId,
                                                        final int classId,
                                                        final int userType,
                                                        final AllUserClassSectionView allUserClassSectionView) {
    }
}
