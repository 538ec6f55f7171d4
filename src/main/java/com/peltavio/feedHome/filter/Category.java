package com.peltavio.feedHome.filter;

/**
 * A filter category of the feed filter screen, with the count of its ticked options.
 */
public class Category {
    private String name;
    private int selectedCount;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
