package com.peltavio.teachingassistant.models.response.core;

import java.io.Serializable;

/**
 * One video of the curated library; Serializable, as the list travels to the video list screen.
 */
public class CuratedVideo implements Serializable {

    private String videoName;
    private String description;
    private String videoUrl;

    public String getVideoName() {
        return videoName;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
