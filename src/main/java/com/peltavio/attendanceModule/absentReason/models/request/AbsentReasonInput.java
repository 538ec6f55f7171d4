package com.peltavio.attendanceModule.absentReason.models.request;

import com.peltavio.leaveApplication.models.request.FetchAbsentReasonInput;

/**
 * Request of fetchAbsentReasons: the school and academic year whose reasons for an absence are
 * listed, as the leave service's request has them.
 */
public class AbsentReasonInput extends FetchAbsentReasonInput {
}
