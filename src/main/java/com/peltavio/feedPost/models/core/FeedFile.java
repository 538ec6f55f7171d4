package com.peltavio.feedPost.models.core;

/**
 * A file of a post, by its local path; it is sent as an upload part.
 */
public class FeedFile {

    private String path;

    public String getPath() {
        return path;
    }
}
