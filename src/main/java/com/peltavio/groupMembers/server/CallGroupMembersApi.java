package com.peltavio.groupMembers.server;

import com.peltavio.groupMembers.viewInterfaces.GroupMembersView;

public class CallGroupMembersApi {

    /**
     * Empty body: neither callback on the view is ever invoked, so callers get no result.
     */
    public static void handleGroupMembersRequest(String groupId,final GroupMembersView groupMembersViewCallBack){
    }
}
