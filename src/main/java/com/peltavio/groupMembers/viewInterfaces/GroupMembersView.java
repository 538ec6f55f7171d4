/*
 * Callback contract for a group member fetch: one method gets the member list, the other a failure
 * message.
 */
package com.peltavio.groupMembers.viewInterfaces;

import com.peltavio.groupMembers.model.response.core.GroupMember;

import java.util.List;

public interface GroupMembersView {
    void onFetchGroupMembersSuccess(List<GroupMember> members);
    void onFetchGroupMembersFailure(String failureReason);
}
