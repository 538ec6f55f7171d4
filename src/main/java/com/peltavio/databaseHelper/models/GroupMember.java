/*
 * Read-only display fields of one diary member plus a mutable selection flag; only the flag has a
 * setter here, so the other fields keep their Java defaults unless something else fills them.
 */
package com.peltavio.databaseHelper.models;

/**
 * A member of a diary (group) as shown in the member list.
 */
public class GroupMember {

    private String name;
    private String designation;
    private int userTypeId;
    private String profilePhoto;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
