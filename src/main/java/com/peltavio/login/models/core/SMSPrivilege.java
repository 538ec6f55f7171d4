/*
 * Holds one set of on/off flags plus an id and a school id, as a plain bean whose only behavior is
 * getting and setting each field. No method reads or changes more than one field, so the flags
 * never affect each other. Fields keep snake_case names and the accessors repeat them, as in
 * isChange_password and setSchool_id.
 */
package com.peltavio.login.models.core;

/**
 * *************************************************************************************************
 * Class              : SMSPrivilege
 * Purpose            : Contains the List of SMS Privilege
 **************************************************************************************************
 */
public class SMSPrivilege {

    /**
     * Identifier held as a String; it stays null until setId runs.
     */
    private String id;
    /**
     * School id is also a String here, unlike the int schoolId in UserDetails, so comparing the
     * two needs a conversion.
     */
    private String school_id;
    /**
     * The boolean flags that follow have no initializers, so each is false on a new instance until
     * its setter is called.
     */
    private boolean event;
    private boolean poll;
    private boolean comment;
    private boolean announcement;
    private boolean change_password;
    private boolean event_cancel;
    private boolean student_absent;
    private boolean announcement_cancel;
    private boolean feed_share;
    private boolean like;
    private boolean comment_like;
    private boolean message;
    private boolean simple_post;
    private boolean picture;
    private boolean file;
    private boolean video;
    private boolean link;
    private boolean assignment;
    private boolean quiz;
    private boolean student_present;

    /**
     * job and student_late are grouped apart but act like the other flags and default to false.
     */
    private boolean job;
    private boolean student_late;

    /**
     * Boolean getters use the is prefix; setters store the argument as given, with no validation.
     */
    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public boolean isJob() {
        return job;
    }

    public void setJob(boolean job) {
        this.job = job;
    }

    public boolean isAssignment() {
        return assignment;
    }

    public void setAssignment(boolean assignment) {
        this.assignment = assignment;
    }

    public boolean isQuiz() {
        return quiz;
    }

    public void setQuiz(boolean quiz) {
        this.quiz = quiz;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public boolean isEvent() {
        return event;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public boolean isPoll() {
        return poll;
    }

    public void setPoll(boolean poll) {
        this.poll = poll;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(boolean announcement) {
        this.announcement = announcement;
    }

    /**
     * The accessor keeps the field's underscore, so callers must use isChange_password and
     * setChange_password exactly.
     */
    public boolean isChange_password() {
        return change_password;
    }

    public void setChange_password(boolean change_password) {
        this.change_password = change_password;
    }

    /**
     * event_cancel is independent of event: each setter writes only its own field, so event_cancel
     * can be true while event is false.
     */
    public boolean isEvent_cancel() {
        return event_cancel;
    }

    public void setEvent_cancel(boolean event_cancel) {
        this.event_cancel = event_cancel;
    }

    public boolean isStudent_absent() {
        return student_absent;
    }

    public void setStudent_absent(boolean student_absent) {
        this.student_absent = student_absent;
    }

    public boolean isAnnouncement_cancel() {
        return announcement_cancel;
    }

    public void setAnnouncement_cancel(boolean announcement_cancel) {
        this.announcement_cancel = announcement_cancel;
    }

    public boolean isFeed_share() {
        return feed_share;
    }

    public void setFeed_share(boolean feed_share) {
        this.feed_share = feed_share;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * comment_like is likewise separate from like and comment; no setter updates another flag.
     */
    public boolean isComment_like() {
        return comment_like;
    }

    public void setComment_like(boolean comment_like) {
        this.comment_like = comment_like;
    }

    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public boolean isSimple_post() {
        return simple_post;
    }

    public void setSimple_post(boolean simple_post) {
        this.simple_post = simple_post;
    }

    public boolean isPicture() {
        return picture;
    }

    public void setPicture(boolean picture) {
        this.picture = picture;
    }

    /**
     * student_present, student_absent and student_late are three separate flags; nothing here
     * keeps them mutually exclusive, so all three can be true at once.
     */
    public boolean isStudent_present() {
        return student_present;
    }

    public void setStudent_present(boolean student_present) {
        this.student_present = student_present;
    }

    public boolean isStudent_late() {
        return student_late;
    }

    public void setStudent_late(boolean student_late) {
        this.student_late = student_late;
    }
}
