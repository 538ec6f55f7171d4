package com.peltavio.admissionEnquiry.models.response.core;

import java.io.Serializable;

/**
 * One choice of a dropdown, radio or checkbox element; selected is what the user ticked.
 */
public class ElementOption implements Serializable {
    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
