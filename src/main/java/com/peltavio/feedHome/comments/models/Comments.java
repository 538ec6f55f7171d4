/*
 * Carries one comment for display: who wrote it (user id, name, designation, photo, user type),
 * its text, when it was created, the comment's own numeric id and its likes. Because it is
 * Serializable, a comment or a list of them can travel whole in an Intent extra or a Bundle, so
 * any field added later has to be serializable too.
 */
package com.peltavio.feedHome.comments.models;

import java.io.Serializable;

/**
 * One comment on a feed item. id is the commenter's user id; commentId is the comment's own id.
 */
public class Comments implements Serializable {
    private String id;
    private String name;
    private String comment;
    private String designation;
    /**
     * Has no setter, so it keeps the value deserialization gives it, or 0 when none is given.
     */
    private int userTypeId;
    private String created;
    private String profile_photo;
    /**
     * A long, while the commenter's id in id is a String, so the two ids can't be mixed up by type
     * when looking up a comment.
     */
    private long commentId;
    /**
     * Kept as the server's text rather than a number.
     */
    private String likes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public int getUserTypeId() {
        return userTypeId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
