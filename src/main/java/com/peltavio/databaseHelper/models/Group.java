package com.peltavio.databaseHelper.models;

/**
 * A diary (group) the user belongs to, with the selection flag used while choosing diaries.
 */
public class Group {

    private int groupId;
    private String groupName;
    private boolean isSelected;

    public Group(int groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
