/*
 * Holds three long ids together: the record's own id, a class id and a section id. The constructor
 * sets all three at once, and each id can then be read or replaced through its own getter and
 * setter.
 */
package com.peltavio.databaseHelper.models;

public class ClassSection {
    private long class_section_id;
    private long class_id;
    private long section_id;

    /**
     * Takes the ids in this order: own id, class id, section id. They are longs, unlike the int
     * ids in ClassSectionName.
     */
    public ClassSection(long class_section_id, long class_id, long section_id) {
        this.class_section_id = class_section_id;
        this.class_id = class_id;
        this.section_id = section_id;
    }

    public long getClass_section_id() {
        return class_section_id;
    }

    public void setClass_section_id(long class_section_id) {
        this.class_section_id = class_section_id;
    }

    public long getClass_id() {
        return class_id;
    }

    public void setClass_id(long class_id) {
        this.class_id = class_id;
    }

    public long getSection_id() {
        return section_id;
    }

    public void setSection_id(long section_id) {
        this.section_id = section_id;
    }
}
