package com.peltavio.groupMembers.model.response.core;

/**
 * A member of a diary (group), as the group members' fetch hands it to its view.
 */
public class GroupMember {
}
