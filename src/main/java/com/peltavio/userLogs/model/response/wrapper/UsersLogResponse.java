package com.peltavio.userLogs.model.response.wrapper;

import com.peltavio.attendanceModule.normalAttendance.model.response.core.DefaultResponse;

/**
 * The server's answer to a log upload: whether the logs were kept, and a message.
 */
public class UsersLogResponse extends DefaultResponse {

    public Boolean getOk() {
        return isOk();
    }
}
