/*
 * Gson reply to a group exit. getIsOk only forwards DefaultResponse's isOk.
 */
package com.peltavio.busTrack.map.models.response.wrapper;

import com.peltavio.adminApproval.MessageApproval.models.DefaultResponse;

/**
 * Reply to leaving a group.
 */
public class ExitGroupRs extends DefaultResponse {

    public boolean getIsOk() {
        return isOk();
    }
}
