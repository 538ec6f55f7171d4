/*
 * Read-only record of one user who liked a feed item: getters only, so every value comes from the
 * server's reply. Every field is a String, the user type id included, while Comments holds its
 * userTypeId as an int, so comparing the two needs a conversion.
 */
package com.peltavio.feedHome.feedLike.models;

/**
 * One user who liked a feed item, as fetchFeedLikeUserList returns it.
 */
public class FetchFeedLikeUser {
    private String userTypeId;
    private String name;
    private String className;
    private String section;
    private String childName;
    private String designation;
    private String profilePhoto;

    public String getUserTypeId() {
        return userTypeId;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getChildName() {
        return childName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }
}
