/*
 * Member screen callbacks: MemberApi.fetchMember reports through the two view-member methods, and
 * MemberApi.removeMember reports through the two delete methods, passing either a message or the
 * member list.
 */
package com.peltavio.busTrack.registerUser.viewInterfaces;

import com.peltavio.busTrack.viewMembers.models.GetMembersByGroupIdModel;

import java.util.List;

public interface MemberView {
    void showDeleteMemberSuccess(String message);

    void showDeleteMemberError(String message);

    void showViewMember(List<GetMembersByGroupIdModel> memberList);

    void showViewMemberListError(String message);

}
