package com.peltavio.marksModule.models.response.core;

import java.io.Serializable;

/**
 * An activity that students are graded in, such as art or sports; on a mark sheet it carries the
 * student's grade as its score.
 */
public class ActivityDetail implements Serializable {
    private long id;
    private String name;
    private String score;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }
}
