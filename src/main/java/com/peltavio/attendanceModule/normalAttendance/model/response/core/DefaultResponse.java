package com.peltavio.attendanceModule.normalAttendance.model.response.core;

/**
 * The server's plain answer to a request that returns no data: whether it was done, and a message.
 */
public class DefaultResponse extends com.peltavio.adminApproval.MessageApproval.models.DefaultResponse {
}
