/*
 * Fetches the student list for one class section on one date through Retrofit and reports the
 * result to a GetNormalAttendanceStudentListView. The request is enqueued, so the method returns
 * at once and the view is called later from the callback. The view receives one of three things:
 * the server's student list, the server's own message when its ok flag is false, or the generic
 * localized error string when the HTTP status is not 2xx or the call itself fails.
 */
package com.peltavio.attendanceModule.normalAttendance.server;

import com.peltavio.App;
import com.peltavio.R;
import com.peltavio.attendanceModule.normalAttendance.model.response.core.StudentModel;
import com.peltavio.attendanceModule.normalAttendance.model.response.wrapper.StudentModelResponse;
import com.peltavio.attendanceModule.normalAttendance.viewInterfaces.GetNormalAttendanceStudentListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallGetNormalAttendanceStudentListApi
{

    /**
     * method to handle fetch Attendance Student List Request response
     *  @param schoolId
     * @param academicYearId
     * @param classSectionId
     * @param date
     * @param getNormalAttendanceStudentListView
     */
    public static void handleGetNormalAttendanceStudentListRequest(int schoolId, int academicYearId, int classSectionId, String date, final GetNormalAttendanceStudentListView getNormalAttendanceStudentListView)
    {
        // call to retrofit to enqueue request of GetAttendanceStudentList
        Call<StudentModelResponse> callGetNormalAttendanceStudentList = GetNormalAttendanceStudentListRestClient.getInstance().getApiService().getNormalAttendanceStudentList(schoolId,academicYearId,classSectionId,date);
        // enqueue runs the request asynchronously. Nothing after this call may rely on the list
        // being loaded.
        callGetNormalAttendanceStudentList.enqueue(new Callback<StudentModelResponse>()
        {
            @Override
            public void onResponse(Call<StudentModelResponse> callGetNormalAttendanceStudentList, Response<StudentModelResponse> response)
            {
                // A non-2xx HTTP status is reported to the view as a failure with the generic
                // localized message.
                if (response.isSuccessful())
                {
                    // request successful
                    StudentModelResponse studentModelResponse = response.body();

                    // getOk is the server's own success flag inside a 2xx reply. It is checked
                    // apart from the HTTP status, and when it is false the server's message is
                    // passed to the view as it arrives.
                    if (studentModelResponse.getOk())
                    {
                        List<StudentModel> studentModelList = studentModelResponse.getStudentModelList();
                        // The view's success method is called only with a list that is non-null
                        // and holds at least one student.
                        if (studentModelList != null && studentModelList.size() != 0)
                        {
                            // got student list
                            getNormalAttendanceStudentListView.onFetchNormalAttendanceStudentListSuccess(studentModelList);
                        }
                    } else
                    {
                        // error case
                        getNormalAttendanceStudentListView.onFetchNormalAttendanceStudentListFailure(studentModelResponse.getMessage());
                    }
                } else
                {
                    // non-success HTTP status
                    getNormalAttendanceStudentListView.onFetchNormalAttendanceStudentListFailure(App.getContext().getResources().getString(R.string.something_went_wrong));
                }
            }

            // Covers network errors and any other failure of the call itself. The Throwable is not
            // shown to the view.
            @Override
            public void onFailure(Call<StudentModelResponse> callGetNormalAttendanceStudentList, Throwable t)
            {
                // This is the same string the non-2xx branch sends, so the view cannot tell a
                // transport failure from a bad HTTP status.
                String errorMessage = App.getContext().getResources().getString(R.string.something_went_wrong);

                getNormalAttendanceStudentListView.onFetchNormalAttendanceStudentListFailure(errorMessage);
            }
        });
    }
}
