/*
 * Holds a school id and a feed id, both set once in the constructor.
 */
package com.peltavio.feedHome.feedLike.models;

public class FetchFeedLikeUserListRequest {


    private long schoolId, feedId;

    public FetchFeedLikeUserListRequest(long schoolId, long feedId) {
        this.schoolId = schoolId;
        this.feedId = feedId;
    }
}
