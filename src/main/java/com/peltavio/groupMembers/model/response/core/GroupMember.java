package com.peltavio.groupMembers.model.response.core;

/**
 * A member of a diary (group), as the group members' fetch hands it to its view: the member that
 * the member list shows.
 */
public class GroupMember extends com.peltavio.databaseHelper.models.GroupMember {
}
