package com.peltavio.feedPost.models.core;

/**
 * A photo of a post: a local file, sent as an upload part, or the address of an image that the
 * server already holds (a festival's greeting image).
 */
public class FeedPhoto {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
