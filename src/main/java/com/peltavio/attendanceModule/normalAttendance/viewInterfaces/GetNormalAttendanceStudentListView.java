package com.peltavio.attendanceModule.normalAttendance.viewInterfaces;

import com.peltavio.attendanceModule.normalAttendance.model.response.core.StudentModel;

import java.util.List;

/**
 * Callback contract for the student list fetch; implementations receive at most one of these calls
 * per request.
 */
public interface GetNormalAttendanceStudentListView
{
    /**
     * method called on success of fetching studentList
     *
     * @param studentList
     */
    void onFetchNormalAttendanceStudentListSuccess(List<StudentModel> studentList);

    /**
     * method called on failure of fetching studentList
     *
     *
     * @param message ->error message
     */
    void onFetchNormalAttendanceStudentListFailure(String message);
}
