/*
 * Pairs a section title with its nested item list and a mutable expanded flag that starts false.
 * ProfileViewAdapter reads the flag to show or hide the list and flips it on each click.
 */
package com.peltavio.profile.model;

import java.util.List;

public class ProfileDataModel {
    private String itemText;
    private boolean isExpandable;
    private List<ProfileItemDataModel> nestedList;

    public ProfileDataModel(List<ProfileItemDataModel> nestedList, String itemText) {
        this.nestedList = nestedList;
        this.itemText = itemText;
        isExpandable = false;
    }


    public void setExpandable(boolean expandable) {
        isExpandable = expandable;
    }

    public List<ProfileItemDataModel> getNestedList() {
        return nestedList;
    }

    public String getItemText() {
        return itemText;
    }

    public boolean isExpandable() {
        return isExpandable;
    }
}
