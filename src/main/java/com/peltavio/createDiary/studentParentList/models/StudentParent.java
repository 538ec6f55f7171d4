package com.peltavio.createDiary.studentParentList.models;

/**
 * A student or parent row of the member list, with its selection: 1 selected, 0 not, 2 not
 * selected and already shown so.
 */
public class StudentParent {

    private long id;
    private String name;
    private int isSelected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
