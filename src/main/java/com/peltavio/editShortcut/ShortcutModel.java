/*
 * Holds one shortcut's display name and whether it is selected. Gson serializes these two fields
 * to and from the "Shortcut" preference.
 */
package com.peltavio.editShortcut;

public class ShortcutModel {
    private String shortcutName;
    private boolean isSelected;

    public ShortcutModel(String shortcutName, boolean isSelected) {
        this.shortcutName = shortcutName;
        this.isSelected = isSelected;
    }

    public String getShortcutName() {
        // An empty string stands in for a null name, so name comparisons during merging never see
        // null.
        return shortcutName != null ? shortcutName : "";
    }

    public void setShortcutName(String shortcutName) {
        this.shortcutName = shortcutName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
