/*
 * Receives a group list request's outcome: the whole response on success, a message on failure.
 */
package com.peltavio.busTrack.createGroups.viewInterfaces;

import com.peltavio.busTrack.createGroups.model.response.wrapper.GroupListResponse;

public interface GroupListView {
    void onGetGroupListSuccess(GroupListResponse groupListResponse);

    void onGetGroupListFailure(String message);
}
