package com.peltavio.manageDiaries.models;

/**
 * A diary the student may join: mapped when the student is in it, changed once the student has
 * flipped that on the screen.
 */
public class ManageDiary {

    private long id;
    private String name;
    private boolean mapped;
    private boolean changed;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isMapped() {
        return mapped;
    }

    public void setMapped(boolean mapped) {
        this.mapped = mapped;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
