package com.peltavio.feedPost.model;

import com.peltavio.feedPost.models.core.FeedPost;

/**
 * A post of the offline queue: one that could not be sent when it was written.
 */
public class OfflineFeed {

    private final FeedPost feed;

    public OfflineFeed(FeedPost feed) {
        this.feed = feed;
    }

    public FeedPost getFeed() {
        return feed;
    }
}
