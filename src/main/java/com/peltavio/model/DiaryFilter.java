package com.peltavio.model;

/**
 * A heading or an entry of the diary filter's list, by its name.
 */
public class DiaryFilter {

    private String filterName;

    public String getFilterName() {
        return filterName;
    }
}
