/*
 * Holds school, user and feed ids plus a favorite flag, all as strings, fixed at construction
 * because the class has no setters or getters.
 */
package com.peltavio.feedHome.models;

public class FeedFavouriteRequest {

    private String schoolId;
    private String userId;
    private String feedId;
    private String favorite;


    public FeedFavouriteRequest(String schoolId, String userId, String feedId, String favorite) {
        this.schoolId = schoolId;
        this.userId = userId;
        this.feedId = feedId;
        this.favorite = favorite;
    }
}
